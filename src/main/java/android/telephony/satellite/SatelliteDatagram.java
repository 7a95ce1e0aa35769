/*
 * Wraps one byte array and parcels it as a length-prefixed byte array. createByteArray reads back
 * exactly what writeByteArray wrote. The array is held and returned by reference, not copied here.
 */
package android.telephony.satellite;

import android.os.Parcel;
import android.os.Parcelable;

/** The bytes of one message sent or received over satellite. */
public final class SatelliteDatagram implements Parcelable {
  public static final Parcelable.Creator<SatelliteDatagram> CREATOR = new Parcelable.Creator<SatelliteDatagram>() {
    @Override
    public SatelliteDatagram createFromParcel(Parcel in) {
      // A null array written by writeByteArray comes back as null, so a datagram can carry no data
      // at all.
      return new SatelliteDatagram(in.createByteArray());
    }

    @Override
    public SatelliteDatagram[] newArray(int size) {
      return new SatelliteDatagram[size];
    }
  };

  private final byte[] mData;

  public SatelliteDatagram(byte[] data) {
    // Stored as given; later writes to the caller's array change this datagram's content.
    mData = data;
  }

  public byte[] getSatelliteDatagram() {
    return mData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(mData);
  }
}
