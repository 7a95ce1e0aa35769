/*
 * Defines how objects are flattened into a Parcel and rebuilt from it. writeToParcel writes the
 * fields, and a Creator reads them back in the same order to rebuild the object or to make an
 * array of it.
 */
package android.os;

/** An object that can be written to, and rebuilt from, a Parcel. */
public interface Parcelable {
  /** writeToParcel's flag: the object is written as the result of a call. */
  int PARCELABLE_WRITE_RETURN_VALUE = 0x0001;
  /**
   * Bit for describeContents, set when the written object holds a file descriptor.
   */
  int CONTENTS_FILE_DESCRIPTOR = 0x0001;
  int PARCELABLE_STABILITY_LOCAL = 0x0000;
  int PARCELABLE_STABILITY_VINTF = 0x0001;

  int describeContents();

  void writeToParcel(Parcel dest, int flags);

  /**
   * Every implementer reports local stability unless it overrides this.
   */
  default int getStability() {
    return PARCELABLE_STABILITY_LOCAL;
  }

  /** Rebuilds the Parcelable from what its writeToParcel wrote. */
  interface Creator<T> {
    T createFromParcel(Parcel source);

    T[] newArray(int size);
  }

  /** A Creator that is also given the class loader to read nested values with. */
  interface ClassLoaderCreator<T> extends Creator<T> {
    T createFromParcel(Parcel source, ClassLoader loader);
  }
}
