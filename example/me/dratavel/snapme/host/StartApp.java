package me.dratavel.snapme.host;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import apistub.ApiServer;
import me.dratavel.snapme.MainActivity;
import me.dratavel.snapme.application.SnapMeApp;

/**
 * The README's start: runs the app under Robolectric, the Android host here, with the API
 * stand-in on 127.0.0.1, and prints what it did. Run it with
 * {@code mvn -q test -Dtest=StartApp [-Dlink=snapme://checkout] [-Drefs=FOLDER] [-Dport=8080]}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String refs = System.getProperty("refs");
        // -Dport defaults to 0 and -Drefs to no folder; both go to ApiServer.start as given.
        ApiServer server = ApiServer.start(Integer.getInteger("port", 0), refs != null ? new File(refs) : null);
        System.setProperty("stripe.api.base", server.baseUrl());
        System.out.println("API stand-in: " + server.baseUrl());

        SnapMeApp app = SnapMeApp.getInstance();
        System.out.println("Application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");

        // React Native's context exists from the app's start, before any activity.
        SnapMeHost host = new SnapMeHost(app);
        // This is the launcher intent for the package, so the activity starts as it would from the
        // home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = System.getProperty("link");
        if (link != null) {
            // With -Dlink the launch becomes a VIEW of that URI, in the form a deep link arrives.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        // setup() takes the activity through create, start and resume before it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("Launched " + activity.getComponentName().getShortClassName()
                + (link != null ? " with " + link : ""));
        // nextAppService skips implicit intents; getComponent here expects that at least one
        // explicit service was started.
        System.out.println("Started service: " + SnapMeHost.nextAppService(app).getComponent().getShortClassName());

        System.out.println("Native modules: " + host.modules.keySet());
        System.out.println("View managers: " + host.viewManagers.keySet());
        // The base path is set through the module's @ReactMethod, the way the JS side would call
        // it.
        host.call("SettingsModule", "setApiBasePath", server.baseUrl());
        System.out.println("API base path set to " + server.baseUrl());
        // Prints only the lines logged under the tag GAv4 during this run.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            System.out.println("Analytics: " + item.msg);
        }
        System.out.println("Off-machine attempts: " + SnapMeHost.OFF_MACHINE.size());
        server.stop();
    }
}
