/*
 * Holds one post record that Gson maps to and from JSON, with each field tied to the JSON key
 * named in its @SerializedName. Every property has a getter, a plain setter and a same-named
 * method that sets it and returns this for chaining, e.g. new InstagramPost().id(7).caption("hi").
 * equals and hashCode both cover all nine fields, and toString prints them one per line with
 * nested objects indented.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class InstagramPost {
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("imageUrl")
  private String imageUrl = null;

  @SerializedName("caption")
  private String caption = null;

  @SerializedName("instagramUsername")
  private String instagramUsername = null;

  @SerializedName("numLikes")
  private Integer numLikes = null;

  @SerializedName("snapMap")
  private SnapMap snapMap = null;

  /**
   * Starts as an empty ArrayList so addCaptionKeywordsItem works on a new post; Gson builds
   * objects through the no-argument constructor, so this default also survives when the key is
   * absent from the JSON.
   */
  @SerializedName("captionKeywords")
  private List<String> captionKeywords = new ArrayList<String>();

  /**
   * Defaults to false rather than null, so a post that never sets it reports false.
   */
  @SerializedName("captionProductMatch")
  private Boolean captionProductMatch = false;

  @SerializedName("takenAt")
  private DateTime takenAt = null;

  public InstagramPost id(Integer id) {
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

  public InstagramPost imageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public InstagramPost caption(String caption) {
    this.caption = caption;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public InstagramPost instagramUsername(String instagramUsername) {
    this.instagramUsername = instagramUsername;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getInstagramUsername() {
    return instagramUsername;
  }

  public void setInstagramUsername(String instagramUsername) {
    this.instagramUsername = instagramUsername;
  }

  public InstagramPost numLikes(Integer numLikes) {
    this.numLikes = numLikes;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Integer getNumLikes() {
    return numLikes;
  }

  public void setNumLikes(Integer numLikes) {
    this.numLikes = numLikes;
  }

  public InstagramPost snapMap(SnapMap snapMap) {
    this.snapMap = snapMap;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public SnapMap getSnapMap() {
    return snapMap;
  }

  public void setSnapMap(SnapMap snapMap) {
    this.snapMap = snapMap;
  }

  /**
   * Stores the given list itself, not a copy; passing null makes a later addCaptionKeywordsItem
   * throw NullPointerException.
   */
  public InstagramPost captionKeywords(List<String> captionKeywords) {
    this.captionKeywords = captionKeywords;
    return this;
  }

  /**
   * Appends to whatever list is held, so it also mutates a list the caller handed to
   * captionKeywords or setCaptionKeywords.
   */
  public InstagramPost addCaptionKeywordsItem(String captionKeywordsItem) {
    this.captionKeywords.add(captionKeywordsItem);
    return this;
  }

  /**
   * Returns the held list itself, so changes made through it alter this post and its hash.
   */
  @ApiModelProperty(example = "null", value = "")
  public List<String> getCaptionKeywords() {
    return captionKeywords;
  }

  public void setCaptionKeywords(List<String> captionKeywords) {
    this.captionKeywords = captionKeywords;
  }

  public InstagramPost captionProductMatch(Boolean captionProductMatch) {
    this.captionProductMatch = captionProductMatch;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Boolean getCaptionProductMatch() {
    return captionProductMatch;
  }

  public void setCaptionProductMatch(Boolean captionProductMatch) {
    this.captionProductMatch = captionProductMatch;
  }

  public InstagramPost takenAt(DateTime takenAt) {
    this.takenAt = takenAt;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public DateTime getTakenAt() {
    return takenAt;
  }

  public void setTakenAt(DateTime takenAt) {
    this.takenAt = takenAt;
  }


  /**
   * Equal only to an object of exactly this class, so subclasses never match, with every field
   * equal; Objects.equals treats two nulls as equal, and snapMap and captionKeywords compare
   * through their own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InstagramPost instagramPost = (InstagramPost) o;
    return Objects.equals(this.id, instagramPost.id) &&
        Objects.equals(this.imageUrl, instagramPost.imageUrl) &&
        Objects.equals(this.caption, instagramPost.caption) &&
        Objects.equals(this.instagramUsername, instagramPost.instagramUsername) &&
        Objects.equals(this.numLikes, instagramPost.numLikes) &&
        Objects.equals(this.snapMap, instagramPost.snapMap) &&
        Objects.equals(this.captionKeywords, instagramPost.captionKeywords) &&
        Objects.equals(this.captionProductMatch, instagramPost.captionProductMatch) &&
        Objects.equals(this.takenAt, instagramPost.takenAt);
  }

  /**
   * Hashes the same fields that equals compares, so equal posts hash alike; because every field is
   * mutable, changing one after the post is put in a HashSet or used as a HashMap key leaves it
   * under its old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, imageUrl, caption, instagramUsername, numLikes, snapMap, captionKeywords, captionProductMatch, takenAt);
  }


  /**
   * For example, a new post with id 7 prints lines "    id: 7" and "    imageUrl: null" and so on,
   * with captionKeywords shown as "[]" and captionProductMatch as "false".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InstagramPost {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n");
    sb.append("    caption: ").append(toIndentedString(caption)).append("\n");
    sb.append("    instagramUsername: ").append(toIndentedString(instagramUsername)).append("\n");
    sb.append("    numLikes: ").append(toIndentedString(numLikes)).append("\n");
    sb.append("    snapMap: ").append(toIndentedString(snapMap)).append("\n");
    sb.append("    captionKeywords: ").append(toIndentedString(captionKeywords)).append("\n");
    sb.append("    captionProductMatch: ").append(toIndentedString(captionProductMatch)).append("\n");
    sb.append("    takenAt: ").append(toIndentedString(takenAt)).append("\n");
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
    // Pushes continuation lines of nested values one level deeper, e.g. "x {\n    id: 3\n}"
    // becomes "x {\n        id: 3\n    }", so the nested block sits under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
