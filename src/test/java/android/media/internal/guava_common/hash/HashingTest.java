/*
 * Tests Hashing. A concatenating function's hash is each component's hash in turn. Wide primitive
 * values and byte buffers are fed in as bytes. Bad ranges and use after hash() are refused.
 */
package android.media.internal.guava_common.hash;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;

class HashingTest {
  /**
   * Expected hex digests of the bytes of abc, which the assertions below compare against.
   */
  private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";
  private static final String SHA256_ABC =
      "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";

  @Test
  void aConcatenatingFunctionGivesEachFunctionsHashInTurn() {
    Hasher hasher = Hashing.concatenating(Hashing.md5(), Hashing.sha256()).newHasher();
    assertEquals(MD5_ABC + SHA256_ABC, hasher.putBytes("abc".getBytes(UTF_8)).hash().toString());
  }

  @Test
  void eachHasherOfACompositeTakesTheWholeBuffer() {
    ByteBuffer buffer = ByteBuffer.wrap("xabc".getBytes(UTF_8));
    // Position 1 skips x, leaving abc. Each component hasher sees all of it, giving two equal MD5
    // digests, and the buffer ends at its limit, 4.
    buffer.position(1);
    Hasher hasher = Hashing.concatenating(Hashing.md5(), Hashing.md5()).newHasher();
    assertEquals(MD5_ABC + MD5_ABC, hasher.putBytes(buffer).hash().toString());
    assertEquals(4, buffer.position());
  }

  private static String md5Of(int... values) {
    byte[] bytes = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      // The cast keeps the low 8 bits of each value.
      bytes[i] = (byte) values[i];
    }
    return Hashing.md5().newHasher().putBytes(bytes).hash().toString();
  }

  @Test
  void wideValuesAreTakenAsTheirBytesLowFirst() {
    // putInt(0x64636261) feeds 0x61, 0x62, 0x63, 0x64, low byte first, the same bytes as a, b, c,
    // d. 0f has all-zero bits, so it adds four zero bytes.
    assertEquals(
        md5Of('a', 'b', 'c', 'd', 0, 0, 0, 0),
        Hashing.md5().newHasher().putInt(0x64636261).putFloat(0f).hash().toString());
    // The short gives a then b, the char c gives c then 0, and true gives a single byte 1.
    assertEquals(
        md5Of('a', 'b', 'c', 0, 1),
        Hashing.md5().newHasher().putShort((short) 0x6261).putChar('c').putBoolean(true).hash().toString());
  }

  @Test
  void aBufferWithNoArrayIsTakenByteByByte() {
    // A direct buffer has no backing array, and flip sets position 0 and limit 3.
    ByteBuffer direct = ByteBuffer.allocateDirect(3).put("abc".getBytes(UTF_8)).flip();
    assertEquals(MD5_ABC, Hashing.md5().newHasher().putBytes(direct).hash().toString());
    assertEquals(3, direct.position());
  }

  @Test
  void aRangeOutsideTheArrayOrAUsedHasherIsRefused() {
    Hasher hasher = Hashing.md5().newHasher();
    // Offset 1 plus length 2 runs past the end of a 2-byte array.
    assertThrows(IndexOutOfBoundsException.class, () -> hasher.putBytes(new byte[2], 1, 2));
    hasher.hash();
    assertThrows(IllegalStateException.class, () -> hasher.putByte((byte) 1));
  }
}
