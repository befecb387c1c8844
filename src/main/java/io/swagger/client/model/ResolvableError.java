/*
 * Gson-mapped error body carrying resolveUrl and snapMapConflictId, each bound to its JSON key. It
 * offers getters, plain setters and chaining setters that return this.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An error with resolve URL
 */
@ApiModel(description = "An error with resolve URL")

public class ResolvableError {
  @SerializedName("resolveUrl")
  private String resolveUrl = null;

  /**
   * Boxed Integer, so an absent value stays null rather than 0.
   */
  @SerializedName("snapMapConflictId")
  private Integer snapMapConflictId = null;

  public ResolvableError resolveUrl(String resolveUrl) {
    this.resolveUrl = resolveUrl;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getResolveUrl() {
    return resolveUrl;
  }

  public void setResolveUrl(String resolveUrl) {
    this.resolveUrl = resolveUrl;
  }

  public ResolvableError snapMapConflictId(Integer snapMapConflictId) {
    this.snapMapConflictId = snapMapConflictId;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Integer getSnapMapConflictId() {
    return snapMapConflictId;
  }

  public void setSnapMapConflictId(Integer snapMapConflictId) {
    this.snapMapConflictId = snapMapConflictId;
  }


  /**
   * Matches only an object of exactly this class whose two fields are both equal, with null
   * against null counting as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResolvableError resolvableError = (ResolvableError) o;
    return Objects.equals(this.resolveUrl, resolvableError.resolveUrl) &&
        Objects.equals(this.snapMapConflictId, resolvableError.snapMapConflictId);
  }

  /**
   * Built from the same two fields as equals, so equal errors share a hash; changing a field
   * afterwards changes the hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(resolveUrl, snapMapConflictId);
  }


  /**
   * For example, resolveUrl "u" with no id gives "class ResolvableError {\n    resolveUrl: u\n
   * snapMapConflictId: null\n}".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResolvableError {\n");
    
    sb.append("    resolveUrl: ").append(toIndentedString(resolveUrl)).append("\n");
    sb.append("    snapMapConflictId: ").append(toIndentedString(snapMapConflictId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Single-line values pass through unchanged, e.g. 42 becomes "42".
    return o.toString().replace("\n", "\n    ");
  }

}
