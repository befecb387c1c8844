/*
 * Configures Swagger-generated API services and their shared ApiClient. wrap() loads the base
 * path, token and app id from preferences into static fields and falls back to the production base
 * path. It then sets headers, auth and a custom JSON layer, and injects the client into the
 * service through reflection. The custom layer reads a "type" string in incoming JSON and
 * deserializes the object as the model class of that name. toJSON and fromJSON reuse the same
 * layer for standalone conversion.
 */
package me.dratavel.snapme.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.client.ApiClient;
import io.swagger.client.Configuration;
import io.swagger.client.JSON;
import io.swagger.client.auth.ApiKeyAuth;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Locale;

import me.dratavel.snapme.application.AppConfig;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Utility class that allows to wrap a SwaggerApi into a SwaggerApiWrapper.
 * It allows to perform automatic dynamic deserialization of SnapResult
 * interfaces using pseudo-reflexion and override the endpoints.
 *
 * In order to work, models generated from Swagger interface should have the field "type"
 * and this field NEVER used. See {@link #PROPERTY_CLASS_NAME}.
 */

public class SwaggerApi {

    private static final String TAG = "SwaggerApi";
    private static final String PACKAGE = "io.swagger.client.model";
    private static final String PROPERTY_CLASS_NAME = "type";
    private static final String PREFS_BASE_PATH = "API_BASE_PATH";
    private static final String PREFS_TOKEN = "API_TOKEN";
    private static final String PREFS_APP_ID = "APP_ID";

    /**
     * These caches are shared by init, wrap and the setters. Once non-null, a value is never
     * reread from preferences.
     */
    private static String sBasePath = null;
    private static String sToken = null;
    private static String sAppId = null;

    /**
     * Copies the generated client's date adapters into the new builder, so dates keep the same
     * format after the Gson is replaced.
     */
    private static void registerSwaggerDefaultTypeAdapter(@NonNull GsonBuilder into, @NonNull Gson from) {
        into
                .registerTypeAdapter(Date.class, from.getAdapter(Date.class))
                .registerTypeAdapter(DateTime.class, from.getAdapter(DateTime.class))
                .registerTypeAdapter(LocalDate.class, from.getAdapter(LocalDate.class));
    }

    private static class SwaggerJSON extends JSON {

        public SwaggerJSON(ApiClient apiClient) {
            super(apiClient);
            GsonBuilder builder = new GsonBuilder();
            // The factory is registered before the copied date adapters, and builder.create() then
            // replaces the generated Gson entirely.
            builder.registerTypeAdapterFactory(new SwaggerTypeAdapterFactory());
            // Copy default type adapters here from JSON parent
            Gson defaultGson = getGson();
            if (defaultGson != null) {
                registerSwaggerDefaultTypeAdapter(builder, defaultGson);
            }
            // Apply the new gson
            setGson(builder.create());
        }
    }

    private static class SwaggerTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> classType = type.getRawType();
            // getSimpleName is looked up inside the model package, so only model types match. A
            // type such as String finds no class and is left to the other adapters.
            Class customClass = getCustomClass(classType.getSimpleName());
            if (customClass != null) {
                final Class superClass = customClass.getSuperclass();
                // Only classes that directly extend Object are wrapped. Interfaces return a null
                // superclass, and subclasses have a non-Object one, so both fall through. When a
                // subclass is chosen at read time, it is therefore parsed by Gson's default
                // adapter rather than re-entering this factory.
                if (superClass != null && superClass == Object.class) {
                    TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                    return new CustomAdapter<>(gson, customClass, delegate);
                }
            }
            // Returning null lets Gson try the next factory for this type.
            return null;
        }

        private Type extractType(@Nullable JsonElement json, @Nullable Type defaultType) {
            Type type = defaultType;
            if (json != null && json.isJsonObject()) {
                // The "type" value must be a JSON primitive. When it names no model class, the
                // declared class is kept. For example, {"type":"Product"} read as a model base
                // class resolves to io.swagger.client.model.Product.
                JsonElement classElement = json.getAsJsonObject().get(PROPERTY_CLASS_NAME);
                if (classElement != null && classElement.isJsonPrimitive()) {
                    String className = classElement.getAsString();
                    Class customClass = getCustomClass(className);
                    if (customClass != null) {
                        type = customClass;
                    }
                }
            }
            return type;
        }

        private class CustomAdapter<T> extends TypeAdapter<T> {

            private TypeAdapter<T> delegate;
            private Gson gson;
            private Class defaultClass;

            public CustomAdapter(@NonNull Gson gson, @NonNull Class defaultClass, @NonNull TypeAdapter<T> delegate) {
                this.delegate = delegate;
                this.gson = gson;
                this.defaultClass = defaultClass;
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Serialization is not redirected; whatever the object holds, including its "type"
                // field, is written as is.
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole object is parsed into a tree first, so "type" can be read before
                // choosing a class.
                JsonElement element = new JsonParser().parse(in);
                Type type = extractType(element, defaultClass);
                // If the type stays the declared class, the tree is turned back into a string and
                // parsed by the delegate, which does not call this adapter again. Otherwise the
                // full Gson parses the tree as the resolved class.
                return type == defaultClass ? delegate.fromJson(element.toString()) : gson.fromJson(element, type);
            }
        }
    }

    private SwaggerApi() {
        // hide constructor
    }

    /**
     * Wraps an API service.
     *
     * @param context the {@link Context} used to read some data from disk.
     * @param api     the API service.
     * @param <E>     the type of the API class.
     * @return the API service.
     */
    public static <E> E wrap(@NonNull Context context, E api) {
        return wrap(context, api, null);
    }

    /**
     * Wraps an API service.
     *
     * @param context the {@link Context} used to read some data from disk.
     * @param api     the API service.
     * @param client  the {@link ApiClient} to use, defaults to {@link Configuration#getDefaultApiClient()}.
     * @param <E>     the type of the API class.
     * @return the API service.
     */
    public static <E> E wrap(@NonNull Context context, E api, @Nullable ApiClient client) {

        if (client == null) {
            client = Configuration.getDefaultApiClient();
        }

        init(context);

        // A null path, either never stored or cleared through setBasePath, falls back to the
        // production path on every wrap.
        if (sBasePath == null) {
            sBasePath = AppConfig.API_BASE_PATH_PRODUCTION;
        }
        client.setBasePath(sBasePath);
        // Sends only the device's language code, for example "en" rather than "en_US".
        client.addDefaultHeader("Accept-Language", Locale.getDefault().getLanguage());

        JSON clientJSON = client.getJSON();
        // The JSON layer is replaced only once per client, so wrapping many services with one
        // client keeps the same SwaggerJSON.
        if (clientJSON == null || !(clientJSON instanceof SwaggerJSON)) {
            client.setJSON(new SwaggerJSON(client));
        }

        try {
            // Generated services expose setApiClient. If the call fails, the error is logged and
            // the service is returned with whatever client it already had.
            Method method = api.getClass().getMethod("setApiClient", ApiClient.class);
            method.invoke(api, client);
        } catch (Exception e) {
            LoggerUtils.log(TAG, e);
        }


        ApiKeyAuth keyAuth = (ApiKeyAuth) client.getAuthentication("snapme-token");
        // The token and app id are reapplied to the client on every wrap, so setter changes take
        // effect at the next wrap.
        keyAuth.setApiKey(sToken);

        client.addDefaultHeader("app-id", sAppId);

        return api;
    }

    private static void init(@NonNull Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        // Each field is filled from preferences only while it is still null, so values set in
        // memory through the setters take precedence.
        if (sBasePath == null) {
            sBasePath = prefs.getString(PREFS_BASE_PATH, null);
        }
        if (sAppId == null) {
            sAppId = prefs.getString(PREFS_APP_ID, null);
        }
        if (sToken == null) {
            sToken = prefs.getString(PREFS_TOKEN, null);
        }
    }

    public static void setBasePath(@NonNull Context context, @Nullable String basePath) {
        // The new value applies to clients only at the next wrap. Saving null through the
        // preferences editor removes the stored key.
        sBasePath = basePath;
        SharedPrefs.getInstance(context).saveString(PREFS_BASE_PATH, basePath);
    }

    public static void setToken(@NonNull Context context, @Nullable String token) {
        sToken = token;
        SharedPrefs.getInstance(context).saveString(PREFS_TOKEN, token);
    }

    public static void setAppId(@NonNull Context context, @Nullable String appId) {
        sAppId = appId;
        SharedPrefs.getInstance(context).saveString(PREFS_APP_ID, appId);
    }

    private static Class getCustomClass(@Nullable String className) {
        Class customClass = null;
        if (className != null) {
            try {
                // Builds the fully qualified name from the model package, for example
                // io.swagger.client.model.Image. An unknown name yields null.
                customClass = Class.forName(String.format("%s.%s", PACKAGE, className));
            } catch (ClassNotFoundException e) {
                // Do nothing
            }
        }
        return customClass;
    }

    @Nullable
    public static String toJSON(@Nullable Object apiObject) {
        String jsonStringResult = null;

        if (apiObject != null) {
            // A new SwaggerJSON is built on every call, so the "type"-based reading and the copied
            // date formats apply even if the default client was never wrapped.
            JSON json = new SwaggerJSON(Configuration.getDefaultApiClient());
            jsonStringResult = json.getGson().toJson(apiObject);
        }

        return jsonStringResult;
    }

    @Nullable
    public static <T> T fromJSON(@Nullable String objectJSONString, Class<T> objectClass) {
        T objectResult = null;

        if (objectJSONString != null) {
            JSON json = new SwaggerJSON(Configuration.getDefaultApiClient());
            // Returns null for a null string. Otherwise the requested class goes through the same
            // factory, so a "type" field can produce a different model class.
            objectResult = json.getGson().fromJson(objectJSONString, objectClass);
        }
        return objectResult;
    }
}
