/*
 * Mutable red-task record; the constructor sets type, label and amount and leaves description,
 * task and count null or zero.
 */
package app.sdk.model;

import com.belnetia.android.xsbusi.module.LocalRedTask;

public class RedTaskRecord {
  public int type;
  public String label;
  public String description;
  public LocalRedTask task;
  public int amount;
  public int count;

  public RedTaskRecord(int type, String label, int number) {
    this.type = type;
    this.label = label;
    this.amount = number;
  }
}
