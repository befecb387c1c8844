/*
 * Gson-mapped snap result that is a link: a url and a single Media on top of SnapResult's id, name
 * and type. The fluent setters here return UrlResult, while the inherited ones return SnapResult.
 * equals, hashCode and toString each add the SnapResult part through super, so the own fields and
 * the inherited ones must all match for equality.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A snap result that is a link, with one media.
 */
@ApiModel(description = "A snap result that is a link, with one media.")
public class UrlResult extends SnapResult {
  @SerializedName("url")
  private String url = null;

  @SerializedName("media")
  private Media media = null;

  public UrlResult url(String url) {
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

  public UrlResult media(Media media) {
    this.media = media;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Media getMedia() {
    return media;
  }

  public void setMedia(Media media) {
    this.media = media;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UrlResult urlResult = (UrlResult) o;
    // Own fields are compared first; super.equals runs last and passes its class check because o
    // has the same class as this.
    return Objects.equals(this.url, urlResult.url) &&
        Objects.equals(this.media, urlResult.media) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes super.hashCode in with url and media, so hashing follows the same fields as equals.
    return Objects.hash(url, media, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UrlResult {\n");
    // The SnapResult text comes first, indented one level; the Media's multi-line text below is
    // indented the same way.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    media: ").append(toIndentedString(media)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
