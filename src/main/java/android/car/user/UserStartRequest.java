/*
 * Marshals as zero bytes: writeToParcel writes nothing and CREATOR reads nothing, returning a
 * fresh instance each time.
 */
package android.car.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the user service to start a user. It carries no values: nothing in the program sets
 * or reads one.
 */
public final class UserStartRequest implements Parcelable {
  public static final Parcelable.Creator<UserStartRequest> CREATOR =
      new Parcelable.Creator<UserStartRequest>() {
        @Override
        public UserStartRequest createFromParcel(Parcel in) {
          // Nothing is read, so this consumes none of the parcel and leaves any following data in
          // place.
          return new UserStartRequest();
        }

        @Override
        public UserStartRequest[] newArray(int size) {
          return new UserStartRequest[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
