/*
 * The satellite service's pointing data as two public, mutable floats. Unlike the immutable
 * framework form, fields are set directly after construction. The parcel layout, azimuth then
 * elevation as floats, matches the framework PointingInfo, so one side's writeToParcel output can
 * be read by the other's CREATOR.
 */
package android.telephony.satellite.stub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The satellite service's form of where the satellite is seen: azimuth and elevation in degrees.
 */
public final class PointingInfo implements Parcelable {
  public static final Parcelable.Creator<PointingInfo> CREATOR = new Parcelable.Creator<PointingInfo>() {
    @Override
    public PointingInfo createFromParcel(Parcel in) {
      // Built empty and then filled, with azimuth read first to match writeToParcel.
      PointingInfo info = new PointingInfo();
      info.satelliteAzimuth = in.readFloat();
      info.satelliteElevation = in.readFloat();
      return info;
    }

    @Override
    public PointingInfo[] newArray(int size) {
      return new PointingInfo[size];
    }
  };

  /**
   * Defaults to 0 until set, so a PointingInfo that is never filled parcels as two zeros.
   */
  public float satelliteAzimuth;
  public float satelliteElevation;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeFloat(satelliteAzimuth);
    out.writeFloat(satelliteElevation);
  }
}
