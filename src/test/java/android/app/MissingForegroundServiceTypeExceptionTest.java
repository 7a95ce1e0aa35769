/*
 * Round-trips the exception through a Parcel as a Parcelable and checks that its message survives.
 */
package android.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.Parcel;
import org.junit.jupiter.api.Test;

class MissingForegroundServiceTypeExceptionTest {
  @Test
  void theMessageCrossesAParcelThroughTheCreator() {
    Parcel p = Parcel.obtain();
    p.writeParcelable(new MissingForegroundServiceTypeException("no type"), 0);
    // Rewinds to the start so reading begins where writing did.
    p.setDataPosition(0);
    MissingForegroundServiceTypeException read = p.readParcelable(null);

    assertEquals("no type", read.getMessage());
  }
}
