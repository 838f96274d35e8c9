/*
 * Download-progress dialog for an app update, with a cancel button and one action button. The
 * caller drives it: onLoadStart, then onLoading repeatedly, then onLoadComplete or onLoadFail.
 * Those methods set the progress, the text, and what the action button means. Clicks on the action
 * go to the LoadingDialogCallback: retryLoad after a failure, install otherwise. A forced update
 * hides cancel and can't be dismissed by back or by touching outside. Set the callback before
 * showing, or action clicks do nothing.
 */
package com.belnetia.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.UpgradeHelper;

/**
 * Shows the download progress. When the download ends the action button offers install, after a
 * failure (a bad md5 included) it offers a retry. A forced update can't be cancelled.
 */
public class UpgradeLoadingDialog extends Dialog implements View.OnClickListener {

    private LoadingDialogCallback mCallback;
    private ProgressBar mProgress;
    private TextView mLoadingText;
    private TextView mAction;
    /**
     * Decides what the action button does. It is set by onLoadFail and cleared by onLoadStart.
     */
    private boolean mFailed;

    public interface LoadingDialogCallback {
        void install();

        void retryLoad();
    }

    public UpgradeLoadingDialog(Context context, UpgradeHelper.UpdateInfo info) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_layout_update_loading_fcv2);
        ((TextView) findViewById(R.id.updateVersion)).append("" + info.versionName);
        mProgress = findViewById(R.id.loadingProgress);
        mLoadingText = findViewById(R.id.loadingText);
        mAction = findViewById(R.id.loadingAction);
        mAction.setOnClickListener(this);
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // A forced update hides the cancel button and also disables back-press cancelling on the
        // next line.
        cancel.setVisibility(info.force ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(false);
        setCancelable(!info.force);
    }

    public void setLoadingDialogCallback(LoadingDialogCallback callback) {
        mCallback = callback;
    }

    public void onLoadStart() {
        // Clearing the failure flag means a retry that restarts the download gets install, not
        // retry, on its next completion.
        mFailed = false;
        mProgress.setProgress(0);
        mLoadingText.setText("正在下载…");
        // The action stays hidden while downloading, so it can't be clicked mid-transfer.
        mAction.setVisibility(View.GONE);
    }

    public void onLoading(long value, long totalValue) {
        // Multiplies in long before dividing, so large files don't overflow. For 512 of 2048
        // bytes: 51200/2048 = 25. An unknown or zero total shows 0.
        int percent = totalValue > 0 ? (int) (value * 100 / totalValue) : 0;
        mProgress.setProgress(percent);
        mLoadingText.setText("正在下载… " + percent + "%");
    }

    public void onLoadComplete() {
        mProgress.setProgress(100);
        mLoadingText.setText("下载完成");
        mAction.setText("安装");
        mAction.setVisibility(View.VISIBLE);
    }

    public void onLoadFail() {
        mFailed = true;
        mLoadingText.setText("下载失败");
        mAction.setText("重试");
        mAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            // cancel() also fires any cancel listener the caller set, unlike a plain dismiss.
            cancel();
        } else if (mCallback != null) {
            // With no callback set, the action button does nothing.
            if (mFailed) {
                mCallback.retryLoad();
            } else {
                mCallback.install();
            }
        }
    }
}
