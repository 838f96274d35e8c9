/*
 * Shows a settings screen built on a plain Activity. onCreate inflates the layout, extends it
 * under a transparent status bar with a spacer sized to that bar, and then attaches click handlers
 * that either finish the screen or open BrowserActivity with a title and an address.
 */
package com.tortetor.android.answer.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;
import app.util.SystemBarUtils;

import com.dagoti.ansldwer.R;

public class Setting2Activity extends Activity {

    /**
     * Wires the back button, the agreement and privacy pages and the feedback entry.
     */
    private void setupClickListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.setting_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a page bundled in the app's assets through BrowserActivity, with a fixed
                // title string.
                BrowserActivity.intentTo(Setting2Activity.this,
                        "\u7528\u6237\u534f\u8bae",
                        "file:///android_asset/service.html");
            }
        });

        findViewById(R.id.setting_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this,
                        "\u9690\u79c1\u653f\u7b56",
                        "file:///android_asset/privacy.html");
            }
        });

        findViewById(R.id.setting_feedback1_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this, "\u610f\u89c1\u53cd\u9988", "");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_fcv2);

        // Runs only on API level 24 and above; the fullscreen-layout flag lets the content extend
        // under the status bar.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        SystemBarUtils.setTransparentStatusBar(this);
        // The spacer takes the status bar height so the header sits below the now transparent bar.
        findViewById(R.id.system_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight();

        // Called after setContentView, because findViewById needs the inflated layout to return
        // these views.
        setupClickListeners();
    }
}
