/*
 * Names an app component by package and class and round-trips both strings through a parcel. The
 * CREATOR reads the package before the class, matching the order writeToParcel writes them.
 */
package android.content;

import android.os.Parcel;
import android.os.Parcelable;

/** An app component, by its package and class names. */
public final class ComponentName implements Parcelable {
  public static final Parcelable.Creator<ComponentName> CREATOR =
      new Parcelable.Creator<ComponentName>() {
        @Override
        public ComponentName createFromParcel(Parcel in) {
          // Argument order matters here: the first string read is the package and the second is
          // the class.
          return new ComponentName(in.readString(), in.readString());
        }

        @Override
        public ComponentName[] newArray(int size) {
          return new ComponentName[size];
        }
      };

  private final String mPackage;
  private final String mClass;

  public ComponentName(String pkg, String cls) {
    mPackage = pkg;
    mClass = cls;
  }

  public String getPackageName() {
    return mPackage;
  }

  public String getClassName() {
    return mClass;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mPackage);
    dest.writeString(mClass);
  }
}
