/*
 * An Animation that changes nothing itself and instead hands each frame's interpolated progress to
 * a listener, so a view can drive custom drawing from the animation clock.
 */
package com.welnodex.passanger.common.widget.progressBar;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CallbackAnimation extends Animation {
    private TransformationListener listener;

    public CallbackAnimation(TransformationListener listener) {
        if (listener == null) {
            this.listener = listener;
        }

        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Runs once per frame with the value after the interpolator, passed through unchanged; the
        // listener must be set before the animation starts.
        listener.onApplyTrans(interpolatedTime);
    }

    public void setListener(TransformationListener listener) {
        // A null argument is ignored and the current listener is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface TransformationListener {
        void onApplyTrans(float interpolatedTime);
    }
}
