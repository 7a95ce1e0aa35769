/*
 * Carries a request id between processes as a Parcelable; that single int is all that is written
 * and read.
 */
package android.media.tv;

import android.os.Parcel;
import android.os.Parcelable;

/** A TV input's answer to a broadcast info request, matched to it by request id. */
public class BroadcastInfoResponse implements Parcelable {
  public static final Parcelable.Creator<BroadcastInfoResponse> CREATOR =
      new Parcelable.Creator<BroadcastInfoResponse>() {
        @Override
        public BroadcastInfoResponse createFromParcel(Parcel source) {
          // Reads the single int that writeToParcel writes, so the two must change together.
          return new BroadcastInfoResponse(source.readInt());
        }

        @Override
        public BroadcastInfoResponse[] newArray(int size) {
          return new BroadcastInfoResponse[size];
        }
      };

  private final int mRequestId;

  public BroadcastInfoResponse(int requestId) {
    mRequestId = requestId;
  }

  public int getRequestId() {
    return mRequestId;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mRequestId);
  }
}
