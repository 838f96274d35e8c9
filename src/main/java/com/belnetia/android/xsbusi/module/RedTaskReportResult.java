/*
 * Response wrapper whose data is a RedTaskConfig.
 */
package com.belnetia.android.xsbusi.module;

public class RedTaskReportResult extends BaseRespBean {

    public RedTaskConfig data;
}
