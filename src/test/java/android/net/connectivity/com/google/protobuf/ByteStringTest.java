/*
 * Tests the byte iterator of a ByteString. It must yield each byte in order, including negative
 * ones, then report no more bytes, throw NoSuchElementException past the end, and refuse remove.
 */
package android.net.connectivity.com.google.protobuf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class ByteStringTest {
  @Test
  void iteratorGivesEachByteInOrderThenStops() {
    // The -1 byte must come back as the signed byte -1, not as 255.
    ByteString.ByteIterator it = ByteString.copyFrom(new byte[] {3, -1, 7}).iterator();
    List<Byte> seen = new ArrayList<>();
    while (it.hasNext()) {
      seen.add(it.nextByte());
    }

    assertEquals(List.of((byte) 3, (byte) -1, (byte) 7), seen);
    assertFalse(it.hasNext());
    assertThrows(NoSuchElementException.class, it::nextByte);
  }

  @Test
  void iteratorRefusesRemoval() {
    ByteString.ByteIterator it = ByteString.copyFromUtf8("a").iterator();
    // next() is the boxed Byte form of nextByte, so it is compared with 'a' cast to byte.
    assertEquals((byte) 'a', it.next());

    assertThrows(UnsupportedOperationException.class, it::remove);
  }
}
