/*
 * Wraps a byte array that no method here writes to, so the contents are fixed once built. Equality
 * and hashing compare contents, so equal bytes make equal keys.
 */
package android.net.connectivity.com.google.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** An immutable sequence of bytes. */
public final class ByteString implements Iterable<Byte> {
  private final byte[] bytes;

  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString copyFrom(byte[] bytes) {
    // Cloning keeps later writes to the caller's array from reaching this string.
    return new ByteString(bytes.clone());
  }

  public static ByteString copyFromUtf8(String text) {
    // Characters outside ASCII take two to four bytes in UTF-8, so size() can be larger than the
    // text's length.
    return new ByteString(text.getBytes(StandardCharsets.UTF_8));
  }

  public int size() {
    return bytes.length;
  }

  /** The byte at index, which the caller has already checked against size(). */
  byte internalByteAt(int index) {
    // Only the array's own check applies here: an index outside 0 to size()-1 throws
    // ArrayIndexOutOfBoundsException.
    return bytes[index];
  }

  @Override
  public ByteIterator iterator() {
    return new ByteString$1(this);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ByteString other && Arrays.equals(bytes, other.bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  /** An iterator over the bytes that gives each without boxing. */
  public interface ByteIterator extends Iterator<Byte> {
    byte nextByte();
  }

  /** Boxes nextByte() for next(); removal is not supported. */
  abstract static class AbstractByteIterator implements ByteIterator {
    protected void $$robo$init() {}

    @Override
    public final Byte next() {
      // Autoboxing goes through Byte.valueOf, which caches every byte value, so no new object is
      // made per call.
      return nextByte();
    }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }
  }
}
