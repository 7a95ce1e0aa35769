/*
 * Checks that an UnknownAuthority survives a Parcel and that Authority equality depends on the
 * class alone.
 */
package android.app.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import android.os.Parcel;
import org.junit.jupiter.api.Test;

class AuthorityTest {
  @Test
  void authoritiesAreEqualExactlyWhenOfOneClass() {
    Parcel p = Parcel.obtain();
    p.writeParcelable(new UnknownAuthority(), 0);
    p.setDataPosition(0);
    Authority read = p.readParcelable(null);

    assertEquals(new UnknownAuthority(), read);
    assertEquals(new UnknownAuthority().hashCode(), read.hashCode());
    assertNotEquals(read, null);
    // An anonymous subclass with no state still differs, so equality needs the same class, not
    // just the same fields.
    assertNotEquals(read, new Authority() {
      @Override
      public void writeToParcel(Parcel dest, int flags) {}
    });
  }
}
