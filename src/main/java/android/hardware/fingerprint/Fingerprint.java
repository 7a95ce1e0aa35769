/*
 * Holds one enrolled fingerprint's name and sensor id, and carries them across a binder as a
 * string and then an int.
 */
package android.hardware.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

/** One enrolled fingerprint: its name and its id on the sensor. */
public final class Fingerprint implements Parcelable {
  public static final Parcelable.Creator<Fingerprint> CREATOR = new Parcelable.Creator<Fingerprint>() {
    @Override
    public Fingerprint createFromParcel(Parcel in) {
      // Reads the name and then the id, the order in which writeToParcel writes them.
      return new Fingerprint(in.readString(), in.readInt());
    }

    @Override
    public Fingerprint[] newArray(int size) {
      return new Fingerprint[size];
    }
  };

  private final String mName;
  private final int mFingerId;

  public Fingerprint(String name, int fingerId) {
    mName = name;
    mFingerId = fingerId;
  }

  public String getName() {
    return mName;
  }

  /**
   * Returns the id given as fingerId, the same value that FingerprintManager.remove passes to the
   * service.
   */
  public int getBiometricId() {
    return mFingerId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mName);
    dest.writeInt(mFingerId);
  }
}
