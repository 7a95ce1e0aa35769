/*
 * Holds a cast that checks nothing at run time; it only tells the compiler a value is a T.
 */
package android.media.internal.guava_common.collect;

/** Casts that only change what a reader knows about null. */
final class NullnessCasts {
  private NullnessCasts() {}

  @SuppressWarnings("unchecked")
  static <T> T uncheckedCastNullableTToT(Object t) {
    return (T) t;
  }
}
