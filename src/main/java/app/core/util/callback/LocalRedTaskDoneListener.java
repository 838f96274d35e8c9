/*
 * Single-method callback that passes along a LocalRedTask once that task is done.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.LocalRedTask;

public interface LocalRedTaskDoneListener {
  void onLocalRedTaskDone(LocalRedTask task);
}
