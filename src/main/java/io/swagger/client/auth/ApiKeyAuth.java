/*
 * Holds one named API key, which ApiClient.buildCall sends as a header of that name whenever the
 * key is non-null. The name is fixed; the key can change between calls.
 */
package io.swagger.client.auth;

/**
 * An API key sent with each request as the header named paramName.
 */
public class ApiKeyAuth {
  private final String paramName;

  private String apiKey;

  public ApiKeyAuth(String paramName) {
    this.paramName = paramName;
  }

  public String getParamName() {
    return paramName;
  }

  public String getApiKey() {
    return apiKey;
  }

  /**
   * A null key sends nothing.
   */
  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
}
