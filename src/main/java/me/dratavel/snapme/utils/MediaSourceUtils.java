/*
 * Picks, from a list of media sources, the one whose width is nearest a requested width. It is a
 * static-only helper and cannot be instantiated.
 */
package me.dratavel.snapme.utils;

import android.support.annotation.Nullable;

import io.swagger.client.model.Dimension;
import io.swagger.client.model.MediaSource;

import java.util.List;

/**
 * Util functions for media.
 */

public class MediaSourceUtils {

    private MediaSourceUtils() {
        // private constructor
    }

    /**
     * Returns null for a null or empty list. Otherwise each source's width is compared with the
     * target width through MathUtils.dist, with both heights set to 0 so only width counts. The
     * source with the smallest distance wins. On a tie, the strict comparison keeps the earlier
     * source.
     */
    public static MediaSource getMediaSource(@Nullable List<MediaSource> source, int width) {
        MediaSource src = null;

        if (source != null && source.size() > 0) {
            Dimension targetDimension = new Dimension().width(width).height(0);
            double tmpDist = Integer.MAX_VALUE;

            for (MediaSource mediaSource : source) {
                double dist = MathUtils.dist(targetDimension,
                        new Dimension().width(mediaSource.getDimension().getWidth()).height(0));

                if (src == null) {
                    src = mediaSource;
                    tmpDist = dist;
                } else {
                    if (dist < tmpDist) {
                        tmpDist = dist;
                        src = mediaSource;
                    }
                }
            }
        }
        return src;
    }
}
