/*
 * Carries one int, the logging level, across a binder. CREATOR and writeToParcel each move only
 * that value, so any added field must be written and read in the same order in both.
 */
package android.content;

import android.os.Parcel;
import android.os.Parcelable;

/** How an app captures its content for the content capture service. */
public final class ContentCaptureOptions implements Parcelable {
  public static final Parcelable.Creator<ContentCaptureOptions> CREATOR = new Parcelable.Creator<ContentCaptureOptions>() {
    @Override
    public ContentCaptureOptions createFromParcel(Parcel in) {
      return new ContentCaptureOptions(in.readInt());
    }

    @Override
    public ContentCaptureOptions[] newArray(int size) {
      return new ContentCaptureOptions[size];
    }
  };

  /**
   * The field is public and final, so callers read it directly and it is fixed at construction.
   */
  public final int loggingLevel;

  public ContentCaptureOptions(int loggingLevel) {
    this.loggingLevel = loggingLevel;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(loggingLevel);
  }
}
