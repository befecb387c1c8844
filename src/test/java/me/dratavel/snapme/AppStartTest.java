/*
 * Starts MainActivity from a link intent, as the manifest would, and checks what it does on
 * launch. A checkout link starts the screenshot detection service, finishes an open
 * ConversationActivity and sends the notification-opened GA event. An http(s) link brings an
 * earlier live activity back to the front without that event. link() builds the explicit intent,
 * and gaLogged() scans the GA log tag.
 */
package me.dratavel.snapme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.smooch.ui.ConversationActivity;

import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.host.SnapMeHost;
import me.dratavel.snapme.service.ScreenshotDetectionService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from its manifest; MainActivity handles its links.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The intent is explicit, so it reaches MainActivity regardless of intent filters, while still
     * carrying ACTION_VIEW and the URI.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri), SnapMeApp.getInstance(), MainActivity.class);
    }

    /**
     * True if any line under the GA tag contains the text anywhere in it.
     */
    private static boolean gaLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchStartsDetectionClosesSupportAndReportsCheckoutLink() {
        // The support screen has to exist before MainActivity launches, so there is something for
        // the launch to finish.
        Activity support = Robolectric.buildActivity(ConversationActivity.class).setup().get();

        Robolectric.buildActivity(MainActivity.class, link("snapme://checkout?order=1")).setup();

        // The service must be the next one started with the app context.
        assertEquals(ScreenshotDetectionService.class.getName(),
                SnapMeHost.nextAppService(SnapMeApp.getInstance()).getComponent().getClassName());
        assertTrue(support.isFinishing());
        assertTrue(gaLogged("&ea=Match notification opened"));
    }

    @Test
    public void httpLinkBringsTheLiveActivityForward() {
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, link("https://shop.example.com/p/1")).setup();

        Intent forward = shadowOf(earlier).getNextStartedActivity();
        assertEquals(Activity.class.getName(), forward.getComponent().getClassName());
        // Bit test, because other flags may be set on the same intent as well.
        assertTrue((forward.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertFalse(gaLogged("Match notification opened"));

        // Another scheme stays in MainActivity.
        Robolectric.buildActivity(MainActivity.class, link("snapme://snap/3")).setup();
        assertNull(shadowOf(earlier).getNextStartedActivity());
    }
}
