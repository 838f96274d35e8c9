/*
 * Single-method callback that delivers a WithdrawConfigBean object to its listener.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.WithdrawConfigBean;

public interface WithdrawConfigListener {

  void onWithdrawConfig(WithdrawConfigBean result);
}
