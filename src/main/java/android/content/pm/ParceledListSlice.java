/*
 * Carries a list of Parcelable items through a Parcel as one value: writeToParcel writes the item
 * count and then each item, and CREATOR reads the count and then that many items back, in the same
 * order, into a new slice. The slice keeps the caller's list itself rather than a copy, and
 * getList hands out that same list.
 */
package android.content.pm;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/** A list of Parcelables that crosses a binder as one value. */
public class ParceledListSlice<T extends Parcelable> implements Parcelable {
  @SuppressWarnings("rawtypes")
  public static final Parcelable.Creator<ParceledListSlice> CREATOR = new Parcelable.Creator<ParceledListSlice>() {
    @Override
    public ParceledListSlice createFromParcel(Parcel in) {
      int n = in.readInt();
      // The count read first sizes the list, so it must be the count written by writeToParcel; a
      // negative count makes the ArrayList constructor throw.
      List<Parcelable> list = new ArrayList<>(n);
      for (int i = 0; i < n; i++) {
        list.add(in.readParcelable(ParceledListSlice.class.getClassLoader()));
      }
      return new ParceledListSlice<>(list);
    }

    @Override
    public ParceledListSlice[] newArray(int size) {
      return new ParceledListSlice[size];
    }
  };

  private final List<T> mList;

  public ParceledListSlice(List<T> list) {
    mList = list;
  }

  public List<T> getList() {
    return mList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mList.size());
    for (T item : mList) {
      dest.writeParcelable(item, flags);
    }
  }
}
