/*
 * Each entry pairs a questionItem string with a list of nested question and content string pairs.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class QAData {
    public String questionItem;
    public List<DfdrKfConfigChildResListBean> dfdrKfConfigChildResList;

    public static class DfdrKfConfigChildResListBean {
        public String question;
        public String content;
    }
}
