/*
 * Response wrapper whose data is a LuckDrawConfigBean.
 */
package com.belnetia.android.xsbusi.module;

public class LuckDrawConfig extends BaseRespBean {
    public LuckDrawConfigBean data;
}
