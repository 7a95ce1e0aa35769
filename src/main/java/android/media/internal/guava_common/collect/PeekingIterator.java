/*
 * Adds peek, which returns what next would return without advancing.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;

/** An iterator that can show its next element without moving past it. */
public interface PeekingIterator<E> extends Iterator<E> {
  E peek();
}
