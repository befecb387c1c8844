/*
 * Gson-mapped model of one media item: a type string plus a list of MediaSource entries. The
 * fluent setters return this so calls chain, and addSourceItem appends to a list that starts
 * empty. equals, hashCode and toString all cover both fields, and toString nests each field's own
 * text one level deeper.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A media in several sources. "type" names the model subclass (e.g. Image).
 */
@ApiModel(description = "A media in several sources. \"type\" names the model subclass (e.g. Image).")
public class Media {
  @SerializedName("type")
  private String type = null;

  /**
   * Starts as an empty list so addSourceItem can append at once; addSourceItem needs a non-null
   * list here, so it depends on what source(...) or setSource last stored.
   */
  @SerializedName("source")
  private List<MediaSource> source = new ArrayList<MediaSource>();

  public Media type(String type) {
    this.type = type;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Stores the caller's list itself, so later changes through either reference show up in both,
   * and addSourceItem appends to that same list.
   */
  public Media source(List<MediaSource> source) {
    this.source = source;
    return this;
  }

  public Media addSourceItem(MediaSource sourceItem) {
    this.source.add(sourceItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public List<MediaSource> getSource() {
    return source;
  }

  public void setSource(List<MediaSource> source) {
    this.source = source;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is compared rather than instanceof, so a Media never equals an instance of a
    // subclass, even one with equal fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Media media = (Media) o;
    return Objects.equals(this.type, media.type) &&
        Objects.equals(this.source, media.source);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, source);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Media {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    source: ").append(toIndentedString(source)).append("\n");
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
    // A null field prints as "null"; otherwise "a\nb" becomes "a\n    b", so nested blocks stay
    // inside the outer braces.
    return o.toString().replace("\n", "\n    ");
  }

}
