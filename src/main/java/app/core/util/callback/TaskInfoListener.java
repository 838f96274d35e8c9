/*
 * Single-method callback that delivers one TaskDetail to its listener.
 */
package app.core.util.callback;

import app.sdk.model.TaskDetail;

public interface TaskInfoListener {
  void onTaskInfo(TaskDetail detail);
}
