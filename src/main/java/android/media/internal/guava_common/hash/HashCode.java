/*
 * Keeps its bytes private by copying them on the way in and on the way out.
 */
package android.media.internal.guava_common.hash;

/** The bytes of a hash; its text form is their hex, in order. */
@ElementTypesAreNonnullByDefault
public final class HashCode {
  private final byte[] bytes;

  private HashCode(byte[] bytes) {
    this.bytes = bytes;
  }

  public static HashCode fromBytes(byte[] bytes) {
    return new HashCode(bytes.clone());
  }

  public byte[] asBytes() {
    return bytes.clone();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(2 * bytes.length);
    for (byte b : bytes) {
      // Writes two lowercase hex digits per byte, high half first. The mask after the shift undoes
      // sign extension, so byte -1 gives ff and 0x3A gives 3a.
      sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return sb.toString();
  }
}
