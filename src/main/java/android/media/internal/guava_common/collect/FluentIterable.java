/*
 * An iterable base whose concat factories return live views that read their inputs again on each
 * iteration rather than copying them, and whose toString lists the current elements.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.Iterator;

/** An iterable whose elements are read again from its source each time it is iterated. */
public abstract class FluentIterable<E> implements Iterable<E> {
  protected FluentIterable() {}

  protected void $$robo$init() {}

  /** The elements of a then those of b, read live from both. */
  public static <T> FluentIterable<T> concat(Iterable<? extends T> a, Iterable<? extends T> b) {
    // Both arguments are checked here, so a null fails at once rather than on first iteration.
    return concatNoDefensiveCopy(checkNotNull(a), checkNotNull(b));
  }

  /** The elements of each iterable of inputs in turn, read live. */
  @SuppressWarnings("unchecked")
  public static <T> FluentIterable<T> concat(Iterable<? extends Iterable<? extends T>> inputs) {
    return new FluentIterable$2(checkNotNull(inputs));
  }

  @SuppressWarnings("unchecked")
  private static <T> FluentIterable<T> concatNoDefensiveCopy(Iterable<? extends T>... inputs) {
    return new FluentIterable$3(inputs);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("[");
    for (Iterator<E> it = iterator(); it.hasNext(); ) {
      // The separator is added only when another element follows: elements a and b give "[a, b]",
      // none gives "[]".
      sb.append(it.next()).append(it.hasNext() ? ", " : "");
    }
    return sb.append(']').toString();
  }
}
