/*
 * Mutable task description. The constructor stores label as title and leaves task null, so callers
 * set that field afterward when they need it.
 */
package app.sdk.model;

import com.belnetia.android.xsbusi.module.LocalRedTask;

public class TaskDetail {
  public int taskType;
  public LocalRedTask task;
  public String title;
  public String description;
  public int multiplier;
  public float reward;

  public TaskDetail(int taskType, String label, String desc, int multiplier, float reward) {
    this.taskType = taskType;
    this.title = label;
    this.multiplier = multiplier;
    this.reward = reward;
    this.description = desc;
  }
}
