/*
 * Gson-mapped record tying an id to a Store, a SnapMap, a Media, a SnapResult and a resolvedAction
 * chosen from four fixed values. Each property has a getter, a plain setter and a chaining method
 * that returns this. equals, hashCode and toString cover all six fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * a persisted snapmap conflict
 */
@ApiModel(description = "a persisted snapmap conflict")

public class SnapMapConflict {
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("store")
  private Store store = null;

  @SerializedName("snapMap")
  private SnapMap snapMap = null;

  @SerializedName("media")
  private Media media = null;

  @SerializedName("snapResult")
  private SnapResult snapResult = null;

  public enum ResolvedActionEnum {
    @SerializedName("add")
    ADD("add"),
    
    @SerializedName("assign")
    ASSIGN("assign"),
    
    @SerializedName("similar")
    SIMILAR("similar"),
    
    @SerializedName("discard")
    DISCARD("discard");

    private String value;

    ResolvedActionEnum(String value) {
      this.value = value;
    }

    /**
     * Gives the lowercase wire string, e.g. DISCARD prints as "discard", while name() still
     * returns "DISCARD".
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Stays null until set, and Gson leaves it null when the key is absent from the JSON.
   */
  @SerializedName("resolvedAction")
  private ResolvedActionEnum resolvedAction = null;

  public SnapMapConflict id(Integer id) {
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

  public SnapMapConflict store(Store store) {
    this.store = store;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public Store getStore() {
    return store;
  }

  public void setStore(Store store) {
    this.store = store;
  }

  public SnapMapConflict snapMap(SnapMap snapMap) {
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

  public SnapMapConflict media(Media media) {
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

  public SnapMapConflict snapResult(SnapResult snapResult) {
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

  public SnapMapConflict resolvedAction(ResolvedActionEnum resolvedAction) {
    this.resolvedAction = resolvedAction;
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public ResolvedActionEnum getResolvedAction() {
    return resolvedAction;
  }

  public void setResolvedAction(ResolvedActionEnum resolvedAction) {
    this.resolvedAction = resolvedAction;
  }


  /**
   * Requires exactly this class and all six fields equal; the enum compares by identity, the
   * nested objects compare through their own equals, and two nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SnapMapConflict snapMapConflict = (SnapMapConflict) o;
    return Objects.equals(this.id, snapMapConflict.id) &&
        Objects.equals(this.store, snapMapConflict.store) &&
        Objects.equals(this.snapMap, snapMapConflict.snapMap) &&
        Objects.equals(this.media, snapMapConflict.media) &&
        Objects.equals(this.snapResult, snapMapConflict.snapResult) &&
        Objects.equals(this.resolvedAction, snapMapConflict.resolvedAction);
  }

  /**
   * Uses the same six fields as equals, so equal conflicts hash alike; the enum contributes its
   * identity hash, which can differ between runs.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, store, snapMap, media, snapResult, resolvedAction);
  }


  /**
   * resolvedAction prints through the enum's toString, e.g. "    resolvedAction: similar", while
   * an unset one prints "null".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SnapMapConflict {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    store: ").append(toIndentedString(store)).append("\n");
    sb.append("    snapMap: ").append(toIndentedString(snapMap)).append("\n");
    sb.append("    media: ").append(toIndentedString(media)).append("\n");
    sb.append("    snapResult: ").append(toIndentedString(snapResult)).append("\n");
    sb.append("    resolvedAction: ").append(toIndentedString(resolvedAction)).append("\n");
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
    // Each newline in a nested value's text gains four spaces after it, which places Store or
    // SnapMap output one level under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
