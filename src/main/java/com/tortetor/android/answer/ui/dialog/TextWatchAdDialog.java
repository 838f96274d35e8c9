/*
 * Simulates an ad screen in a full-screen window: onShow picks a title from adType and shows the
 * jump button only for type 1. Each of the three buttons calls its listener method when a listener
 * is set, then dismisses. Back presses are ignored and outside touches don't cancel, so the user
 * leaves through the buttons.
 */
package com.tortetor.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import app.base.BaseDialog;

import com.dagoti.ansldwer.R;

public class TextWatchAdDialog extends BaseDialog {

    /**
     * Values 1, 2 and 3 select the title in onShow; any other value leaves the title and
     * jump-button visibility as the layout set them.
     */
    private int adType = 1;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.test_watch_ad_fcv2;
    }

    @BindView(R.id.jump_show_ad)
    public Button jump_show_ad;

    @BindView(R.id.close_show_ad)
    public Button close_show_ad;

    @BindView(R.id.change_text_title_content)
    public TextView change_text_title_content;

    @BindView(R.id.ad_load_faile)
    public Button ad_load_faile;

    public AdActionListener listener;

    public interface AdActionListener {
        void OnClickJumpVideo();

        void OnClickComplete();
        void OnClickAdLoadFaile();
    }

    /**
     * Stretches the window to fill the screen in both directions and centers it; called from
     * onInit.
     */
    private void setFullScreen() {
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public TextWatchAdDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }


    @Override
    public void setupListeners() {
        super.setupListeners();
        // All three buttons use the same order, so the listener runs while the dialog is still
        // showing, and the dialog closes even with no listener set.
        jump_show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickJumpVideo();
                }

                dismiss();
            }
        });


        close_show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickComplete();
                }

                dismiss();
            }
        });


        ad_load_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickAdLoadFaile();
                }

                dismiss();
            }
        });

    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setFullScreen();

        setCanceledOnTouchOutside(false);
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onShow() {
        super.onShow();

        // Types 2 and 3 hide the jump button with GONE, so it takes no space.
        if (adType == 1) {
            change_text_title_content.setText("模拟(全屏视频)广告内容正在展示");
            jump_show_ad.setVisibility(View.VISIBLE);
        } else if (adType == 2) {
            change_text_title_content.setText("模拟(激励视频)广告内容正在展示");
            jump_show_ad.setVisibility(View.GONE);
        } else if (adType == 3) {
            change_text_title_content.setText("模拟(插屏)广告内容正在展示");
            jump_show_ad.setVisibility(View.GONE);
        }
    }


    /**
     * Read only in onShow, so it must be set before the dialog is shown.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }
}
