/*
 * Carries a satellite service's capabilities across a parcel. writeToParcel writes the radio
 * technologies, then the pointing flag, then the datagram size limit, and CREATOR reads them back
 * in that same order into the public fields of a new instance.
 */
package android.telephony.satellite.stub;

import android.os.Parcel;
import android.os.Parcelable;

/** The satellite service's form of its capabilities. */
public final class SatelliteCapabilities implements Parcelable {
  public static final Parcelable.Creator<SatelliteCapabilities> CREATOR = new Parcelable.Creator<SatelliteCapabilities>() {
    @Override
    public SatelliteCapabilities createFromParcel(Parcel in) {
      // Fields are read in exactly the order writeToParcel writes them, so changing one side alone
      // misreads every later field.
      SatelliteCapabilities capabilities = new SatelliteCapabilities();
      capabilities.supportedRadioTechnologies = in.createIntArray();
      capabilities.isPointingRequired = in.readBoolean();
      capabilities.maxBytesPerOutgoingDatagram = in.readInt();
      return capabilities;
    }

    @Override
    public SatelliteCapabilities[] newArray(int size) {
      return new SatelliteCapabilities[size];
    }
  };

  public int[] supportedRadioTechnologies;
  public boolean isPointingRequired;
  public int maxBytesPerOutgoingDatagram;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeIntArray(supportedRadioTechnologies);
    out.writeBoolean(isPointingRequired);
    out.writeInt(maxBytesPerOutgoingDatagram);
  }
}
