/*
 * Splits text lazily. on picks a strategy that only finds where separators start and end.
 * splittingIterator asks that strategy for a new SplittingIterator, whose computeNext turns those
 * positions into substrings one piece at a time. AbstractIterator turns computeNext into an
 * Iterator.
 */
package android.media.internal.guava_common.base;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.Iterator;

import javax.annotation.CheckForNull;

/** Splits text into the pieces between its separators. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class Splitter {
  private final Strategy strategy;

  private Splitter(Strategy strategy) {
    this.strategy = strategy;
  }

  public static Splitter on(char separator) {
    return new Splitter(new Splitter$1(CharMatcher.is(separator)));
  }

  public static Splitter on(String separator) {
    // An empty separator fails here with IllegalArgumentException, and a null separator fails with
    // NullPointerException from length().
    checkArgument(separator.length() != 0, "The separator may not be the empty string.");
    return new Splitter(new Splitter$2(separator));
  }

  /** The pieces of sequence, split again each time they are iterated. */
  public Iterable<String> split(CharSequence sequence) {
    return new Splitter$5(this, checkNotNull(sequence));
  }

  Iterator<String> splittingIterator(CharSequence sequence) {
    return strategy.iterator(this, sequence);
  }

  interface Strategy {
    Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
  }

  /** Gives the pieces between the separators that its subclass finds. */
  abstract static class SplittingIterator extends AbstractIterator<String> {
    final CharSequence toSplit;
    /** Where the next piece starts, or -1 after the last. */
    int offset = 0;

    protected SplittingIterator(Splitter splitter, CharSequence toSplit) {
      this.toSplit = toSplit;
    }

    /** For a subclass that the host creates without input. */
    SplittingIterator() {
      this.toSplit = "";
    }

    /** Where the next separator at or after start begins, or -1 where there is none. */
    abstract int separatorStart(int start);

    /** Where the piece after the separator that begins at separatorPosition starts. */
    abstract int separatorEnd(int separatorPosition);

    protected void $$robo$init() {}

    @Override
    @CheckForNull
    protected String computeNext() {
      // offset is -1 only after the piece that runs to the end of the text has been given, so the
      // next call ends the iteration.
      if (offset == -1) {
        return endOfData();
      }
      int start = offset;
      int end = separatorStart(offset);
      // With no separator left, the rest of the text is the last piece, which may be empty; an
      // empty input gives one empty piece.
      if (end == -1) {
        end = toSplit.length();
        offset = -1;
      } else {
        // Where separatorEnd gives the index just past a one-char separator, "a,,b" split on ','
        // gives "a", "", "b": empty pieces between adjacent separators are kept.
        offset = separatorEnd(end);
      }
      return toSplit.subSequence(start, end).toString();
    }
  }
}
