/*
 * Immutable capture stage named by an int id, sent through a Parcel as that single int and read
 * back by CREATOR.
 */
package android.hardware.camera2.extension;

import android.os.Parcel;
import android.os.Parcelable;

/** One capture that a camera extension asks the camera for, named by its id. */
public final class CaptureStageImpl implements Parcelable {
  public static final Parcelable.Creator<CaptureStageImpl> CREATOR = new Parcelable.Creator<CaptureStageImpl>() {
    @Override
    public CaptureStageImpl createFromParcel(Parcel in) {
      return new CaptureStageImpl(in.readInt());
    }

    @Override
    public CaptureStageImpl[] newArray(int size) {
      return new CaptureStageImpl[size];
    }
  };

  public final int id;

  public CaptureStageImpl(int id) {
    this.id = id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel holds nothing but the id, so the single readInt in createFromParcel must stay in
    // step with this.
    dest.writeInt(id);
  }
}
