/*
 * Holds an association's id and the package name of the app that owns it, and carries both across
 * a binder as a Parcelable. CREATOR rebuilds an instance by reading the int and then the string,
 * the same order writeToParcel writes them.
 */
package android.companion;

import android.os.Parcel;
import android.os.Parcelable;

/** An app's association with a companion device. */
public final class AssociationInfo implements Parcelable {
  private final int mId;
  private final String mPackageName;

  public static final Parcelable.Creator<AssociationInfo> CREATOR =
      new Parcelable.Creator<AssociationInfo>() {
        @Override
        public AssociationInfo createFromParcel(Parcel in) {
          // The id is read before the package name, matching writeToParcel.
          return new AssociationInfo(in.readInt(), in.readString());
        }

        @Override
        public AssociationInfo[] newArray(int size) {
          return new AssociationInfo[size];
        }
      };

  public AssociationInfo(int id, String packageName) {
    mId = id;
    mPackageName = packageName;
  }

  public int getId() {
    return mId;
  }

  public String getPackageName() {
    return mPackageName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mId);
    dest.writeString(mPackageName);
  }
}
