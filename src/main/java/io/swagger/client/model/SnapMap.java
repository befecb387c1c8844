/*
 * Gson-mapped record linking an id to a Media and a SnapResult, with each field bound to its JSON
 * key. Chaining setters return this, and equals, hashCode and toString all use the three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SnapMap {
  @SerializedName("id")
  private Integer id = null;

  /**
   * Holds the object passed in by reference; neither the setters nor the getters make a copy.
   */
  @SerializedName("media")
  private Media media = null;

  @SerializedName("snapResult")
  private SnapResult snapResult = null;

  public SnapMap id(Integer id) {
    this.id = id;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public SnapMap media(Media media) {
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

  public SnapMap snapResult(SnapResult snapResult) {
    this.snapResult = snapResult;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public SnapResult getSnapResult() {
    return snapResult;
  }

  public void setSnapResult(SnapResult snapResult) {
    this.snapResult = snapResult;
  }


  /**
   * Requires an exact class match; media and snapResult are compared through their own equals, so
   * this equality goes only as deep as theirs.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SnapMap snapMap = (SnapMap) o;
    return Objects.equals(this.id, snapMap.id) &&
        Objects.equals(this.media, snapMap.media) &&
        Objects.equals(this.snapResult, snapMap.snapResult);
  }

  /**
   * Combines the same three fields as equals, so equal maps hash alike; the hash shifts whenever a
   * field is reassigned.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, media, snapResult);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SnapMap {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    media: ").append(toIndentedString(media)).append("\n");
    sb.append("    snapResult: ").append(toIndentedString(snapResult)).append("\n");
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
    // A nested Media or SnapResult that prints several lines gets each continuation line pushed
    // right by four spaces, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
