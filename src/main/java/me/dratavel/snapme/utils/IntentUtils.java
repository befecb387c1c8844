package me.dratavel.snapme.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.swagger.client.model.SnapResult;

import me.dratavel.snapme.MainActivity;

/**
 * Builds the intents the app opens itself with.
 */
public class IntentUtils {

    public static final String EXTRA_SNAP_RESULT = "snap_result";

    private IntentUtils() {
        // private constructor, avoid Utils class instantiation
    }

    /**
     * Opens MainActivity on the given result, with its JSON as an extra and a snapme:// link with
     * its id. Null when the result has no id.
     */
    @Nullable
    public static Intent createSnapIntent(@NonNull Context context, @NonNull SnapResult snapResult) {
        // Without an id no snapme link can be built, so the caller gets null and must check for
        // it.
        if (snapResult.getId() == null) {
            return null;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse("snapme://snap/" + snapResult.getId()));
        intent.putExtra(EXTRA_SNAP_RESULT, SwaggerApi.toJSON(snapResult));
        // A running MainActivity gets the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
