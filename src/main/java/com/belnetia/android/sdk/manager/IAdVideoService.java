/*
 * Contract shared by the ad managers AdVideoHelper chooses between; it reads getEcpm as text and
 * calls clearPlay on a passed-over reward manager.
 */
package com.belnetia.android.sdk.manager;

import android.app.Activity;

import ads.core.AdShowHelper;

import com.belnetia.android.sdk.bean.AdData;

public interface IAdVideoService {

    public void showVideo(Activity activity, AdData adData, AdShowHelper.AdShowCallback cb);

    void setupAdShowState(boolean  isOpen);

    void  clearPlay();

    String getEcpm();

    void preLoad();

   String  getVideoType();

}
