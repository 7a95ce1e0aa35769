/*
 * Holds the separator string of a splitter and makes a new splitting iterator over each input it
 * is given.
 */
package android.media.internal.guava_common.base;

/** The strategy of a splitter whose separator is a string. */
class Splitter$2 implements Splitter.Strategy {
  final String val$separator;

  Splitter$2(String separator) {
    this.val$separator = separator;
  }

  @Override
  public Splitter.SplittingIterator iterator(Splitter splitter, CharSequence toSplit) {
    return new Splitter$2$1(this, splitter, toSplit);
  }
}
