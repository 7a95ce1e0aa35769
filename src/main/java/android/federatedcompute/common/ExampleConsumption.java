/*
 * Immutable pair of a collection name and an example count that can be sent through a Parcel;
 * writeToParcel writes the name and then the count, and CREATOR reads them back in that same
 * order.
 */
package android.federatedcompute.common;

import android.os.Parcel;
import android.os.Parcelable;

/** How many examples a training round took from one collection. */
public final class ExampleConsumption implements Parcelable {
  private final String mCollectionName;
  private final int mExampleCount;

  public static final Parcelable.Creator<ExampleConsumption> CREATOR =
      new Parcelable.Creator<ExampleConsumption>() {
        @Override
        public ExampleConsumption createFromParcel(Parcel in) {
          // The reads must follow the write order; Java evaluates constructor arguments left to
          // right, so the string is read before the int.
          return new ExampleConsumption(in.readString(), in.readInt());
        }

        @Override
        public ExampleConsumption[] newArray(int size) {
          return new ExampleConsumption[size];
        }
      };

  public ExampleConsumption(String collectionName, int exampleCount) {
    mCollectionName = collectionName;
    mExampleCount = exampleCount;
  }

  public String getCollectionName() {
    return mCollectionName;
  }

  public int getExampleCount() {
    return mExampleCount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mCollectionName);
    dest.writeInt(mExampleCount);
  }
}
