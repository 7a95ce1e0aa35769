/*
 * Holds one property's value for one area and carries it across processes. The property id and
 * area id go as ints, then the value through writeValue, which records its type so readValue in
 * CREATOR can rebuild it. CREATOR reads in the same order the fields were written.
 */
package android.car.hardware.property;

import android.os.Parcel;
import android.os.Parcelable;

/** The value of one vehicle property in one area. */
public final class CarPropertyValue<T> implements Parcelable {
  public static final Parcelable.Creator<CarPropertyValue> CREATOR =
      new Parcelable.Creator<CarPropertyValue>() {
        @Override
        public CarPropertyValue createFromParcel(Parcel in) {
          // The raw CarPropertyValue type lets one CREATOR serve values of any T.
          return new CarPropertyValue<>(in.readInt(), in.readInt(), in.readValue(null));
        }

        @Override
        public CarPropertyValue[] newArray(int size) {
          return new CarPropertyValue[size];
        }
      };

  private final int mPropertyId;
  private final int mAreaId;
  private final T mValue;

  public CarPropertyValue(int propertyId, int areaId, T value) {
    mPropertyId = propertyId;
    mAreaId = areaId;
    mValue = value;
  }

  public int getPropertyId() {
    return mPropertyId;
  }

  public int getAreaId() {
    return mAreaId;
  }

  public T getValue() {
    return mValue;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mPropertyId);
    dest.writeInt(mAreaId);
    dest.writeValue(mValue);
  }
}
