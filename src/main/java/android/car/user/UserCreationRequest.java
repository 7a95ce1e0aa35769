/*
 * Marshals as zero bytes: writeToParcel writes nothing and CREATOR reads nothing, returning a
 * fresh instance each time.
 */
package android.car.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the user service to create a user. It carries no values: nothing in the program sets
 * or reads one.
 */
public final class UserCreationRequest implements Parcelable {
  public static final Parcelable.Creator<UserCreationRequest> CREATOR =
      new Parcelable.Creator<UserCreationRequest>() {
        @Override
        public UserCreationRequest createFromParcel(Parcel in) {
          // Nothing is read, so this consumes none of the parcel and leaves any following data
          // where the writer put it.
          return new UserCreationRequest();
        }

        @Override
        public UserCreationRequest[] newArray(int size) {
          return new UserCreationRequest[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
