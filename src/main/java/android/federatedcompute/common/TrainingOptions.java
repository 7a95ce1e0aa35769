/*
 * Immutable holder of a population name that travels through a Parcel as a single string.
 */
package android.federatedcompute.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Which federated population a training job belongs to. */
public final class TrainingOptions implements Parcelable {
  private final String mPopulationName;

  public static final Parcelable.Creator<TrainingOptions> CREATOR =
      new Parcelable.Creator<TrainingOptions>() {
        @Override
        public TrainingOptions createFromParcel(Parcel in) {
          return new TrainingOptions(in.readString());
        }

        @Override
        public TrainingOptions[] newArray(int size) {
          return new TrainingOptions[size];
        }
      };

  public TrainingOptions(String populationName) {
    mPopulationName = populationName;
  }

  public String getPopulationName() {
    return mPopulationName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel holds only this string, so any added field must be written here and read in
    // createFromParcel in the same order; a null name is written and read back as null.
    dest.writeString(mPopulationName);
  }
}
