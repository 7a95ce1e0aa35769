/*
 * A parcelable with no fields; because the constructor is private, the creator is the only way to
 * get an instance.
 */
package android.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An intent that another process may send on this one's behalf. It carries no values: nothing in
 * the program makes or sends one.
 */
public final class PendingIntent implements Parcelable {
  public static final Parcelable.Creator<PendingIntent> CREATOR =
      new Parcelable.Creator<PendingIntent>() {
        @Override
        public PendingIntent createFromParcel(Parcel in) {
          // Reads nothing, matching writeToParcel, which writes nothing, so the values written
          // around it in a parcel stay in line.
          return new PendingIntent();
        }

        @Override
        public PendingIntent[] newArray(int size) {
          return new PendingIntent[size];
        }
      };

  private PendingIntent() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
