/*
 * Payload fields; arpu and cpm are Strings while arpu_ltv and ltv0 are ints.
 */
package com.belnetia.android.xsbusi.module;

public class DeepConfigBean {
    public String arpu;
    public int arpu_ltv;
    public String cpm;
    public int level;
    public int ltv0;
    public String deepmode;
}
