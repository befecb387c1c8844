/*
 * Runs the screenshot flow against ApiServer, which is loaded with two reference products: 4
 * stripes for "Red shoe" and 8 for "Lamp". ImagesProvider takes the MediaStore authority, so
 * inserts notify the app's content observer, and Events records what arrives on the bus. picture()
 * draws striped PNGs, where the stripe count decides the match and the size does not. Tests cover
 * detection through the service, matching the latest screenshot, parallel Matcher runs, the snap
 * result notification, and the source-selection and screenshot-path rules.
 */
package me.dratavel.snapme;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import apistub.ApiServer;
import io.swagger.client.model.Dimension;
import io.swagger.client.model.MediaSource;
import io.swagger.client.model.SnapResult;
import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.event.ScreenshotDetectedEvent;
import me.dratavel.snapme.event.ScreenshotMatchedEvent;
import me.dratavel.snapme.host.SnapMeHost;
import me.dratavel.snapme.manager.EventManager;
import me.dratavel.snapme.service.ScreenshotDetectionService;
import me.dratavel.snapme.thirdparty.MediaObserverScreenshotWatcher;
import me.dratavel.snapme.utils.Matcher;
import me.dratavel.snapme.utils.MediaSourceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screenshots are detected, matched through the API stand-in and notified.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    /** Plays the OS's MediaStore images: file paths, newest first; an insert notifies. */
    public static class ImagesProvider extends ContentProvider {
        /**
         * Paths in insert order; query() returns them in reverse.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = paths.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{paths.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Notifying the URI is what wakes any registered content observer, as a real insert
            // into MediaStore would.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Records the bus events. */
    public static class Events {
        /**
         * Events in the order the bus delivered them.
         */
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(ScreenshotDetectedEvent event) {
            seen.add(event);
        }

        @Subscribe
        public void on(ScreenshotMatchedEvent event) {
            seen.add(event);
        }
    }

    /**
     * Gives each test a fresh folder, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApiServer server;
    private SnapMeHost host;
    private final Events events = new Events();
    private ShadowNotificationManager notifications;

    /** A PNG with a pattern of stripes; the same stripes make the same picture. */
    private File picture(String path, int width, int height, int stripes) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int i = 0; i < stripes; i++) {
            g.setColor(i % 2 == 0 ? Color.WHITE : Color.DARK_GRAY);
            g.fillRect(i * width / stripes, 0, width / stripes + 1, height);
        }
        File file = new File(folder.getRoot(), path);
        // mkdirs creates nested paths such as "DCIM/Camera" inside the temporary folder.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    private File addToMediaStore(String path) throws Exception {
        // 120x200 with 4 stripes: the shoe reference pattern at twice its size, so every inserted
        // image matches "Red shoe".
        File file = picture(path, 120, 200, 4);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // EXTERNAL_CONTENT_URI is under MediaStore.AUTHORITY, so the insert reaches ImagesProvider
        // and triggers its notification.
        SnapMeApp.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private Notification waitForNotification() {
        // Matching and notifying run in the background, so this polls until a notification is
        // posted.
        SnapMeHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications.size() > 0;
            }
        });
        return notifications.getAllNotifications().get(0);
    }

    @Before
    public void setUp() throws Exception {
        // Each reference is a PNG plus a JSON file of the same base name holding the product it
        // stands for.
        File refs = folder.newFolder("refs");
        picture("refs/shoe.png", 60, 100, 4);
        try (FileWriter json = new FileWriter(new File(refs, "shoe.json"))) {
            json.write("{\"type\":\"Product\",\"id\":7,\"name\":\"Red shoe\",\"mediaList\":[]}");
        }
        picture("refs/lamp.png", 60, 100, 8);
        try (FileWriter json = new FileWriter(new File(refs, "lamp.json"))) {
            json.write("{\"type\":\"Product\",\"id\":8,\"name\":\"Lamp\",\"mediaList\":[]}");
        }
        // Port 0 picks a free port; the refs folder gives the server its products.
        server = ApiServer.start(0, refs);
        // The provider is registered before any test starts detection, so the watcher observes
        // this provider.
        Robolectric.setupContentProvider(ImagesProvider.class, MediaStore.AUTHORITY);
        host = new SnapMeHost(SnapMeApp.getInstance());
        host.call("SettingsModule", "setApiBasePath", server.baseUrl());
        host.call("SettingsModule", "setUserToken", "shopper");
        // Registered on the app's bus so Events sees what the app publishes; tearDown must
        // unregister it.
        EventManager.register(events);
        notifications = shadowOf((NotificationManager) SnapMeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Unregistering prevents this instance from collecting events posted during later tests.
        EventManager.unregister(events);
        server.stop();
    }

    @Test
    public void newScreenshotIsMatchedAndNotified() throws Exception {
        // The call only asks for the service; it is created by hand below.
        host.call("ScreenshotDetectionModule", "startScreenshotDetection");
        assertEquals(ScreenshotDetectionService.class.getName(),
                SnapMeHost.nextAppService(SnapMeApp.getInstance()).getComponent().getClassName());
        // The OS creates the started service.
        Robolectric.buildService(ScreenshotDetectionService.class).create();

        // The camera path is not a screenshot path, so even after the main looper runs no event
        // may appear.
        addToMediaStore("DCIM/Camera/IMG_1.png");
        // Running queued main-looper work lets any reaction to the insert happen before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(events.seen.isEmpty());

        addToMediaStore("Pictures/Screenshots/Screenshot_1.png");
        Notification notification = waitForNotification();
        assertEquals("Red shoe", notification.extras.getString(Notification.EXTRA_TITLE));
        // The detected event comes first, then the matched event with the product from the server.
        assertTrue(events.seen.get(0) instanceof ScreenshotDetectedEvent);
        assertEquals("Red shoe", ((ScreenshotMatchedEvent) events.seen.get(1)).getSnapResult().getName());
    }

    @Test
    public void latestScreenshotWithinTheWindowIsMatched() throws Exception {
        File shot = addToMediaStore("Screenshots/screenshot_2.png");
        SnapMeHost.JsPromise match = new SnapMeHost.JsPromise();
        // The 30 is the window that the screenshot's age is checked against; the value is the
        // result JSON as a string.
        host.call("ScreenshotDetectionModule", "getSnapResultFromLatestScreenshot", 30, match);
        assertFalse(match.awaitRejected());
        assertTrue(((String) match.value).contains("\"name\":\"Red shoe\""));

        // Moving the modification time 60 s back puts the same file outside the window, and the
        // result is a null resolve, not a rejection.
        assertTrue(shot.setLastModified(System.currentTimeMillis() - 60000));
        SnapMeHost.JsPromise tooOld = new SnapMeHost.JsPromise();
        host.call("ScreenshotDetectionModule", "getSnapResultFromLatestScreenshot", 30, tooOld);
        assertFalse(tooOld.awaitRejected());
        assertNull(tooOld.value);
    }

    @Test
    public void twoMatchingsAtOnceEachGetTheirOwnResult() throws Exception {
        // Concurrent map because the two callbacks may run on different threads.
        final Map<Uri, String> names = new ConcurrentHashMap<>();
        Matcher.MatcherResultCallback callback = new Matcher.MatcherResultCallback() {
            @Override
            public void onResult(@NonNull Uri imageUri, @Nullable SnapResult result) {
                names.put(imageUri, result == null ? "no match" : result.getName());
            }
        };
        // Same size, and only the stripe count differs, so the two results can only be told apart
        // by pattern.
        Uri shoe = Uri.fromFile(picture("shoe.png", 120, 200, 4));
        Uri lamp = Uri.fromFile(picture("lamp.png", 120, 200, 8));
        Matcher.performMatching(SnapMeApp.getInstance(), shoe, callback);
        Matcher.performMatching(SnapMeApp.getInstance(), lamp, callback);
        // Both images are loaded before the main thread saves and uploads either of them.
        Thread.sleep(500);
        SnapMeHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names.size() == 2;
            }
        });
        assertEquals("Red shoe", names.get(shoe));
        assertEquals("Lamp", names.get(lamp));
        // Each upload's file is gone once it has ended.
        assertEquals(0, new File(SnapMeApp.getInstance().getCacheDir(), "snaps").list().length);
    }

    @Test
    public void snapResultNotificationShowsTheNearestPicture() throws Exception {
        // Widths of 200 and 450 give the two candidate sources for the notification picture.
        String small = picture("w200.png", 200, 10, 2).toURI().toString();
        String large = picture("w450.png", 450, 10, 2).toURI().toString();
        host.call("NotificationModule", "showNotificationForSnapResult", "{\"type\":\"Product\",\"id\":11,\"name\":\"Blue bag\","
                + "\"mediaList\":[{\"type\":\"Image\",\"source\":["
                + "{\"url\":\"" + small + "\",\"dimension\":{\"width\":200,\"height\":10}},"
                + "{\"url\":\"" + large + "\",\"dimension\":{\"width\":450,\"height\":10}}]}]}");
        Notification notification = waitForNotification();
        assertEquals("Blue bag", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SnapMeApp.getInstance().getString(R.string.snap_notification_title),
                notification.extras.getString(Notification.EXTRA_TEXT));
        // Android reduces the picture to the notification's size, so only the 450 px one is wider
        // than 200.
        assertTrue(((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth() > 200);

        // A null JSON posts no notification, and the count below stays at 2.
        host.call("NotificationModule", "showNotificationForSnapResult", (Object) null);
        // A result with no mediaList still posts a notification, under its id 12, with no picture.
        host.call("NotificationModule", "showNotificationForSnapResult", "{\"type\":\"UrlResult\",\"id\":12,\"name\":\"Link\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, notifications.size());
        assertNull(notifications.getNotification(12).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void rulesTheJobsRestOn() {
        // The nearest width wins; on a tie the first source.
        MediaSource w300 = new MediaSource().dimension(new Dimension().width(300).height(1));
        MediaSource w500 = new MediaSource().dimension(new Dimension().width(500).height(1));
        MediaSource w420 = new MediaSource().dimension(new Dimension().width(420).height(1));
        // Both are 100 from 400, so the tie goes to the first in the list.
        assertEquals(w300, MediaSourceUtils.getMediaSource(Arrays.asList(w300, w500), 400));
        // 420 is only 20 away and wins even though it comes last.
        assertEquals(w420, MediaSourceUtils.getMediaSource(Arrays.asList(w300, w500, w420), 400));
        assertNull(MediaSourceUtils.getMediaSource(new ArrayList<MediaSource>(), 400));

        // Both the all-caps folder and "ScreenShot" in the file name match, so the check ignores
        // case and looks at folder and file name alike; a camera path or null is not a screenshot.
        assertTrue(MediaObserverScreenshotWatcher.isScreenshot("/sdcard/Pictures/SCREENSHOTS/a.png"));
        assertTrue(MediaObserverScreenshotWatcher.isScreenshot("/sdcard/DCIM/ScreenShot_1.jpg"));
        assertFalse(MediaObserverScreenshotWatcher.isScreenshot("/sdcard/DCIM/Camera/IMG_1.jpg"));
        assertFalse(MediaObserverScreenshotWatcher.isScreenshot(null));
    }
}
