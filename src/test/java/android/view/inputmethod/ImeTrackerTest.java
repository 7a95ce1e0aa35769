/*
 * Checks that an input method tracking token written to a parcel reads back with the same binder
 * object and the same tag.
 */
package android.view.inputmethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import android.os.Binder;
import android.os.Parcel;
import org.junit.jupiter.api.Test;

class ImeTrackerTest {
  @Test
  void aTokenIsReadBackWithItsBinderAndTag() {
    Binder binder = new Binder();
    Parcel p = Parcel.obtain();
    p.writeParcelable(new ImeTracker.Token(binder, "show"), 0);
    // Rewinds to the start so that the read covers the data just written.
    p.setDataPosition(0);
    ImeTracker.Token read = p.readParcelable(null);

    assertSame(binder, read.getBinder());
    assertEquals("show", read.getTag());
  }
}
