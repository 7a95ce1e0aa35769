/*
 * Wraps one client id string and passes it through a Parcel as that single string. CREATOR
 * rebuilds the object through the public constructor.
 */
package android.car.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/** What a remote task client is registered as: the id that its tasks are addressed to. */
public final class RemoteTaskClientRegistrationInfo implements Parcelable {
  public static final Parcelable.Creator<RemoteTaskClientRegistrationInfo> CREATOR =
      new Parcelable.Creator<RemoteTaskClientRegistrationInfo>() {
        @Override
        public RemoteTaskClientRegistrationInfo createFromParcel(Parcel in) {
          // Reads exactly the one string that writeToParcel writes. Parcel's string encoding
          // carries null as well, so a null id comes back null.
          return new RemoteTaskClientRegistrationInfo(in.readString());
        }

        @Override
        public RemoteTaskClientRegistrationInfo[] newArray(int size) {
          return new RemoteTaskClientRegistrationInfo[size];
        }
      };

  private final String mClientId;

  public RemoteTaskClientRegistrationInfo(String clientId) {
    mClientId = clientId;
  }

  public String getClientId() {
    return mClientId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mClientId);
  }
}
