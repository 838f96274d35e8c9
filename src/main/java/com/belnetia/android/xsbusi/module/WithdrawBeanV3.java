/*
 * Response wrapper whose data is a WithdrawData.
 */
package com.belnetia.android.xsbusi.module;

public class WithdrawBeanV3 extends BaseRespBean {
    public WithdrawData data;
}
