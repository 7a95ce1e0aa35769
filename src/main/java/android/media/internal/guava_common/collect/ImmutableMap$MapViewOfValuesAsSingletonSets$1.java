/*
 * Iterates the entries of a MapViewOfValuesAsSingletonSets by walking the delegate map's entry set
 * and wrapping each entry as it is read, so nothing is built ahead of time.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;
import java.util.Map;

/** The entries of the map view, each with its value as a one-element set. */
class ImmutableMap$MapViewOfValuesAsSingletonSets$1<K, V> extends UnmodifiableIterator<Map.Entry<K, ImmutableSet<V>>> {
  final Iterator<Map.Entry<K, V>> backingIterator;

  ImmutableMap$MapViewOfValuesAsSingletonSets$1(ImmutableMap.MapViewOfValuesAsSingletonSets<K, V> map) {
    // Taken once from the delegate, so this iterator follows the delegate's entry order.
    this.backingIterator = map.delegate.entrySet().iterator();
  }

  @Override
  public boolean hasNext() {
    return backingIterator.hasNext();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Map.Entry<K, ImmutableSet<V>> next() {
    // Builds a fresh wrapper on each call from this iterator and the delegate entry just read.
    return new ImmutableMap$MapViewOfValuesAsSingletonSets$1$1(this, backingIterator.next());
  }
}
