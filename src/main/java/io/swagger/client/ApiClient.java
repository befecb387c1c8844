/*
 * Builds OkHttp calls against a configurable base path and runs them asynchronously, turning the
 * answers into typed results. A caller sets the base path, the default headers and the key of the
 * "snapme-token" ApiKeyAuth, then passes the Call from buildCall to executeAsync. buildCall reads
 * all three when it runs, so a later change affects only later calls. executeAsync hands each
 * response to handleResponse, which reads the body once, turns non-2xx answers into ApiException
 * and parses the rest with the current JSON's Gson.
 */
package io.swagger.client;

import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.swagger.client.auth.ApiKeyAuth;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and runs the API's HTTP calls with OkHttp: base path, default headers, the
 * "snapme-token" API key, and JSON parsing of the answers.
 */
public class ApiClient {
  /** Local default; callers set the real base path. */
  private String basePath = "http://127.0.0.1";
  /**
   * Insertion order is kept, so headers are added in the order given; a repeated key replaces the
   * earlier value.
   */
  private final Map<String, String> defaultHeaderMap = new LinkedHashMap<String, String>();
  private final Map<String, ApiKeyAuth> authentications = new LinkedHashMap<String, ApiKeyAuth>();
  /**
   * One OkHttpClient per ApiClient, reused by every call it builds.
   */
  private final OkHttpClient httpClient;
  private JSON json;

  public ApiClient() {
    httpClient = new OkHttpClient();
    json = new JSON(this);
    // The auth is registered with no key, so no auth header is sent until
    // getAuthentication("snapme-token").setApiKey is called.
    authentications.put("snapme-token", new ApiKeyAuth("snapme-token"));
  }

  /**
   * The URL that each call's path is appended to, e.g. "http://127.0.0.1:8080/v1".
   */
  public ApiClient setBasePath(String basePath) {
    this.basePath = basePath;
    return this;
  }

  public String getBasePath() {
    return basePath;
  }

  /**
   * Sent with every request. A null value is kept but not sent.
   */
  public ApiClient addDefaultHeader(String key, String value) {
    defaultHeaderMap.put(key, value);
    return this;
  }

  public JSON getJSON() {
    return json;
  }

  public ApiClient setJSON(JSON json) {
    this.json = json;
    return this;
  }

  /**
   * The authentication registered under that name ("snapme-token"), or null.
   */
  public ApiKeyAuth getAuthentication(String authName) {
    return authentications.get(authName);
  }

  /**
   * A call to basePath + path with the default headers and the API key when it is set.
   *
   * @param body null for GET; required by OkHttp for POST
   * @throws ApiException when the URL, a header or the method/body pair is invalid
   */
  public Call buildCall(String method, String path, RequestBody body) throws ApiException {
    // HttpUrl.parse returns null for a malformed URL instead of throwing, which is why the result
    // is checked.
    HttpUrl url = HttpUrl.parse(basePath + path);
    if (url == null) {
      throw new ApiException("Invalid URL: " + basePath + path);
    }
    try {
      Request.Builder builder = new Request.Builder();
      for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
        if (header.getKey() != null && header.getValue() != null) {
          builder.header(header.getKey(), header.getValue());
        }
      }
      for (ApiKeyAuth auth : authentications.values()) {
        if (auth.getApiKey() != null) {
          // header() replaces any earlier header with the same name, so the API key wins over a
          // default header of that name.
          builder.header(auth.getParamName(), auth.getApiKey());
        }
      }
      // Set last, so it replaces any default Accept header.
      builder.header("Accept", "application/json");
      // OkHttp's method() throws IllegalArgumentException for a GET with a body or a POST without
      // one; that, and invalid header text, become ApiException below.
      Request request = builder.url(url).method(method, body).build();
      return httpClient.newCall(request);
    } catch (IllegalArgumentException e) {
      throw new ApiException(e);
    }
  }

  /**
   * Runs the call on OkHttp's dispatcher and reports to the callback from that thread.
   *
   * @param returnType String.class gives the raw body; null or Void.class gives null; any other
   *                   type is parsed from JSON with getJSON()
   */
  public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Request request, IOException e) {
        if (callback != null) {
          // A network failure has no response, hence status 0 and null headers.
          callback.onFailure(new ApiException(e), 0, null);
        }
      }

      @Override
      public void onResponse(Response response) throws IOException {
        // The headers are taken before handleResponse consumes the body, and the same map goes to
        // either callback.
        Map<String, List<String>> headers = response.headers().toMultimap();
        T result;
        try {
          result = handleResponse(response, returnType);
        } catch (ApiException e) {
          if (callback != null) {
            callback.onFailure(e, response.code(), headers);
          }
          // Returning here means a failed answer is never also reported as a success.
          return;
        }
        if (callback != null) {
          callback.onSuccess(result, response.code(), headers);
        }
      }
    });
  }

  @SuppressWarnings("unchecked")
  private <T> T handleResponse(Response response, Type returnType) throws ApiException {
    String body;
    try {
      // string() reads the whole body into memory and closes it, so the text is read this one time
      // and then passed on.
      body = response.body() != null ? response.body().string() : null;
    } catch (IOException e) {
      throw new ApiException(e);
    }
    if (!response.isSuccessful()) {
      // A non-2xx answer carries its raw body, so callers can inspect the server's error text.
      throw new ApiException(response.code(), response.headers().toMultimap(), body);
    }
    // A 2xx with an empty body gives null whatever type was asked for: a 200 with body "" and
    // String.class gives null, not "".
    if (response.code() == 204 || body == null || body.isEmpty()
        || returnType == null || returnType == Void.class) {
      return null;
    }
    if (returnType == String.class) {
      return (T) body;
    }
    try {
      // Uses the current JSON's Gson, so setJSON or setGson changes how every later response is
      // parsed.
      return json.getGson().fromJson(body, returnType);
    } catch (JsonParseException e) {
      throw new ApiException(e);
    }
  }
}
