/*
 * Mutable rectangle given by its left, top, right and bottom edges, with value equality and a
 * Parcel form of four ints in that order. CREATOR builds an empty Rect and fills it through
 * readFromParcel, which goes through set, as the four-argument constructor does.
 */
package android.graphics;

import android.os.Parcel;
import android.os.Parcelable;

/** A rectangle by its four edges. */
public final class Rect implements Parcelable {
  public static final Parcelable.Creator<Rect> CREATOR = new Parcelable.Creator<Rect>() {
    @Override
    public Rect createFromParcel(Parcel in) {
      Rect r = new Rect();
      r.readFromParcel(in);
      return r;
    }

    @Override
    public Rect[] newArray(int size) {
      return new Rect[size];
    }
  };

  public int left;
  public int top;
  public int right;
  public int bottom;

  public Rect() {}

  public Rect(int left, int top, int right, int bottom) {
    set(left, top, right, bottom);
  }

  public void set(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public int width() {
    // No ordering of the edges is enforced, so right below left gives a negative width: Rect(10,
    // 0, 4, 0) has width -6.
    return right - left;
  }

  public int height() {
    return bottom - top;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Rect r && left == r.left && top == r.top && right == r.right && bottom == r.bottom;
  }

  @Override
  public int hashCode() {
    // Example: Rect(1, 2, 3, 4) hashes to ((1 * 31 + 2) * 31 + 3) * 31 + 4 = 31810.
    return ((left * 31 + top) * 31 + right) * 31 + bottom;
  }

  @Override
  public String toString() {
    return "Rect(" + left + ", " + top + " - " + right + ", " + bottom + ")";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // readFromParcel reads the four ints back in this same order, relying on left-to-right
    // evaluation of set's arguments.
    out.writeInt(left);
    out.writeInt(top);
    out.writeInt(right);
    out.writeInt(bottom);
  }

  /** Sets the edges from what writeToParcel wrote. */
  public void readFromParcel(Parcel in) {
    set(in.readInt(), in.readInt(), in.readInt(), in.readInt());
  }
}
