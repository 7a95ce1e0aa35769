/*
 * Checks that a strong interner returns the first instance it was given for any equal value, and
 * refuses null.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class InternersTest {
  @Test
  void strongInternerReturnsTheFirstEqualInstanceAndRefusesNull() {
    Interner<String> interner = Interners.newStrongInterner();
    String first = new String("a");
    assertSame(first, interner.intern(first));
    // A distinct but equal string maps back to the first instance.
    assertSame(first, interner.intern(new String("a")));
    assertThrows(NullPointerException.class, () -> interner.intern(null));
  }
}
