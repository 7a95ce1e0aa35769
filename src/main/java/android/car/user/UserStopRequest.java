/*
 * Marshals as zero bytes: writeToParcel writes nothing and CREATOR reads nothing, returning a
 * fresh instance each time.
 */
package android.car.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the user service to stop a user. It carries no values: nothing in the program sets
 * or reads one.
 */
public final class UserStopRequest implements Parcelable {
  public static final Parcelable.Creator<UserStopRequest> CREATOR =
      new Parcelable.Creator<UserStopRequest>() {
        @Override
        public UserStopRequest createFromParcel(Parcel in) {
          // Nothing is read, so this consumes none of the parcel and leaves any following data in
          // place.
          return new UserStopRequest();
        }

        @Override
        public UserStopRequest[] newArray(int size) {
          return new UserStopRequest[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
