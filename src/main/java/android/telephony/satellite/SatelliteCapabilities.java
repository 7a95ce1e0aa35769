/*
 * Describes a satellite modem's abilities as a set of technology ints, a pointing flag and a byte
 * limit, and carries them across a binder. writeToParcel flattens the set into an int array, then
 * writes the flag and the limit. CREATOR rebuilds a HashSet from the array and reads the other two
 * fields in the same order. The set is stored and returned as given, so whoever holds it shares it
 * with this object.
 */
package android.telephony.satellite;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashSet;
import java.util.Set;

/**
 * What the satellite modem offers: its radio technologies, whether it must be pointed, and the
 * largest datagram it sends.
 */
public final class SatelliteCapabilities implements Parcelable {
  public static final Parcelable.Creator<SatelliteCapabilities> CREATOR = new Parcelable.Creator<SatelliteCapabilities>() {
    @Override
    public SatelliteCapabilities createFromParcel(Parcel in) {
      // Rebuilding into a HashSet means the array's order does not matter, and repeated values
      // collapse into one entry.
      Set<Integer> technologies = new HashSet<>();
      for (int technology : in.createIntArray()) {
        technologies.add(technology);
      }
      // Left-to-right evaluation reads the boolean before the int, matching writeToParcel's order
      // after the array.
      return new SatelliteCapabilities(technologies, in.readBoolean(), in.readInt());
    }

    @Override
    public SatelliteCapabilities[] newArray(int size) {
      return new SatelliteCapabilities[size];
    }
  };

  private final Set<Integer> mSupportedRadioTechnologies;
  private final boolean mIsPointingRequired;
  private final int mMaxBytesPerOutgoingDatagram;

  public SatelliteCapabilities(Set<Integer> supportedRadioTechnologies, boolean isPointingRequired,
      int maxBytesPerOutgoingDatagram) {
    // No copy is made here, so changes the caller later makes to its set show through
    // getSupportedRadioTechnologies.
    mSupportedRadioTechnologies = supportedRadioTechnologies;
    mIsPointingRequired = isPointingRequired;
    mMaxBytesPerOutgoingDatagram = maxBytesPerOutgoingDatagram;
  }

  public Set<Integer> getSupportedRadioTechnologies() {
    return mSupportedRadioTechnologies;
  }

  public boolean isPointingRequired() {
    return mIsPointingRequired;
  }

  public int getMaxBytesPerOutgoingDatagram() {
    return mMaxBytesPerOutgoingDatagram;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The set must be non-null when parceled, since it is streamed; its iteration order is
    // unspecified, which is harmless because the reader builds a set again.
    out.writeIntArray(mSupportedRadioTechnologies.stream().mapToInt(Integer::intValue).toArray());
    out.writeBoolean(mIsPointingRequired);
    out.writeInt(mMaxBytesPerOutgoingDatagram);
  }

  @Override
  public String toString() {
    return "SatelliteCapabilities{technologies=" + mSupportedRadioTechnologies + ", pointingRequired="
        + mIsPointingRequired + ", maxBytes=" + mMaxBytesPerOutgoingDatagram + "}";
  }
}
