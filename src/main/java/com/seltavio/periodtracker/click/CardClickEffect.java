/*
 * with creates an Effect and posts it to the view, so run happens later on the view's thread. run
 * lays a layer of the colour over the view, fades its alpha up and down, then removes the layer
 * and calls the finish listener. The colour and listener are read only inside run, so both can be
 * set on the returned Effect until it fires.
 */
package com.seltavio.periodtracker.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Tap feedback for an entry card: a layer of the card's colour fades in over the card and out
 * again, and the finish listener runs once it is gone.
 */
public class CardClickEffect {

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * The effect starts on the view's next frame, so the caller can still set its colour and
     * listener after this returns.
     */
    public static Effect with(Context context, View view) {
        Effect effect = new Effect(context, view);
        // Posting also means run happens after any layout still pending, so the width and height
        // read in run are filled in.
        view.post(effect);
        return effect;
    }

    public static class Effect implements Runnable {

        private Context context;
        private View view;
        // Grey until setColor is called.
        private int color = 0xFF9B9B9B;
        private OnFinishListener listener;

        Effect(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        /**
         * Takes a colour resource id.
         */
        public void setColor(int colorRes) {
            // The colour is resolved when this is called, and it only matters if called before
            // run.
            color = context.getResources().getColor(colorRes);
        }

        public void setOnFinishListener(OnFinishListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            final ColorDrawable layer = new ColorDrawable(color);
            // The bounds are fixed at the view's size when run starts; a later resize does not
            // change them.
            layer.setBounds(0, 0, view.getWidth(), view.getHeight());
            layer.setAlpha(0);
            // The overlay draws over the view's content without changing its layout.
            view.getOverlay().add(layer);
            // Alpha rises to 25% and falls back to 0 within 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt(0, 64, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layer.setAlpha((Integer) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The layer is removed before the listener runs, so the card is already back
                    // to normal when the listener acts.
                    view.getOverlay().remove(layer);
                    // The listener is optional and read only when the animation ends.
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
            animator.start();
        }
    }
}
