/*
 * Gson-mapped model of one media file: its url and its Dimension. Fluent setters return this for
 * chaining, and the plain setters set the same fields without returning anything. equals and
 * hashCode compare both fields, with the Dimension compared through its own equals, and toString
 * nests the Dimension's text one level deeper.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One file of a media, at one size.
 */
@ApiModel(description = "One file of a media, at one size.")
public class MediaSource {
  @SerializedName("url")
  private String url = null;

  @SerializedName("dimension")
  private Dimension dimension = null;

  public MediaSource url(String url) {
    this.url = url;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public MediaSource dimension(Dimension dimension) {
    this.dimension = dimension;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Dimension getDimension() {
    return dimension;
  }

  public void setDimension(Dimension dimension) {
    this.dimension = dimension;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match, so a subclass instance never compares equal to a MediaSource.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MediaSource mediaSource = (MediaSource) o;
    return Objects.equals(this.url, mediaSource.url) &&
        Objects.equals(this.dimension, mediaSource.dimension);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields that equals compares, so equal objects hash alike; a null
    // field adds 0 inside Objects.hash.
    return Objects.hash(url, dimension);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MediaSource {\n");
    
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    dimension: ").append(toIndentedString(dimension)).append("\n");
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
    // A null field prints as "null"; otherwise each newline gains four spaces so the Dimension's
    // lines stay inside this block.
    return o.toString().replace("\n", "\n    ");
  }

}
