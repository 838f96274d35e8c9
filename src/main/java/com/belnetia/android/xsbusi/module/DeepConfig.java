/*
 * Response wrapper whose payload is a DeepConfigBean in its public data field.
 */
package com.belnetia.android.xsbusi.module;

public class DeepConfig extends BaseRespBean {

    public DeepConfigBean data;

}
