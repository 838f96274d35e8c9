/*
 * Receives the server's answer to the red-packet claim that RewardListener sends when its video
 * starts, and stores it on that listener for onRewarded to read. A success stores the server
 * result unchanged. A cancel stores a new result with the server's code and message. A failure
 * stores code "-1" and a network-failure message.
 */
package app.redpacket;

import com.belnetia.android.xsbusi.module.RedPacketGetResult;

public class ChaiCallback implements RemoteConfig.ConfigCallback<RedPacketGetResult> {
    private final RewardListener outer;

    public ChaiCallback(RewardListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String path, RedPacketGetResult result, String msg) {
        RewardListener.setResult(outer, result);
    }

    @Override
    public void onCancel(String path, String code, String msg) {
        // setResult returns the object it stored, so setting the code and message here changes the
        // result the listener holds.
        RedPacketGetResult getResult = RewardListener.setResult(outer, new RedPacketGetResult());
        getResult.code = code;
        getResult.msg = msg;
    }

    @Override
    public void onFailure(String path, int errorNum, String msg) {
        RedPacketGetResult getResult = RewardListener.setResult(outer, new RedPacketGetResult());
        getResult.code = "-1";
        getResult.msg = "领取红包失败，请检查您的网络链接";
    }
}
