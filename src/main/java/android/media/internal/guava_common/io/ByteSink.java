/*
 * Abstract destination of bytes. Subclasses supply openStream, and write opens a fresh stream,
 * writes the whole array and closes it through try-with-resources, so the stream is closed even
 * when writing throws.
 */
package android.media.internal.guava_common.io;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.OutputStream;

/** A place that bytes can be written to, through a new stream each time. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class ByteSink {
  protected ByteSink() {}

  public abstract OutputStream openStream() throws IOException;

  /** Writes all the bytes, then closes the stream. */
  public void write(byte[] bytes) throws IOException {
    checkNotNull(bytes);
    try (OutputStream out = openStream()) {
      out.write(bytes);
    }
  }

  protected void $$robo$init() {}
}
