/*
 * Gson-mapped store with a boxed id and a name, both null until set. Fluent setters return this so
 * values can be chained when the object is built, and plain setters also exist. equals, hashCode
 * and toString all use both fields; equals requires the exact same class.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A store.
 */
@ApiModel(description = "A store.")
public class Store {
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("name")
  private String name = null;

  public Store id(Integer id) {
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

  public Store name(String name) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Store store = (Store) o;
    // Objects.equals treats two nulls as equal, so two stores with neither id nor name compare
    // equal.
    return Objects.equals(this.id, store.id) &&
        Objects.equals(this.name, store.name);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal stores always share a hash.
    return Objects.hash(id, name);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Store {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
    // A missing field prints as "null", and each newline gains four spaces so multi-line values
    // stay inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
