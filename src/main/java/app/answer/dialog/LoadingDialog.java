/*
 * A loading dialog in a no-background style that a touch outside won't close, and that is never
 * shown while AdConfig.loadingDisabled is set.
 */
package app.answer.dialog;

import android.content.Context;
import android.os.Bundle;

import com.app.core.ads.AdConfig;
import app.base.BaseDialog;

import com.dagoti.ansldwer.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading_fcv2;
    }
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Only outside touches are affected; the back key still follows the dialog's default
        // cancel behaviour.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Not shown while the global flag is set
        if (AdConfig.loadingDisabled) return;
        super.show();
    }
}
