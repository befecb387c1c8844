/*
 * Gson-mapped base result of a match, holding id, name and a type string; Product and UrlResult
 * add their own fields. The fluent setters return SnapResult rather than the subclass, so on a
 * Product a chain that starts with id(...) can no longer call Product's own fluent methods. equals
 * uses an exact class test, which lets subclasses call super.equals after their own check.
 * Subclasses nest this class's toString output inside theirs.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A matched result. "type" names the model subclass (e.g. Product, UrlResult).
 */
@ApiModel(description = "A matched result. \"type\" names the model subclass (e.g. Product, UrlResult).")
public class SnapResult {
  /**
   * Boxed, so an unset id stays null; IntentUtils.createSnapIntent returns no intent for such a
   * result.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Kept as plain text and compared in equals and hashCode like the other two fields.
   */
  @SerializedName("type")
  private String type = null;

  public SnapResult id(Integer id) {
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

  public SnapResult name(String name) {
    this.name = name;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public SnapResult type(String type) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof: a Product and a plain SnapResult with the same id, name and
    // type are never equal, and subclasses rely on this when they call super.equals(o).
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SnapResult snapResult = (SnapResult) o;
    return Objects.equals(this.id, snapResult.id) &&
        Objects.equals(this.name, snapResult.name) &&
        Objects.equals(this.type, snapResult.type);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares.
    return Objects.hash(id, name, type);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SnapResult {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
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
