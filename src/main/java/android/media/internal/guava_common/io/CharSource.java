/*
 * Abstract origin of chars. Subclasses supply openStream, which gives a Reader that callers read
 * chars from.
 */
package android.media.internal.guava_common.io;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.Reader;

/** A place that chars can be read from, through a new reader each time. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class CharSource {
  protected CharSource() {}

  public abstract Reader openStream() throws IOException;
}
