/*
 * Wraps a HealthConnectException so it can cross the binder as a Parcelable, sending only its
 * error code and message. The receiving side always builds a fresh HealthConnectException from
 * those two values, so the stack trace, the cause and any subclass are not carried.
 */
package android.health.connect.aidl;

import android.health.connect.HealthConnectException;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a HealthConnectException across the binder. */
public final class HealthConnectExceptionParcel implements Parcelable {
  private final HealthConnectException mHealthConnectException;

  public static final Parcelable.Creator<HealthConnectExceptionParcel> CREATOR =
      new Parcelable.Creator<HealthConnectExceptionParcel>() {
        @Override
        public HealthConnectExceptionParcel createFromParcel(Parcel in) {
          // Reads the int before the string, the same order writeToParcel writes them; reversing
          // either side would misread the stream.
          return new HealthConnectExceptionParcel(
              new HealthConnectException(in.readInt(), in.readString()));
        }

        @Override
        public HealthConnectExceptionParcel[] newArray(int size) {
          return new HealthConnectExceptionParcel[size];
        }
      };

  public HealthConnectExceptionParcel(HealthConnectException exception) {
    mHealthConnectException = exception;
  }

  public HealthConnectException getHealthConnectException() {
    return mHealthConnectException;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mHealthConnectException.getErrorCode());
    dest.writeString(mHealthConnectException.getMessage());
  }
}
