/*
 * Sends a list of AccessLog across the binder as a count followed by each log's package name,
 * operation type and access time in epoch milliseconds. The list is rebuilt in the same order on
 * the other side.
 */
package android.health.connect.accesslog;

import android.os.Parcel;
import android.os.Parcelable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/** Carries access logs across the binder. */
public final class AccessLogsResponseParcel implements Parcelable {
  private final List<AccessLog> mAccessLogs;

  public static final Parcelable.Creator<AccessLogsResponseParcel> CREATOR =
      new Parcelable.Creator<AccessLogsResponseParcel>() {
        @Override
        public AccessLogsResponseParcel createFromParcel(Parcel in) {
          List<AccessLog> logs = new ArrayList<>();
          // Reads back exactly what writeToParcel wrote, entry by entry; a count of zero or less
          // gives an empty list.
          for (int n = in.readInt(); n > 0; n--) {
            logs.add(new AccessLog(in.readString(), in.readInt(),
                Instant.ofEpochMilli(in.readLong())));
          }
          return new AccessLogsResponseParcel(logs);
        }

        @Override
        public AccessLogsResponseParcel[] newArray(int size) {
          return new AccessLogsResponseParcel[size];
        }
      };

  public AccessLogsResponseParcel(List<AccessLog> accessLogs) {
    mAccessLogs = accessLogs;
  }

  public List<AccessLog> getAccessLogs() {
    return mAccessLogs;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mAccessLogs.size());
    for (AccessLog log : mAccessLogs) {
      dest.writeString(log.getPackageName());
      dest.writeInt(log.getOperationType());
      // toEpochMilli drops sub-millisecond detail, so an access 1.5 ms after the epoch comes back
      // as 1 ms.
      dest.writeLong(log.getAccessTime().toEpochMilli());
    }
  }
}
