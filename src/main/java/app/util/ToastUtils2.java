/*
 * Shows messages through one Toast kept in a static field, so a new message replaces the text of
 * the previous one instead of stacking.
 */
package app.util;

import android.widget.Toast;

import com.tortetor.android.answer.AppApplication;

public class ToastUtils2 {

    private static Toast toast;

    public static void showLongToast(String msg) {
        // The duration is fixed when the Toast is first made. Later calls only change the text, so
        // once a short toast exists this one stays short.
        if(toast!=null){
            toast.setText(msg);
        }else{
            toast = Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_LONG);
        }

        toast.show();
    }

    public static void showShortToast(String msg) {

        if(toast!=null){
            toast.setText(msg);
        }else{
            toast = Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT);
        }

        toast.show();
    }

}
