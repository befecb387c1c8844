/*
 * Starts the screenshot detection service each time a broadcast reaches this receiver, without
 * checking the intent's action.
 */
package me.dratavel.snapme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.dratavel.snapme.service.ScreenshotDetectionService;

public class AppUpdateReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ScreenshotDetectionService.start(context);
    }

}
