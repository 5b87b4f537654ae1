/*
 * Multiplies sizes by a private scale factor of 1.0; scaleInt truncates the product toward zero.
 */
package com.pelbelor.qiaokao.aphone.b;

public class ScaleUtils {
    private static float scaleFactor = 1.0f;

    public static float scale(float size) {
        return size * scaleFactor;
    }
    public static int scaleInt(int size) {
        return (int) (size * scaleFactor);
    }
}
