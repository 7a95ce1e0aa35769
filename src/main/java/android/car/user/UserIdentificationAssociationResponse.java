/*
 * Carries an int array across a Parcel. writeToParcel writes it with writeIntArray, and CREATOR
 * rebuilds it with createIntArray.
 */
package android.car.user;

import android.os.Parcel;
import android.os.Parcelable;

/** The user's identification association: one value for each type that was asked for. */
public final class UserIdentificationAssociationResponse implements Parcelable {
  public static final Parcelable.Creator<UserIdentificationAssociationResponse> CREATOR =
      new Parcelable.Creator<UserIdentificationAssociationResponse>() {
        @Override
        public UserIdentificationAssociationResponse createFromParcel(Parcel in) {
          // createIntArray returns a new array of the written length, or null when a null array
          // was written.
          return new UserIdentificationAssociationResponse(in.createIntArray());
        }

        @Override
        public UserIdentificationAssociationResponse[] newArray(int size) {
          return new UserIdentificationAssociationResponse[size];
        }
      };

  private final int[] mValues;

  public UserIdentificationAssociationResponse(int[] values) {
    mValues = values;
  }

  /**
   * Returns the stored array itself, so changes made to it show up in later writeToParcel calls.
   */
  public int[] getValues() {
    return mValues;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeIntArray(mValues);
  }
}
