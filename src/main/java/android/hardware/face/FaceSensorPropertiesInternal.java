/*
 * Holds one face sensor's id and its enrollment limit, and carries them across a binder as two
 * ints. writeToParcel and CREATOR must keep the same field order.
 */
package android.hardware.face;

import android.os.Parcel;
import android.os.Parcelable;

/** What the face service tells of one of its sensors. */
public final class FaceSensorPropertiesInternal implements Parcelable {
  public static final Parcelable.Creator<FaceSensorPropertiesInternal> CREATOR =
      new Parcelable.Creator<FaceSensorPropertiesInternal>() {
        @Override
        public FaceSensorPropertiesInternal createFromParcel(Parcel in) {
          // Reads sensorId and then maxEnrollmentsPerUser, the order writeToParcel writes them.
          // Swapping either side would silently swap the two values.
          return new FaceSensorPropertiesInternal(in.readInt(), in.readInt());
        }

        @Override
        public FaceSensorPropertiesInternal[] newArray(int size) {
          return new FaceSensorPropertiesInternal[size];
        }
      };

  public final int sensorId;
  public final int maxEnrollmentsPerUser;

  public FaceSensorPropertiesInternal(int sensorId, int maxEnrollmentsPerUser) {
    this.sensorId = sensorId;
    this.maxEnrollmentsPerUser = maxEnrollmentsPerUser;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(sensorId);
    dest.writeInt(maxEnrollmentsPerUser);
  }
}
