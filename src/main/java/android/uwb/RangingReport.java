/*
 * Wraps a ranging report's metadata bundle so it can cross a parcel. writeToParcel writes the
 * bundle as a typed object, and CREATOR reads it back with PersistableBundle's creator into a new
 * report.
 */
package android.uwb;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

/** One ranging round's report, with the metadata that the UWB stack adds to it. */
public final class RangingReport implements Parcelable {
  private final PersistableBundle mRangingReportMetadata;

  public static final Parcelable.Creator<RangingReport> CREATOR =
      new Parcelable.Creator<RangingReport>() {
        @Override
        public RangingReport createFromParcel(Parcel in) {
          // readTypedObject pairs with writeTypedObject, which also marks a null bundle, so a
          // report with no metadata comes back with null.
          return new RangingReport(in.readTypedObject(PersistableBundle.CREATOR));
        }

        @Override
        public RangingReport[] newArray(int size) {
          return new RangingReport[size];
        }
      };

  /**
   * Package-private, so code outside this package gets reports only from CREATOR.
   */
  RangingReport(PersistableBundle rangingReportMetadata) {
    mRangingReportMetadata = rangingReportMetadata;
  }

  public PersistableBundle getRangingReportMetadata() {
    return mRangingReportMetadata;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedObject(mRangingReportMetadata, flags);
  }
}
