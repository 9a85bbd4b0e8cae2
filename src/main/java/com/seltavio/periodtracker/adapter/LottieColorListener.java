/*
 * Recolors part of a Lottie animation once its composition has loaded. It resolves every key path
 * with the "**" wildcard. For each path whose key string ends with the Group 1, Fill 1 suffix, it
 * registers a LottieColorValueCallback that reads this listener's color field.
 */
package com.seltavio.periodtracker.adapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

class LottieColorListener implements LottieOnCompositionLoadedListener {
    final int color;
    final LottieAnimationView animationView;
    LottieColorListener(MainAdapter mainAdapter, LottieAnimationView animationView, int color){
        this.animationView = animationView;
        this.color = color;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        List<KeyPath> list = animationView.resolveKeyPath(new KeyPath("**"));
        for (KeyPath keyPath : list) {
            if (keyPath.keysToString().endsWith(", Group 1, Fill 1]")) {
                animationView.addValueCallback(keyPath, LottieProperty.COLOR, new LottieColorValueCallback(this));
            }
        }
    }
}
