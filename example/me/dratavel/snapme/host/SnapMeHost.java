package me.dratavel.snapme.host;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;


import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.dratavel.snapme.application.SnapMeApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does React Native's part, the JS host, and no more: it gets the app's modules and view managers
 * by their JS names and calls them as JS would. StartApp and the tests use it.
 */
public class SnapMeHost {

    /** Every URI that something tried to reach off this machine; each went to a dead local proxy. */
    public static final List<URI> OFF_MACHINE = Collections.synchronizedList(new ArrayList<URI>());

    static {
        // No run sends traffic off this machine: all but loopback goes to a closed local port.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // A URI with no host gives null here, which matches neither string, so it is
                // recorded and routed to the proxy like any remote host.
                String host = uri.getHost();
                // Only these two exact spellings count as local, so "::1" or another 127.x address
                // also goes to the proxy.
                if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                // The URI is recorded before the proxy is returned, so the count includes every
                // attempt even though the connection then fails.
                OFF_MACHINE.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Nothing is done on failure, so nothing is retried and the caller just gets its own
            // connection error.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /**
     * Created from the app itself rather than from an activity, and handed to every package below.
     */
    public final ReactApplicationContext reactContext;
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();

    public SnapMeHost(SnapMeApp app) {
        reactContext = new ReactApplicationContext(app);
        // Packages are read in getPackages order; a later module or manager with a name already
        // seen replaces the earlier one, but LinkedHashMap keeps the position of the first
        // insertion.
        for (ReactPackage reactPackage : app.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
    }

    /** Calls a module's {@code @ReactMethod} as the JS side does. */
    public void call(String moduleName, String methodName, Object... args) {
        Object module = modules.get(moduleName);
        // getMethods includes inherited public methods, and the first one matching name,
        // annotation and argument count wins, so argument types are never compared.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                invoke(method, module, args);
                return;
            }
        }
        // The message is "Module.method", e.g. "SettingsModule.setApiBasePath" when no annotated
        // method of that name and arity exists.
        throw new IllegalArgumentException(moduleName + "." + methodName);
    }

    /** Sets a view's prop through the view manager's {@code @ReactProp} setter. */
    public void setProp(String managerName, View view, String prop, Object value) {
        Object manager = viewManagers.get(managerName);
        for (Method method : manager.getClass().getMethods()) {
            ReactProp reactProp = method.getAnnotation(ReactProp.class);
            // The match uses the annotation's prop name, not the Java method name, and parameter
            // types are not checked, so a value of the wrong type fails inside Method.invoke.
            if (reactProp != null && reactProp.name().equals(prop)) {
                // The view always goes first and the value second, the order a ReactProp setter
                // takes them.
                invoke(method, manager, view, value);
                return;
            }
        }
        throw new IllegalArgumentException(managerName + "." + prop);
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping makes the method's own exception the cause, instead of the reflection
            // wrapper.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next service the app started for itself, skipping the SDKs' intents to other packages. */
    public static Intent nextAppService(Application app) {
        Intent service;
        do {
            // Each call pops one intent from Robolectric's queue of started services; null means
            // the queue is empty and ends the loop.
            service = shadowOf(app).getNextStartedService();
        } while (service != null && service.getComponent() == null);
        return service;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, and the condition is checked before it, so a condition
        // that becomes true on the last pass still succeeds.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // Queued main-looper tasks run first, so work they post can settle the condition
                // before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // AssertionError is an Error, not an Exception, so the catch below lets it
                    // through unwrapped.
                    throw new AssertionError("timed out waiting");
                }
                // A real sleep lets other threads make progress between looper passes.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps InterruptedException and anything the condition itself throws.
            throw new RuntimeException(e);
        }
    }

    /** A promise as the JS side holds it: records how it was settled. */
    public static class JsPromise implements Promise {
        /**
         * Volatile so that a waiter on another thread sees the change; every settle path writes it
         * last, so once it reads true the writes to the other fields are visible too.
         */
        public volatile boolean settled;
        public boolean rejected;
        public Object value;
        public String code;
        public String message;
        public Throwable error;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public void reject(Throwable error) {
            // This path leaves code null.
            reject(null, error);
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
            rejected = true;
            settled = true;
        }

        @Override
        public void reject(String code, Throwable error) {
            // The Throwable is kept and its message copied, so message is null when the Throwable
            // has none.
            this.error = error;
            reject(code, error.getMessage());
        }

        /** Waits until settled. */
        public JsPromise await() {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return settled;
                }
            });
            return this;
        }

        /** Waits until settled; true when it was rejected. */
        public boolean awaitRejected() {
            // This returns only after settling, so false means resolved, never pending.
            return await().rejected;
        }
    }
}
