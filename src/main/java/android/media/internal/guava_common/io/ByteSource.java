/*
 * Abstract origin of bytes. Subclasses supply openStream, and read opens a new stream, reads it to
 * the end with readAllBytes, and closes it even when reading throws.
 */
package android.media.internal.guava_common.io;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.InputStream;

/** A place that bytes can be read from, through a new stream each time. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class ByteSource {
  protected ByteSource() {}

  public abstract InputStream openStream() throws IOException;

  /** All the bytes, read through a stream that is closed after. */
  public byte[] read() throws IOException {
    try (InputStream in = openStream()) {
      return in.readAllBytes();
    }
  }

  protected void $$robo$init() {}
}
