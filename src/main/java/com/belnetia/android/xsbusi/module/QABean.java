/*
 * Response wrapper whose data is a list of QAData entries.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class QABean extends BaseRespBean {

    public List<QAData> data;

}
