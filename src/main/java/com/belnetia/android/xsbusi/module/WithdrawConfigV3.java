/*
 * Response wrapper whose data is a WithdrawConfigBean.
 */
package com.belnetia.android.xsbusi.module;

public class WithdrawConfigV3 extends BaseRespBean {
    public WithdrawConfigBean data;
}
