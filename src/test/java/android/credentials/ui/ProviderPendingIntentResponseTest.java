/*
 * Checks that a ProviderPendingIntentResponse keeps its result code and optional Intent after
 * being written to a Parcel and read back, including a null Intent.
 */
package android.credentials.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import android.content.Intent;
import android.os.Parcel;
import org.junit.jupiter.api.Test;

class ProviderPendingIntentResponseTest {
  /**
   * Writes the response as a parcelable and rewinds to position 0 so the read starts at the
   * written data, then reads it back. Without the rewind, the read would start past the end of the
   * data.
   */
  private static ProviderPendingIntentResponse roundTrip(ProviderPendingIntentResponse response) {
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(response, 0);
    parcel.setDataPosition(0);
    return parcel.readParcelable(null);
  }

  @Test
  void resultCodeAndIntentAreReadBack() {
    ProviderPendingIntentResponse copy =
        roundTrip(new ProviderPendingIntentResponse(-1, new Intent("done")));

    assertEquals(-1, copy.getResultCode());
    assertEquals("done", copy.getResultData().getAction());
  }

  @Test
  void nullIntentIsReadBackAsNull() {
    ProviderPendingIntentResponse copy = roundTrip(new ProviderPendingIntentResponse(3, null));

    assertEquals(3, copy.getResultCode());
    assertNull(copy.getResultData());
  }
}
