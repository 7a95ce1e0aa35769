/*
 * Holds a measured distance and its error in metres, and moves them across processes as two
 * doubles. writeToParcel writes the distance then the error, and CREATOR reads them in that order,
 * since Java evaluates constructor arguments left to right.
 */
package android.bluetooth.le;

import android.os.Parcel;
import android.os.Parcelable;

/** A measured distance to a remote device, with its error. */
public final class DistanceMeasurementResult implements Parcelable {
  private final double mMeters;
  private final double mErrorMeters;

  public static final Parcelable.Creator<DistanceMeasurementResult> CREATOR =
      new Parcelable.Creator<DistanceMeasurementResult>() {
        @Override
        public DistanceMeasurementResult createFromParcel(Parcel in) {
          return new DistanceMeasurementResult(in.readDouble(), in.readDouble());
        }

        @Override
        public DistanceMeasurementResult[] newArray(int size) {
          return new DistanceMeasurementResult[size];
        }
      };

  /**
   * Package-private, so outside this package new results come only from CREATOR.
   */
  DistanceMeasurementResult(double meters, double errorMeters) {
    mMeters = meters;
    mErrorMeters = errorMeters;
  }

  public double getResultMeters() {
    return mMeters;
  }

  public double getErrorMeters() {
    return mErrorMeters;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(mMeters);
    dest.writeDouble(mErrorMeters);
  }
}
