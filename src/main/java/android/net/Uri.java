/*
 * Keeps the text it was given, unparsed. Equality, hashing, ordering and the parcel form all work
 * on that text, so two spellings of the same address are different values.
 */
package android.net;

import android.os.Parcel;
import android.os.Parcelable;

/** A reference to a resource, kept as the string that it was parsed from. */
public final class Uri implements Parcelable, Comparable<Uri> {
  public static final Parcelable.Creator<Uri> CREATOR = new Parcelable.Creator<Uri>() {
    @Override
    public Uri createFromParcel(Parcel in) {
      // Reads back the single string that writeToParcel writes, so the two must stay in step.
      return new Uri(in.readString());
    }

    @Override
    public Uri[] newArray(int size) {
      return new Uri[size];
    }
  };

  private final String mUriString;

  private Uri(String uriString) {
    mUriString = uriString;
  }

  public static Uri parse(String uriString) {
    if (uriString == null) {
      throw new NullPointerException("uriString");
    }
    return new Uri(uriString);
  }

  /** The part before the first ':', or null where there is none. */
  public String getScheme() {
    int colon = mUriString.indexOf(':');
    return colon > 0 ? mUriString.substring(0, colon) : null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Uri other && mUriString.equals(other.mUriString);
  }

  @Override
  public int hashCode() {
    return mUriString.hashCode();
  }

  @Override
  public int compareTo(Uri other) {
    return mUriString.compareTo(other.mUriString);
  }

  @Override
  public String toString() {
    return mUriString;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mUriString);
  }
}
