/*
 * Single-method callback that delivers a LocalRedTask object to its listener.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.LocalRedTask;

public interface LocalRedTaskListener {
  void onLocalRedTask(LocalRedTask task);
}
