/*
 * Answers the navigation queries of a sorted map by asking for the first entry of an ascending or
 * descending iteration, either of the whole map or of a head or tail view. A subclass supplies
 * get, the two entry iterators and the bounded views. Polls copy the entry before removing its
 * key. The descending map reuses this map with the iteration direction reversed.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.SortedMap;

/** A navigable map whose lookups go through entryIterator, descendingEntryIterator and its views. */
abstract class AbstractNavigableMap<K, V> extends Maps.IteratorBasedAbstractMap<K, V>
    implements NavigableMap<K, V> {
  @Override
  public abstract V get(Object key);

  abstract Iterator<Map.Entry<K, V>> descendingEntryIterator();

  @Override
  public Map.Entry<K, V> firstEntry() {
    return snapshotOfNext(entryIterator());
  }

  @Override
  public Map.Entry<K, V> lastEntry() {
    return snapshotOfNext(descendingEntryIterator());
  }

  /** The next entry as an unchangeable copy, since the source may reuse or change the live one. */
  private static <K, V> Map.Entry<K, V> snapshotOfNext(Iterator<Map.Entry<K, V>> it) {
    if (!it.hasNext()) {
      return null;
    }
    Map.Entry<K, V> entry = it.next();
    return Maps.immutableEntry(entry.getKey(), entry.getValue());
  }

  @Override
  public Map.Entry<K, V> pollFirstEntry() {
    // Takes the unchangeable copy before the removal, so the returned entry keeps its key and
    // value after they leave the map.
    Map.Entry<K, V> entry = firstEntry();
    if (entry != null) {
      remove(entry.getKey());
    }
    return entry;
  }

  @Override
  public Map.Entry<K, V> pollLastEntry() {
    Map.Entry<K, V> entry = lastEntry();
    if (entry != null) {
      remove(entry.getKey());
    }
    return entry;
  }

  @Override
  public K firstKey() {
    // Throws NoSuchElementException on an empty map, where firstEntry returns null.
    Map.Entry<K, V> entry = firstEntry();
    if (entry == null) {
      throw new NoSuchElementException();
    }
    return entry.getKey();
  }

  @Override
  public K lastKey() {
    Map.Entry<K, V> entry = lastEntry();
    if (entry == null) {
      throw new NoSuchElementException();
    }
    return entry.getKey();
  }

  @Override
  public Map.Entry<K, V> lowerEntry(K key) {
    // The last entry strictly below key. Example: with keys 1, 3 and 5, lowerEntry(3) is 1,
    // floorEntry(3) is 3, ceilingEntry(4) is 5 and higherEntry(5) is null.
    return headMap(key, false).lastEntry();
  }

  @Override
  public Map.Entry<K, V> floorEntry(K key) {
    return headMap(key, true).lastEntry();
  }

  @Override
  public Map.Entry<K, V> ceilingEntry(K key) {
    return tailMap(key, true).firstEntry();
  }

  @Override
  public Map.Entry<K, V> higherEntry(K key) {
    return tailMap(key, false).firstEntry();
  }

  @Override
  public K lowerKey(K key) {
    return keyOrNull(lowerEntry(key));
  }

  @Override
  public K floorKey(K key) {
    return keyOrNull(floorEntry(key));
  }

  @Override
  public K ceilingKey(K key) {
    return keyOrNull(ceilingEntry(key));
  }

  @Override
  public K higherKey(K key) {
    return keyOrNull(higherEntry(key));
  }

  private static <K> K keyOrNull(Map.Entry<K, ?> entry) {
    return entry == null ? null : entry.getKey();
  }

  @Override
  public SortedMap<K, V> subMap(K fromKey, K toKey) {
    // The one-range forms keep the SortedMap defaults: lower bound included, upper bound excluded,
    // and headMap excludes toKey while tailMap includes fromKey.
    return subMap(fromKey, true, toKey, false);
  }

  @Override
  public SortedMap<K, V> headMap(K toKey) {
    return headMap(toKey, false);
  }

  @Override
  public SortedMap<K, V> tailMap(K fromKey) {
    return tailMap(fromKey, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public NavigableSet<K> navigableKeySet() {
    // The cast through a wildcard turns the raw-typed key set into one typed by K.
    return (NavigableSet<K>) (NavigableSet<?>) new Maps.NavigableKeySet(this);
  }

  @Override
  public NavigableSet<K> keySet() {
    return navigableKeySet();
  }

  @Override
  public NavigableSet<K> descendingKeySet() {
    // Taken from the descending map, so its keys run from greatest to least.
    return descendingMap().navigableKeySet();
  }

  @Override
  public NavigableMap<K, V> descendingMap() {
    return new DescendingMap();
  }

  /**
   * Points back at this map as its forward map and iterates with descendingEntryIterator, so the
   * reversed view needs no storage of its own.
   */
  private final class DescendingMap extends Maps.DescendingMap<K, V> {
    @Override
    NavigableMap<K, V> forward() {
      return AbstractNavigableMap.this;
    }

    @Override
    Iterator<Map.Entry<K, V>> entryIterator() {
      return descendingEntryIterator();
    }
  }
}
