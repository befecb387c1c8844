/*
 * A Gson-mapped pair of nullable pixel sizes with fluent setters, value equality and a nested text
 * dump.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A size in pixels.
 */
@ApiModel(description = "A size in pixels.")
public class Dimension {
  /**
   * Both fields start as null, so a key missing from the JSON stays null rather than 0.
   */
  @SerializedName("width")
  private Integer width = null;

  @SerializedName("height")
  private Integer height = null;

  /**
   * Returns this for chaining, e.g. new Dimension().width(640).height(480).
   */
  public Dimension width(Integer width) {
    this.width = width;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Integer getWidth() {
    return width;
  }

  public void setWidth(Integer width) {
    this.width = width;
  }

  public Dimension height(Integer height) {
    this.height = height;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Integer getHeight() {
    return height;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is compared rather than instanceof, so a subclass instance never equals a plain
    // Dimension.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Dimension dimension = (Dimension) o;
    return Objects.equals(this.width, dimension.width) &&
        Objects.equals(this.height, dimension.height);
  }

  @Override
  public int hashCode() {
    // Objects.hash accepts nulls, so two all-null Dimensions hash alike, as equals requires.
    return Objects.hash(width, height);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Dimension {\n");
    
    sb.append("    width: ").append(toIndentedString(width)).append("\n");
    sb.append("    height: ").append(toIndentedString(height)).append("\n");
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
    // Adds four spaces after each line break of a nested value; an Integer has none, so it prints
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
