/*
 * An Authority subtype with no fields. Its parcel form is empty: createFromParcel reads nothing
 * and writeToParcel writes nothing, so values written around it stay in line.
 */
package android.app.admin;

import android.os.Parcel;
import android.os.Parcelable;

/** An authority that the caller does not know. */
public final class UnknownAuthority extends Authority {
  public static final Parcelable.Creator<UnknownAuthority> CREATOR = new Parcelable.Creator<UnknownAuthority>() {
    @Override
    public UnknownAuthority createFromParcel(Parcel source) {
      return new UnknownAuthority();
    }

    @Override
    public UnknownAuthority[] newArray(int size) {
      return new UnknownAuthority[size];
    }
  };

  public UnknownAuthority() {}

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
