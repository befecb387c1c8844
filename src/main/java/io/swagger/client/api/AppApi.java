/*
 * Wraps each API endpoint as one asynchronous call on a shared ApiClient. Each method checks its
 * required argument, builds a form, image or empty body, and gives method, path and result type to
 * run. run builds the Call, enqueues it and returns it so the caller can cancel it. The client
 * comes from Configuration unless setApiClient replaces it, and a replacement affects only calls
 * made afterwards.
 */
package io.swagger.client.api;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Configuration;
import io.swagger.client.model.SnapResult;

import java.io.File;

/**
 * The app's API calls. Each one is asynchronous, returns the OkHttp call, and throws ApiException
 * when the call cannot be built (e.g. a missing required parameter).
 */
public class AppApi {
  private ApiClient apiClient;

  public AppApi() {
    this.apiClient = Configuration.getDefaultApiClient();
  }

  public ApiClient getApiClient() {
    return apiClient;
  }

  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * GET /stripe/customer; the result is the customer's raw JSON.
   */
  public Call getStripeCustomerAsync(ApiCallback<String> callback) throws ApiException {
    // The body is null because OkHttp refuses a GET with one.
    return run("GET", "/stripe/customer", null, String.class, callback);
  }

  /**
   * POST /stripe/customer/sources with a card token; the result is the customer's raw JSON.
   */
  public Call attachSourceToStripeCustomerAsync(String source, ApiCallback<String> callback) throws ApiException {
    requireParam(source, "source", "attachSourceToStripeCustomer");
    // Form-encoded, so the token travels URL-encoded as the single field "source".
    RequestBody body = new FormEncodingBuilder().add("source", source).build();
    return run("POST", "/stripe/customer/sources", body, String.class, callback);
  }

  /**
   * POST /stripe/customer/default_source with a card id; the result is the customer's raw JSON.
   */
  public Call attachDefaultSourceToStripeCustomerAsync(String source, ApiCallback<String> callback) throws ApiException {
    requireParam(source, "source", "attachDefaultSourceToStripeCustomer");
    RequestBody body = new FormEncodingBuilder().add("source", source).build();
    return run("POST", "/stripe/customer/default_source", body, String.class, callback);
  }

  /**
   * POST /snap with a JPEG image; the result is the matched SnapResult (its subclass from
   * "type"), or null when nothing matches (204).
   */
  public Call snapAsync(File image, ApiCallback<SnapResult> callback) throws ApiException {
    requireParam(image, "image", "snap");
    // The file is not read here; OkHttp reads it when the request is written, so a file problem
    // surfaces through the callback, not at this call.
    RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), image);
    // A 204 or an empty body takes handleResponse's null branch, so onSuccess receives null.
    return run("POST", "/snap", body, SnapResult.class, callback);
  }

  /**
   * POST /push_token with the device's push token; the result is always null.
   */
  public Call registerPushTokenAsync(String token, ApiCallback<Void> callback) throws ApiException {
    requireParam(token, "token", "registerPushToken");
    RequestBody body = new FormEncodingBuilder().add("token", token).build();
    // Void.class makes handleResponse return null even when the server sends a body.
    return run("POST", "/push_token", body, Void.class, callback);
  }

  private <T> Call run(String method, String path, RequestBody body, Class<T> returnType, ApiCallback<T> callback) throws ApiException {
    // A buildCall failure throws here before anything is enqueued.
    Call call = apiClient.buildCall(method, path, body);
    apiClient.executeAsync(call, returnType, callback);
    return call;
  }

  private static void requireParam(Object value, String name, String operation) throws ApiException {
    if (value == null) {
      // Example: registerPushTokenAsync(null, cb) throws "Missing the required parameter 'token'
      // when calling registerPushToken(Async)".
      throw new ApiException("Missing the required parameter '" + name + "' when calling " + operation + "(Async)");
    }
  }
}
