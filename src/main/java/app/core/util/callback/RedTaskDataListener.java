/*
 * Single-method callback that delivers one RedTaskRecord to its listener.
 */
package app.core.util.callback;

import app.sdk.model.RedTaskRecord;

public interface RedTaskDataListener {
  void onRedTaskData(RedTaskRecord rec);
}
