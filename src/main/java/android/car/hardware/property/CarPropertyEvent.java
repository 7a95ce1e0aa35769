/*
 * Pairs an event type with a property value and carries both across processes. writeToParcel
 * writes the type as an int, then the value as a typed object, and CREATOR reads them in that
 * order. The type is PROPERTY_EVENT_PROPERTY_CHANGE (0) for a new value or PROPERTY_EVENT_ERROR
 * (1) for an error.
 */
package android.car.hardware.property;

import android.os.Parcel;
import android.os.Parcelable;

/** What the car service tells of a property: a new value, or an error in one of its areas. */
public final class CarPropertyEvent implements Parcelable {
  public static final int PROPERTY_EVENT_PROPERTY_CHANGE = 0;
  public static final int PROPERTY_EVENT_ERROR = 1;

  public static final Parcelable.Creator<CarPropertyEvent> CREATOR =
      new Parcelable.Creator<CarPropertyEvent>() {
        @Override
        public CarPropertyEvent createFromParcel(Parcel in) {
          return new CarPropertyEvent(in.readInt(), in.readTypedObject(CarPropertyValue.CREATOR));
        }

        @Override
        public CarPropertyEvent[] newArray(int size) {
          return new CarPropertyEvent[size];
        }
      };

  private final int mEventType;
  private final CarPropertyValue<?> mCarPropertyValue;

  public CarPropertyEvent(int eventType, CarPropertyValue<?> carPropertyValue) {
    mEventType = eventType;
    mCarPropertyValue = carPropertyValue;
  }

  public int getEventType() {
    return mEventType;
  }

  public CarPropertyValue<?> getCarPropertyValue() {
    return mCarPropertyValue;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mEventType);
    // writeTypedObject marks null, so an event without a value comes back with a null value.
    dest.writeTypedObject(mCarPropertyValue, flags);
  }
}
