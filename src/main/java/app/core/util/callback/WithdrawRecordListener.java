/*
 * Single-method callback that delivers a WithdrawRecordList object to its listener.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.WithdrawRecordList;

public interface WithdrawRecordListener {

  void onWithdrawRecords(WithdrawRecordList result);
}
