// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), not served: the easing curve the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) {
                return 0.5f * input * input;
            }
            input--;
            return -0.5f * (input * (input - 2f) - 1f);
        }
    };
}
