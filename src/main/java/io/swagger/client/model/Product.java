/*
 * Gson-mapped snap result that adds a list of Media to SnapResult's id, name and type. mediaList
 * starts empty so addMediaListItem can append straight away. equals, hashCode and toString each
 * combine the list with the SnapResult part through super, so two products are equal only when the
 * list and the inherited fields all match.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A snap result that is a product, with its media.
 */
@ApiModel(description = "A snap result that is a product, with its media.")
public class Product extends SnapResult {
  @SerializedName("mediaList")
  private List<Media> mediaList = new ArrayList<Media>();

  public Product mediaList(List<Media> mediaList) {
    this.mediaList = mediaList;
    return this;
  }

  public Product addMediaListItem(Media mediaListItem) {
    this.mediaList.add(mediaListItem);
    return this;
  }

  @ApiModelProperty(example = "null", value = "")
  public List<Media> getMediaList() {
    return mediaList;
  }

  public void setMediaList(List<Media> mediaList) {
    this.mediaList = mediaList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Product product = (Product) o;
    // The class check above ensures o is a Product, so super.equals passes its own getClass test
    // and then compares id, name and type.
    return Objects.equals(this.mediaList, product.mediaList) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode is folded in as one more value, matching equals, which also uses both the
    // list and the inherited fields.
    return Objects.hash(mediaList, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Product {\n");
    // The whole SnapResult text, with its lines indented, is nested as the first entry of this
    // block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    mediaList: ").append(toIndentedString(mediaList)).append("\n");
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
