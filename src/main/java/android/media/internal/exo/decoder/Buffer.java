/*
 * Base for decoder buffers that keeps flags as a bit set: addFlag ORs bits in, clear zeroes them
 * all, and isEndOfStream tests the end-of-stream bit.
 */
package android.media.internal.exo.decoder;

/** A buffer with flags, such as the one that marks the end of the stream. */
public abstract class Buffer {
  public static final int FLAG_END_OF_STREAM = 4;

  private int flags;

  public void clear() {
    flags = 0;
  }

  public final boolean isEndOfStream() {
    return (flags & FLAG_END_OF_STREAM) != 0;
  }

  public final void addFlag(int flag) {
    flags |= flag;
  }
}
