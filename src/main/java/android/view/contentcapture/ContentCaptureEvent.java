/*
 * Carries one content capture event type across a parcel: writeToParcel writes the type as an int,
 * and CREATOR reads it back into a new event.
 */
package android.view.contentcapture;

import android.os.Parcel;
import android.os.Parcelable;

/** Something that happened to an app's content, such as a view that appeared. */
public final class ContentCaptureEvent implements Parcelable {
  public static final int TYPE_VIEW_APPEARED = 1;
  public static final int TYPE_VIEW_DISAPPEARED = 2;

  public static final Parcelable.Creator<ContentCaptureEvent> CREATOR = new Parcelable.Creator<ContentCaptureEvent>() {
    @Override
    public ContentCaptureEvent createFromParcel(Parcel in) {
      // Reads the one int that writeToParcel writes, so the type round-trips unchanged.
      return new ContentCaptureEvent(in.readInt());
    }

    @Override
    public ContentCaptureEvent[] newArray(int size) {
      return new ContentCaptureEvent[size];
    }
  };

  private final int mType;

  public ContentCaptureEvent(int type) {
    // The type is kept as given; values other than the two constants are not rejected.
    mType = type;
  }

  public int getType() {
    return mType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mType);
  }
}
