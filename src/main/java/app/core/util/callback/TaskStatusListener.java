/*
 * Single-method callback that delivers one StatusResult to its listener.
 */
package app.core.util.callback;

import app.sdk.model.StatusResult;

public interface TaskStatusListener {
  void onTaskStatus(StatusResult res);
}
