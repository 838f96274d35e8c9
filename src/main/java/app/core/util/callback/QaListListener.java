/*
 * Single-method callback that delivers a list of QAData items to its listener.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.QAData;

import java.util.List;

public interface QaListListener {

  void onQaList(List<QAData> dataList);
}
