/*
 * Update prompt built from an UpdateInfo. Version, size and time are appended to whatever text the
 * layout gives those views, and the description replaces its view's text. A forced update hides
 * the cancel button and makes the dialog non-cancelable, leaving update as the only in-dialog way
 * out; otherwise back or the cancel button cancels it. The update button notifies the listener and
 * then dismisses, which, unlike cancel, does not fire the OnCancelListener.
 */
package com.belnetia.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.utils.UpgradeHelper;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private OnUpdateClickListener mUpdateListener;

    public UpgradeDialog(Context context,UpgradeHelper.UpdateInfo info) {
        super(context,R.style.CustomDialog);
        setContentView(R.layout.dialog_layout_update_fcv2);
        setUpdateInfoView(info);
    }


    private void setUpdateInfoView(UpgradeHelper.UpdateInfo info) {
        ((TextView)findViewById(R.id.updateVersion)).append(""+info.versionName);
        ((TextView)findViewById(R.id.updateSize)).append(""+info.updateSize);
        ((TextView)findViewById(R.id.updateTime)).append(""+info.updateTime);
        ((TextView)findViewById(R.id.updateDesc)).setText(""+info.updateDesc);
        findViewById(R.id.update).setOnClickListener(this);
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // Outside touches never close the dialog; for a non-forced update, setCancelable(true)
        // below re-enables only back and cancel().
        setCanceledOnTouchOutside(false);

        if (info.force){
            cancel.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            cancel.setVisibility(View.VISIBLE);
            setCancelable(true);
        }
    }

    public interface OnUpdateClickListener{
        public void onClick();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.update) {
            if (mUpdateListener!=null){
                mUpdateListener.onClick();
            }
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            // cancel() fires the OnCancelListener set by the owner, which UpgradeActivity uses to
            // finish itself.
            cancel();
        }

    }

    public void setOnUpdateClickListener(OnUpdateClickListener l){
        mUpdateListener = l;
    }
}
