/*
 * Static factory for hash functions. md5 and sha256 each wrap a platform MessageDigest algorithm
 * by name. concatenating builds a composite whose makeHash joins the hash bytes of the hashers it
 * is given, in array order.
 */
package android.media.internal.guava_common.hash;

import java.io.ByteArrayOutputStream;

/** The hash functions. */
@ElementTypesAreNonnullByDefault
public final class Hashing {
  private Hashing() {}

  public static HashFunction md5() {
    return new MessageDigestHashFunction("MD5");
  }

  public static HashFunction sha256() {
    return new MessageDigestHashFunction("SHA-256");
  }

  /** A function whose hash code is those of the given functions, one after another. */
  public static HashFunction concatenating(
      HashFunction first, HashFunction second, HashFunction... rest) {
    // There are two fixed slots plus rest, so with one extra function the array has three entries
    // and rest is copied in from index 2.
    HashFunction[] functions = new HashFunction[rest.length + 2];
    functions[0] = first;
    functions[1] = second;
    System.arraycopy(rest, 0, functions, 2, rest.length);
    return new ConcatenatedHashFunction(functions);
  }

  private static final class ConcatenatedHashFunction extends AbstractCompositeHashFunction {
    ConcatenatedHashFunction(HashFunction... functions) {
      super(functions);
    }

    @Override
    HashCode makeHash(Hasher[] hashers) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // The bytes are appended in array order, so for MD5 then SHA-256 the result is 16 + 32 = 48
      // bytes, with the MD5 bytes first.
      for (Hasher hasher : hashers) {
        bytes.writeBytes(hasher.hash().asBytes());
      }
      return HashCode.fromBytes(bytes.toByteArray());
    }
  }
}
