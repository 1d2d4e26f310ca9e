/*
 * Gives empty bodies to the error, click and close callbacks of AdManager.GetAdListener, so a
 * subclass overrides only the ones it uses and implements loadAdSuccess.
 */
package com.evnetro.ad;

import com.evnetro.entity.CustomAdEntity;

public abstract class GetAdSimpleListener implements AdManager.GetAdListener {
    @Override
    public void loadAdError(){
    }

    @Override
    public void onAdClick(CustomAdEntity customAdEntity) {
    }

    @Override
    public void onAdClose(CustomAdEntity customAdEntity) {
    }
}
