/*
 * Adds no fields; it carries only the code, msg and timeStamp inherited from BaseRespBean.
 */
package com.belnetia.android.xsbusi.module;

public class TimeConfig extends BaseRespBean {
}
