/*
 * Sends an ordered list of package names across the binder with Parcel's paired writeStringList
 * and createStringArrayList, so the priority order survives the trip.
 */
package android.health.connect.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** Carries the packages whose data counts first for a data category, highest priority first. */
public final class GetPriorityResponseParcel implements Parcelable {
  private final List<String> mPackageNames;

  public static final Parcelable.Creator<GetPriorityResponseParcel> CREATOR =
      new Parcelable.Creator<GetPriorityResponseParcel>() {
        @Override
        public GetPriorityResponseParcel createFromParcel(Parcel in) {
          // createStringArrayList builds a new ArrayList in written order, and a null list written
          // by writeStringList comes back as null.
          return new GetPriorityResponseParcel(in.createStringArrayList());
        }

        @Override
        public GetPriorityResponseParcel[] newArray(int size) {
          return new GetPriorityResponseParcel[size];
        }
      };

  public GetPriorityResponseParcel(List<String> packageNames) {
    mPackageNames = packageNames;
  }

  public List<String> getPriorityResponse() {
    // Returns the held list itself, not a copy.
    return mPackageNames;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(mPackageNames);
  }
}
