/*
 * Lazily creates one ApiClient and hands it to every AppApi built without its own client, so a
 * base path or key set on it applies to all of them.
 */
package io.swagger.client;

/**
 * Holds the API client shared by every API class created without one.
 */
public class Configuration {
  private static ApiClient defaultApiClient = null;

  private Configuration() {
    // hide constructor
  }

  /**
   * Created on first use; every later call returns the same client.
   */
  public static synchronized ApiClient getDefaultApiClient() {
    if (defaultApiClient == null) {
      defaultApiClient = new ApiClient();
    }
    return defaultApiClient;
  }
}
