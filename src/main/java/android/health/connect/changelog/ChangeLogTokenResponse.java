/*
 * Wraps a single change-log token string for the binder. writeToParcel and createFromParcel move
 * only that string, so the token arrives unchanged and a null token stays null.
 */
package android.health.connect.changelog;

import android.os.Parcel;
import android.os.Parcelable;

/** A token that marks the present point of the change log, to read later changes from. */
public final class ChangeLogTokenResponse implements Parcelable {
  private final String mToken;

  public static final Parcelable.Creator<ChangeLogTokenResponse> CREATOR =
      new Parcelable.Creator<ChangeLogTokenResponse>() {
        @Override
        public ChangeLogTokenResponse createFromParcel(Parcel in) {
          return new ChangeLogTokenResponse(in.readString());
        }

        @Override
        public ChangeLogTokenResponse[] newArray(int size) {
          return new ChangeLogTokenResponse[size];
        }
      };

  public ChangeLogTokenResponse(String token) {
    mToken = token;
  }

  /**
   * Returns the token as received; the class only carries it and never reads its contents.
   */
  public String getToken() {
    return mToken;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mToken);
  }
}
