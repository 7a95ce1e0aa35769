/*
 * Abstract destination of chars. Subclasses supply openStream, which gives a Writer that callers
 * write chars to.
 */
package android.media.internal.guava_common.io;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.Writer;

/** A place that chars can be written to, through a new writer each time. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class CharSink {
  protected CharSink() {}

  public abstract Writer openStream() throws IOException;
}
