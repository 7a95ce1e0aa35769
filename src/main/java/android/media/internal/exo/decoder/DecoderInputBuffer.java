/*
 * An input buffer for one sample, whose heap-allocated data grows on demand and is reset by clear.
 */
package android.media.internal.exo.decoder;

import java.nio.ByteBuffer;

/** Holds one sample for a decoder: its bytes from position 0 to the limit, and its time. */
public class DecoderInputBuffer extends Buffer {
  public ByteBuffer data;
  public long timeUs;

  /** Makes room for length bytes; what the buffer held is dropped. */
  public void ensureSpaceForWrite(int length) {
    // Reallocates only when the buffer is too small: a 1024-byte buffer is kept for a 512-byte
    // write, while a 2048-byte write allocates a new one; either way clear leaves position 0 and
    // the limit at capacity.
    if (data == null || data.capacity() < length) {
      data = ByteBuffer.allocate(length);
    }
    data.clear();
  }

  @Override
  public void clear() {
    super.clear();
    if (data != null) {
      data.clear();
    }
  }
}
