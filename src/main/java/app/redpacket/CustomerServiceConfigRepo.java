/*
 * Loads the customer-service Q&A list from a remote config path for one listener. addListener
 * answers at once when data is already held; otherwise it stores the listener, sets waiting and
 * fetches. needsLoad reports that flag, and a failure hands the listener null.
 */
package app.redpacket;

import app.core.util.callback.QaListListener;

import com.belnetia.android.xsbusi.module.QABean;

public class CustomerServiceConfigRepo extends RemoteConfig<QABean> {

    @Override
    public String getRequestPath() {
        return "dfdr/kfConfig/v2";
    }

    private QaListListener listener;

    @Override
    public boolean needsLoad() {
        return waiting;
    }

    @Override
    public void onFailed() {
        super.onFailed();
        if (listener != null) {
            waiting = true;
            listener.onQaList(null);
        }
    }

    @Override
    public void notifyWaiters() {
        super.notifyWaiters();
        if (data != null && data.data != null && listener != null) {
            waiting = false;
            listener.onQaList(data.data);
        }
    }

    /**
     * Only one listener is held, so a second call before delivery replaces the first.
     */
    public void addListener(QaListListener listener2) {
        if (data != null && data.data != null) {
            listener2.onQaList(data.data);
        } else {
            listener = listener2;
            waiting = true;
            fetch();
        }

    }

    private boolean waiting = false;

}
