/*
 * Formats a property id for logs; for example 255 gives 0xff and -1 gives 0xffffffff.
 */
package android.car;

/** Names of the vehicle's properties, for logs. */
public final class VehiclePropertyIds {
  private VehiclePropertyIds() {}

  /** The property's id in hex, as no name is listed for it. */
  public static String toString(int propertyId) {
    return "0x" + Integer.toHexString(propertyId);
  }
}
