/*
 * Response wrapper with one float amount beside the base fields.
 */
package com.belnetia.android.xsbusi.module;

public class UserAccount extends BaseRespBean {

    public float amount;

}
