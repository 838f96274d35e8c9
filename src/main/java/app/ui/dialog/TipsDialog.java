package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ads.reviewlibrary.R;

/**
 * The puzzle's rules in a small dialog; FightMainActivity shows it and closes it after three
 * seconds.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tips);
    }
}
