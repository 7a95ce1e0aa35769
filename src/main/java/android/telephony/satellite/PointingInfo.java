/*
 * Holds an immutable pair of angles and moves it across a binder as two floats. writeToParcel
 * writes azimuth then elevation, and CREATOR reads them back in that order. A change to either
 * side must be made on both, or the angles swap silently. No range is checked, so any float value
 * passes through unchanged.
 */
package android.telephony.satellite;

import android.os.Parcel;
import android.os.Parcelable;

/** Where the satellite is seen from the device: its azimuth and elevation, in degrees. */
public final class PointingInfo implements Parcelable {
  public static final Parcelable.Creator<PointingInfo> CREATOR = new Parcelable.Creator<PointingInfo>() {
    @Override
    public PointingInfo createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so the first float read becomes the azimuth,
      // matching writeToParcel.
      return new PointingInfo(in.readFloat(), in.readFloat());
    }

    @Override
    public PointingInfo[] newArray(int size) {
      return new PointingInfo[size];
    }
  };

  private final float mAzimuthDegrees;
  private final float mElevationDegrees;

  public PointingInfo(float azimuthDegrees, float elevationDegrees) {
    mAzimuthDegrees = azimuthDegrees;
    mElevationDegrees = elevationDegrees;
  }

  public float getSatelliteAzimuthDegrees() {
    return mAzimuthDegrees;
  }

  public float getSatelliteElevationDegrees() {
    return mElevationDegrees;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Azimuth must come first; CREATOR depends on this order.
    out.writeFloat(mAzimuthDegrees);
    out.writeFloat(mElevationDegrees);
  }

  @Override
  public String toString() {
    return "PointingInfo{azimuth=" + mAzimuthDegrees + ", elevation=" + mElevationDegrees + "}";
  }
}
