/*
 * Adds no fields to Media; it only narrows equality to the exact class and nests Media's text
 * inside its own dump.
 */
package io.swagger.client.model;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * A media that is a picture.
 */
@ApiModel(description = "A media that is a picture.")
public class Image extends Media {

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check means an Image never equals a plain Media with the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    // Wraps Media's hash, which stays consistent with equals because both rest on the same fields.
    return Objects.hash(super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Image {\n");
    // super.toString supplies Media's fields, and every line after its first gets four more
    // spaces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
