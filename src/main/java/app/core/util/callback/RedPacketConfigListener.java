/*
 * Single-method callback that delivers a RedPacketConfigResult object to its listener.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.RedPacketConfigResult;

public interface RedPacketConfigListener {

  void onRedPacketConfig(RedPacketConfigResult result);
}
