/*
 * Plain holder for a status call's code, message text and success flag.
 */
package app.sdk.model;

public class StatusResult {
  public int code;
  public String message;
  public boolean success;
  public StatusResult(int code, String msg, boolean success) {
    this.code = code;
    this.message = msg;
    this.success = success;
  }
}
