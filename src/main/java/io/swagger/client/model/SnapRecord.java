/*
 * Gson-mapped record pairing a snap result with the time it was created, read and written under
 * the JSON keys "snapResult" and "createdAt". Each field has a plain getter and setter plus a
 * fluent setter that returns this, so values can be chained as new
 * SnapRecord().snapResult(r).createdAt(t). Value equality, hashing and the text form all use both
 * fields, and either may be null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * persisted snap result by user
 */
@ApiModel(description = "persisted snap result by user")
public class SnapRecord {
  
  @SerializedName("snapResult")
  private SnapResult snapResult = null;

  @SerializedName("createdAt")
  private DateTime createdAt = null;

  @ApiModelProperty(example = "null", value = "")
  public SnapResult getSnapResult() {
    return snapResult;
  }

  public void setSnapResult(SnapResult snapResult) {
    this.snapResult = snapResult;
  }

  /**
   * Fluent form of setSnapResult; it writes the same field and returns this for chaining.
   */
  public SnapRecord snapResult(SnapResult snapResult) {
    this.snapResult = snapResult;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public SnapRecord createdAt(DateTime createdAt) {
    this.createdAt = createdAt;
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof means a subclass instance is never equal to a SnapRecord,
    // even with matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SnapRecord snapRecord = (SnapRecord) o;
    // Objects.equals treats two nulls as equal, so two empty records compare equal.
    return Objects.equals(snapResult, snapRecord.snapResult) &&
        Objects.equals(createdAt, snapRecord.createdAt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(snapResult, createdAt);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SnapRecord {\n");
    
    sb.append("    snapResult: ").append(toIndentedString(snapResult)).append("\n");
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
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
    // Pushes every line after the first right by four spaces, so a nested "class SnapResult {\n
    // type: x\n}" lines up under "snapResult: " in the outer block.
    return o.toString().replace("\n", "\n    ");
  }

}
