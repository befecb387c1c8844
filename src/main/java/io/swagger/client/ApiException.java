/*
 * Carries an API failure to ApiCallback.onFailure or to the caller of buildCall. The Throwable and
 * message constructors leave code 0 and null headers and body; the third records an HTTP answer
 * that was received.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Failure of an API call: a call that could not be built or sent (code 0), or a non-2xx answer
 * with its status code, headers and body.
 */
public class ApiException extends Exception {
  private int code = 0;
  private Map<String, List<String>> responseHeaders = null;
  private String responseBody = null;

  public ApiException(Throwable throwable) {
    super(throwable);
  }

  public ApiException(String message) {
    super(message);
  }

  public ApiException(int code, Map<String, List<String>> responseHeaders, String responseBody) {
    // Example: code 404 with body "missing" gives "HTTP 404: missing", and an empty or null body
    // gives just "HTTP 404".
    super("HTTP " + code + (responseBody != null && !responseBody.isEmpty() ? ": " + responseBody : ""));
    this.code = code;
    this.responseHeaders = responseHeaders;
    this.responseBody = responseBody;
  }

  /**
   * The HTTP status code, or 0 when no response was received.
   */
  public int getCode() {
    return code;
  }

  public Map<String, List<String>> getResponseHeaders() {
    return responseHeaders;
  }

  public String getResponseBody() {
    return responseBody;
  }
}
