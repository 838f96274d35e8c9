/*
 * Shared base for the response wrappers here; code is a String, not a number.
 */
package com.belnetia.android.xsbusi.module;

public class BaseRespBean {
    public String code;  //响应码
    public String msg;  //描述信息
    public long timeStamp; //当前服务器时间，毫秒数
}
