/*
 * Marshals as zero bytes whatever T is: writeToParcel writes nothing, and CREATOR returns a new
 * empty future.
 */
package android.car.util.concurrent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result of type T that the user service is to complete for its caller. It carries no values:
 * nothing in the program completes one.
 */
public final class AndroidFuture<T> implements Parcelable {
  public static final Parcelable.Creator<AndroidFuture> CREATOR =
      new Parcelable.Creator<AndroidFuture>() {
        @Override
        public AndroidFuture createFromParcel(Parcel in) {
          // The raw CREATOR cannot know T, so this yields an AndroidFuture whose type argument the
          // receiver picks.
          return new AndroidFuture<>();
        }

        @Override
        public AndroidFuture[] newArray(int size) {
          return new AndroidFuture[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
