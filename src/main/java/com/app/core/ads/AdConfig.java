package com.app.core.ads;

/**
 * 广告开关
 */
public class AdConfig {
    // 打开时用替代对话框代替真实广告（测试用）
    public static boolean fakeAdEnabled = false;
    // 打开时不显示加载框
    public static boolean loadingDisabled = false;
    // 广告总开关
    public static boolean isAdEnabled = true;
}
