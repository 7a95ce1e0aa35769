/*
 * Moves one datagram's bytes across a parcel: writeToParcel writes the data array, and CREATOR
 * reads it back into a fresh instance's public field.
 */
package android.telephony.satellite.stub;

import android.os.Parcel;
import android.os.Parcelable;

/** The satellite service's form of one datagram: its bytes. */
public final class SatelliteDatagram implements Parcelable {
  public static final Parcelable.Creator<SatelliteDatagram> CREATOR = new Parcelable.Creator<SatelliteDatagram>() {
    @Override
    public SatelliteDatagram createFromParcel(Parcel in) {
      SatelliteDatagram datagram = new SatelliteDatagram();
      // The array read here is new, so the datagram holds its own bytes rather than the sender's.
      datagram.data = in.createByteArray();
      return datagram;
    }

    @Override
    public SatelliteDatagram[] newArray(int size) {
      return new SatelliteDatagram[size];
    }
  };

  public byte[] data;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(data);
  }
}
