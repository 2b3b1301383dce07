/*
 * Stateless 2D vector helpers over float[] pairs of {x, y}.
 */
package com.welnodex.passanger.common.widget.progressBar;

public class SpinnerLoadingUtils {

    public static float[] getVector(float degree, float length) {
        // The angle goes straight to Math.cos and Math.sin, so it is in radians; for example,
        // angle 0 and length 5 give {5, 0}.
        float x = (float) (Math.cos(degree) * length);
        float y = (float) (Math.sin(degree) * length);
        return new float[]{x, y};
    }

    public static float getDistance(float[] point1, float[] point2) {
        float x = point1[0] - point2[0];
        float y = point1[1] - point2[1];
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float getLength(float[] vector) {
        return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1]);
    }

}
