/*
 * Robolectric tests that create the app's native views through the view managers held by a
 * SnapMeHost, as React Native would, set props with host.setProp and then inspect what the views
 * drew or loaded through Robolectric shadows. The markdown test polls with SnapMeHost.waitFor
 * because the web view's load need not have happened when setProp returns.
 */
package me.dratavel.snapme;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;

import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.concurrent.Callable;

import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.host.SnapMeHost;
import me.dratavel.snapme.views.CircularMask;
import us.feras.mdv.MarkdownView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native views as React Native creates them and sets their props.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final SnapMeHost host = new SnapMeHost(SnapMeApp.getInstance());
    /**
     * The host's reactContext serves as both the base context and the React context of the themed
     * context that views are created with.
     */
    private final ThemedReactContext context = new ThemedReactContext(host.reactContext, host.reactContext);

    @Test
    @Config(qualifiers = "xhdpi")
    public void circularMaskCutsACentredHoleOfTheRadiusInPixels() {
        CircularMask mask = (CircularMask) host.viewManagers.get("CircularMask").createView(context);
        // Under xhdpi the density is 2, so a borderRadius of 8 gives a 16-pixel radius, and the
        // 100 by 60 bitmap puts the centre at (50, 30).
        host.setProp("CircularMask", mask, "borderRadius", 8f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        mask.draw(canvas);

        ShadowCanvas.CirclePaintHistoryEvent hole = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(16f, hole.radius, 0f);
        assertEquals(50f, hole.centerX, 0f);
        assertEquals(30f, hole.centerY, 0f);
        // CLEAR blending erases the circle's pixels, so the mask cuts a hole rather than painting
        // a disc.
        assertEquals(BlendMode.CLEAR, hole.paint.getBlendMode());

        // A radius of zero must draw no circle at all, not a zero-sized one.
        host.setProp("CircularMask", mask, "borderRadius", 0f);
        Canvas plain = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        mask.draw(plain);
        assertEquals(0, shadowOf(plain).getCirclePaintHistoryCount());
    }

    @Test
    public void markdownTextIsLoadedAsHtml() {
        final MarkdownView view = (MarkdownView) host.viewManagers.get("MarkdownView").createView(context);
        host.setProp("MarkdownView", view, "text", "# Title\n\n*x*");
        SnapMeHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(view).getLastLoadDataWithBaseURL() != null;
            }
        });
        String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Title</h1>") && html.contains("<em>x</em>"));
    }
}
