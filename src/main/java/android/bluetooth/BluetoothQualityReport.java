/*
 * An immutable link quality report holding a report id and an RSSI; its parcel form is those two
 * ints, in that order.
 */
package android.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

/** A link quality report that the Bluetooth controller sent for a connection. */
public final class BluetoothQualityReport implements Parcelable {
  private final int mQualityReportId;
  private final int mRssi;

  public static final Parcelable.Creator<BluetoothQualityReport> CREATOR =
      new Parcelable.Creator<BluetoothQualityReport>() {
        @Override
        public BluetoothQualityReport createFromParcel(Parcel in) {
          // Java evaluates arguments left to right, so the first int read becomes the report id
          // and the second the RSSI, matching writeToParcel.
          return new BluetoothQualityReport(in.readInt(), in.readInt());
        }

        @Override
        public BluetoothQualityReport[] newArray(int size) {
          return new BluetoothQualityReport[size];
        }
      };

  BluetoothQualityReport(int qualityReportId, int rssi) {
    mQualityReportId = qualityReportId;
    mRssi = rssi;
  }

  public int getQualityReportId() {
    return mQualityReportId;
  }

  public int getRssi() {
    return mRssi;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must stay id, then RSSI, to match createFromParcel.
    dest.writeInt(mQualityReportId);
    dest.writeInt(mRssi);
  }
}
