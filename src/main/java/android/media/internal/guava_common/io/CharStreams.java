/*
 * Static helpers for char streams; asWriter adapts any Appendable to the Writer API.
 */
package android.media.internal.guava_common.io;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.io.Writer;

/** Ways to work with streams of chars. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class CharStreams {
  private CharStreams() {}

  /** A writer that appends to target, or target itself where it is a writer. */
  public static Writer asWriter(Appendable target) {
    // A Writer is returned as it is, not wrapped, so closing the result closes target itself.
    if (target instanceof Writer) {
      return (Writer) target;
    }
    return new AppendableWriter(target);
  }
}
