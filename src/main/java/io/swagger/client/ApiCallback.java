package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Callback for asynchronous API calls. onFailure and onSuccess run on OkHttp's dispatcher thread,
 * not on the main thread.
 *
 * @param <T> the type of the parsed result
 */
public interface ApiCallback<T> {

  /**
   * The call failed: no response (statusCode 0, responseHeaders null), a non-2xx status, or a
   * body that could not be parsed.
   */
  void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

  /**
   * The call answered 2xx. result is null for an empty body or a 204.
   */
  void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

  /**
   * Upload progress; not reported by this client, so the default does nothing.
   */
  default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
  }

  /**
   * Download progress; not reported by this client, so the default does nothing.
   */
  default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
  }
}
