/*
 * Marshals as zero bytes: writeToParcel writes nothing and CREATOR reads nothing, returning a
 * fresh instance each time.
 */
package android.car.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which user lifecycle events an app listens to. It carries no values: nothing in the program sets
 * or reads one.
 */
public final class UserLifecycleEventFilter implements Parcelable {
  public static final Parcelable.Creator<UserLifecycleEventFilter> CREATOR =
      new Parcelable.Creator<UserLifecycleEventFilter>() {
        @Override
        public UserLifecycleEventFilter createFromParcel(Parcel in) {
          // Nothing is read, so this consumes none of the parcel and leaves any following data
          // where the writer put it.
          return new UserLifecycleEventFilter();
        }

        @Override
        public UserLifecycleEventFilter[] newArray(int size) {
          return new UserLifecycleEventFilter[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
