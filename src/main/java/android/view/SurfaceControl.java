package android.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A handle to a surface that the compositor draws. It carries no values: no renderer stands behind
 * it here.
 */
public final class SurfaceControl implements Parcelable {
  public static final Parcelable.Creator<SurfaceControl> CREATOR =
      new Parcelable.Creator<SurfaceControl>() {
        @Override
        public SurfaceControl createFromParcel(Parcel in) {
          return new SurfaceControl();
        }

        @Override
        public SurfaceControl[] newArray(int size) {
          return new SurfaceControl[size];
        }
      };

  public SurfaceControl() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
