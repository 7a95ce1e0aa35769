/*
 * Wraps each entry the filtered backing iterator yields; transform runs once per next call, so
 * each step gives a fresh wrapper around the backing entry.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;
import java.util.Map;

/** The filtered entries, each wrapped so that setValue checks the map's predicate. */
class Maps$FilteredEntryMap$EntrySet$1<K, V> extends TransformedIterator<Map.Entry<K, V>, Map.Entry<K, V>> {
  final Maps.FilteredEntryMap.EntrySet<K, V> this$1;

  Maps$FilteredEntryMap$EntrySet$1(Maps.FilteredEntryMap.EntrySet<K, V> entrySet, Iterator<Map.Entry<K, V>> backingIterator) {
    super(backingIterator);
    this.this$1 = entrySet;
  }

  @Override
  @SuppressWarnings("unchecked")
  Map.Entry<K, V> transform(Map.Entry<K, V> entry) {
    return new Maps$FilteredEntryMap$EntrySet$1$1(this, entry);
  }
}
