package app.sdk.model;

import com.belnetia.android.xsbusi.module.LocalRedTask;

public class TaskDetail {
  public int taskType;
  public LocalRedTask task;
  public String title;
  public String description;
  public int amount;
  public float ratio;

  public TaskDetail(int taskType, String label, String desc, int reward, float ratio) {
    this.taskType = taskType;
    this.title = label;
    this.amount = reward;
    this.ratio = ratio;
    this.description = desc;
  }
}
