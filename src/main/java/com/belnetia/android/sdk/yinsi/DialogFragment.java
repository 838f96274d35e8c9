package com.belnetia.android.sdk.yinsi;

/**
 * The dialog handed to a ViewConverter; callers close it with dismissAllowingStateLoss.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {
}
