package io.swagger.client.auth;

/**
 * An API key sent with each request, as a header or a query parameter named paramName.
 */
public class ApiKeyAuth {
  private final String location;
  private final String paramName;

  private String apiKey;

  public ApiKeyAuth(String location, String paramName) {
    this.location = location;
    this.paramName = paramName;
  }

  /**
   * "header" or "query".
   */
  public String getLocation() {
    return location;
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
