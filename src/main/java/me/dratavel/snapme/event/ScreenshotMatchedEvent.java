/*
 * Carries the SnapResult of a match; ScreenshotDetectionService posts it only with a non-null
 * result, although the constructor also accepts null.
 */
package me.dratavel.snapme.event;

import android.support.annotation.Nullable;

import io.swagger.client.model.SnapResult;

/**
 * Posted when a screenshot was matched to a snap result.
 */
public class ScreenshotMatchedEvent extends BaseEvent {

    private SnapResult mSnapResult;

    public ScreenshotMatchedEvent(@Nullable SnapResult snapResult) {
        mSnapResult = snapResult;
    }

    @Nullable
    public SnapResult getSnapResult() {
        return mSnapResult;
    }
}
