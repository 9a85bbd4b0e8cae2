/*
 * Supplies the owning listener's color for every frame, so each matched fill keeps that single
 * color whatever the animation itself specifies.
 */
package com.seltavio.periodtracker.adapter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

class LottieColorValueCallback implements SimpleLottieValueCallback<Integer> {
    final LottieColorListener listener;

    LottieColorValueCallback(LottieColorListener listener){
        this.listener = listener;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        return listener.color;
    }
}
