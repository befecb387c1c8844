package me.dratavel.snapme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.reactnativenavigation.controllers.SplashActivity;

import io.smooch.ui.ConversationActivity;

import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.event.CheckoutNotificationOpenedEvent;
import me.dratavel.snapme.manager.EventManager;
import me.dratavel.snapme.service.ScreenshotDetectionService;

public class MainActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        checkNotificationIntent(intent);

        ScreenshotDetectionService.start(this);
        closeSupport();

        //in case the activity is still alive, open the existing instance
        Activity latestActivity = null;
        SnapMeApp app = SnapMeApp.getInstance();
        if(app != null) {
            latestActivity = app.getLatestActivity();
        }
        // startsWith("http") accepts both http and https links; the check requires both a
        // remembered activity and a data URI.
        if (latestActivity != null && intent != null && (intent.getData() != null) && intent.getData().getScheme().startsWith("http")) {
            Intent actIntent = new Intent(this, latestActivity.getClass());
            // REORDER_TO_FRONT moves an existing instance of that class forward in the task
            // instead of stacking a new copy.
            actIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            latestActivity.startActivity(actIntent);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Runs on the intent passed in here, since getIntent() would still return the one that
        // first created the activity.
        checkNotificationIntent(intent);
        closeSupport();
    }

    private void checkNotificationIntent(@Nullable Intent intent) {
        if(intent != null && intent.getData() != null) {
            Uri uri = intent.getData();

            if (uri.toString().startsWith("snapme://checkout")) {
                EventManager.sendEvent(new CheckoutNotificationOpenedEvent());
            }
        }
    }

    private void closeSupport() {
        ConversationActivity.close();
    }

}
