/*
 * Mutable holder for the data of one ad request: the ad id, its source and type, the ad-source id
 * and the flags. The no-argument constructor leaves every string null and every flag false, so
 * values arrive only through the setters, one field at a time.
 */
package com.belnetia.android.sdk.bean;

/**
 * 一次广告请求的数据
 */
public class AdData {
    private String id;
    private String source;
    private String type;
    private String adSourceId;
    // 忽略冷却
    private boolean cdIgnor;
    // 是否跳过了视频
    private boolean jumpAd;
    private boolean redPacket;

    public AdData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public boolean isCdIgnor() {
        return cdIgnor;
    }

    public void setCdIgnor(boolean cdIgnor) {
        this.cdIgnor = cdIgnor;
    }

    /**
     * Returns whether the video was skipped; false until setJumpAd(true) is called.
     */
    public boolean getJumpAd() {
        return jumpAd;
    }

    public void setJumpAd(boolean jumpAd) {
        this.jumpAd = jumpAd;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }
}
