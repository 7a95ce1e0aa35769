/*
 * Holds a menu item's id and title for a selection toolbar and passes them through a parcel.
 */
package android.view.selectiontoolbar;

import android.os.Parcel;
import android.os.Parcelable;

/** One item of a selection toolbar's menu. */
public final class ToolbarMenuItem implements Parcelable {
  public static final Parcelable.Creator<ToolbarMenuItem> CREATOR = new ToolbarMenuItem$1();

  private final int mItemId;
  private final String mTitle;

  public ToolbarMenuItem(int itemId, String title) {
    mItemId = itemId;
    mTitle = title;
  }

  ToolbarMenuItem(Parcel in) {
    // Reads back in writeToParcel's order, id then title; a change to one side must be matched on
    // the other.
    mItemId = in.readInt();
    mTitle = in.readString();
  }

  public int getItemId() {
    return mItemId;
  }

  public String getTitle() {
    return mTitle;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mItemId);
    dest.writeString(mTitle);
  }
}
