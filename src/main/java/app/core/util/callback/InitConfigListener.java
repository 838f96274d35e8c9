/*
 * Single-method callback that delivers an InitConfig object to its listener.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.InitConfig;

public interface InitConfigListener {
  void onInitConfigResult(InitConfig cfg);
}
