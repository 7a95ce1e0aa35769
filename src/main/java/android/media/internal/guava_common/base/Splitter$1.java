/*
 * Holds the char matcher of a one-char splitter and makes a new splitting iterator for each input,
 * so splits never share a position.
 */
package android.media.internal.guava_common.base;

/** The strategy of a splitter whose separator is any one char that a CharMatcher matches. */
class Splitter$1 implements Splitter.Strategy {
  final CharMatcher val$separatorMatcher;

  Splitter$1(CharMatcher separatorMatcher) {
    this.val$separatorMatcher = separatorMatcher;
  }

  @Override
  public Splitter.SplittingIterator iterator(Splitter splitter, CharSequence toSplit) {
    return new Splitter$1$1(this, splitter, toSplit);
  }
}
