/*
 * Single-method callback with no arguments, signalling that some work has finished.
 */
package app.core.util.callback;

public interface FinishListener {

  void finish();
}
