/*
 * Response wrapper whose data is a list of WithdrawRecord.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class WithdrawRecordList extends BaseRespBean {

    public List<WithdrawRecord> data;

}
