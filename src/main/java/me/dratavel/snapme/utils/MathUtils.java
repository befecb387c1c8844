/*
 * Computes the straight-line distance between two Dimension values treated as (width, height)
 * points, using Math.hypot.
 */
package me.dratavel.snapme.utils;

import android.support.annotation.NonNull;

import io.swagger.client.model.Dimension;

/**
 * Math helpers.
 */
public class MathUtils {

    private MathUtils() {
        // private constructor, avoid Utils class instantiation
    }

    /**
     * The Euclidean distance of the two (width, height) points.
     */
    public static double dist(@NonNull Dimension a, @NonNull Dimension b) {
        // For 3x4 against 0x0: hypot(3, 4) = 5.0; the order of a and b does not change the result.
        return Math.hypot(a.getWidth() - b.getWidth(), a.getHeight() - b.getHeight());
    }
}
