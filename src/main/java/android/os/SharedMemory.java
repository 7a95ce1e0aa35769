/*
 * Backs the block with a heap ByteBuffer, and close drops the buffer so that getSize throws
 * afterwards. Both methods synchronize on the object, so a close cannot interleave with a size
 * read.
 */
package android.os;

import java.nio.ByteBuffer;

/** A block of memory that processes share; here, a buffer that is unusable once closed. */
public final class SharedMemory implements AutoCloseable {
  private ByteBuffer mBuffer;

  private SharedMemory(int size) {
    mBuffer = ByteBuffer.allocate(size);
  }

  public static SharedMemory create(String name, int size) {
    // Zero and negative sizes are refused. The name is not stored.
    if (size <= 0) {
      throw new IllegalArgumentException("Size must be greater than zero");
    }
    return new SharedMemory(size);
  }

  public synchronized int getSize() {
    if (mBuffer == null) {
      throw new IllegalStateException("SharedMemory is closed");
    }
    return mBuffer.capacity();
  }

  @Override
  public synchronized void close() {
    // Closing twice is allowed, since it only sets the field to null again.
    mBuffer = null;
  }
}
