/*
 * An action string plus an optional Bundle of extras, which is created on the first putExtra.
 * Readers treat a missing bundle as having no extras. Across a binder it travels as the action
 * followed by the bundle. getExtras hands out a copy, while the typed getters read the live
 * bundle.
 */
package android.content;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** An action to be performed, with the extra values that go with it. */
public class Intent implements Parcelable {
  public static final String ACTION_USER_UNLOCKED = "android.intent.action.USER_UNLOCKED";
  public static final String ACTION_MANAGED_PROFILE_AVAILABLE =
      "android.intent.action.MANAGED_PROFILE_AVAILABLE";
  public static final String ACTION_MANAGED_PROFILE_UNAVAILABLE =
      "android.intent.action.MANAGED_PROFILE_UNAVAILABLE";
  public static final String EXTRA_USER_HANDLE = "android.intent.extra.user_handle";

  public static final Parcelable.Creator<Intent> CREATOR = new Parcelable.Creator<Intent>() {
    @Override
    public Intent createFromParcel(Parcel in) {
      Intent intent = new Intent(in.readString());
      // The field is set directly because the whole bundle comes from the parcel, matching
      // writeBundle in writeToParcel.
      intent.mExtras = in.readBundle();
      return intent;
    }

    @Override
    public Intent[] newArray(int size) {
      return new Intent[size];
    }
  };

  private String mAction;
  private Bundle mExtras;

  public Intent() {}

  public Intent(String action) {
    mAction = action;
  }

  public String getAction() {
    return mAction;
  }

  public Intent setAction(String action) {
    mAction = action;
    return this;
  }

  public Bundle getExtras() {
    // The caller gets a new bundle with the same entries, so adding or removing keys in it doesn't
    // change this intent.
    return mExtras == null ? null : copy(mExtras);
  }

  private static Bundle copy(Bundle extras) {
    Bundle b = new Bundle();
    b.putAll(extras);
    return b;
  }

  private Bundle extras() {
    // The bundle is created lazily, so intents without extras keep mExtras null; getExtras then
    // returns null and toString leaves the extras out.
    if (mExtras == null) {
      mExtras = new Bundle();
    }
    return mExtras;
  }

  public Intent putExtra(String name, int value) {
    extras().putInt(name, value);
    return this;
  }

  public Intent putExtra(String name, String value) {
    extras().putString(name, value);
    return this;
  }

  public Intent putExtra(String name, Parcelable value) {
    extras().putParcelable(name, value);
    return this;
  }

  public int getIntExtra(String name, int defaultValue) {
    // A missing bundle or a missing name gives back the default. For example,
    // getIntExtra(EXTRA_USER_HANDLE, -1) on a bare intent yields -1.
    return mExtras == null ? defaultValue : mExtras.getInt(name, defaultValue);
  }

  public String getStringExtra(String name) {
    return mExtras == null ? null : mExtras.getString(name);
  }

  public <T extends Parcelable> T getParcelableExtra(String name) {
    return mExtras == null ? null : mExtras.getParcelable(name);
  }

  public <T> T getParcelableExtra(String name, Class<T> clazz) {
    return mExtras == null ? null : mExtras.getParcelable(name, clazz);
  }

  @Override
  public String toString() {
    return "Intent { act=" + mAction + (mExtras == null ? "" : " extras=" + mExtras) + " }";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(mAction);
    out.writeBundle(mExtras);
  }
}
