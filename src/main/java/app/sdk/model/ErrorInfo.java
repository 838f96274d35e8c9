/*
 * Plain holder pairing a numeric error code with its message text.
 */
package app.sdk.model;

public class ErrorInfo {
  public int code;
  public String message;
  public ErrorInfo(int nErrCode, String szErrMessage) {
    code = nErrCode;
    message = szErrMessage;
  }
}
