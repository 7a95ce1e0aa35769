/*
 * Derives most multimap operations from two things a subclass provides: the asMap view, which
 * holds each key's collection, and entryIterator. Sizes, lookups, equality and text are read from
 * asMap. The values and entries views walk entryIterator. put and remove work on the collection
 * that get returns, so they change the multimap only if get hands back a collection that writes
 * through to it.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A multimap whose views are read from asMap and entryIterator. */
abstract class AbstractMultimap<K, V> implements Multimap<K, V> {
  abstract Iterator<Map.Entry<K, V>> entryIterator();

  @Override
  public int size() {
    // Sums the sizes of every key's collection on each call, so the cost grows with the number of
    // keys. Example: a→[1,2], b→[3] gives 3.
    int size = 0;
    for (Collection<V> values : asMap().values()) {
      size += values.size();
    }
    return size;
  }

  @Override
  public boolean isEmpty() {
    return size() == 0;
  }

  @Override
  public boolean containsKey(Object key) {
    return asMap().containsKey(key);
  }

  @Override
  public boolean containsEntry(Object key, Object value) {
    Collection<V> values = asMap().get(key);
    return values != null && values.contains(value);
  }

  @Override
  public boolean put(K key, V value) {
    return get(key).add(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean remove(Object key, Object value) {
    // Checks containsKey first, so an absent key returns false without calling get on it.
    return containsKey(key) && get((K) key).remove(value);
  }

  @Override
  public void clear() {
    asMap().clear();
  }

  @Override
  public Set<K> keySet() {
    return asMap().keySet();
  }

  @Override
  public Multiset<K> keys() {
    return new Multimaps.Keys<>(this);
  }

  @Override
  public Collection<V> values() {
    return new Values();
  }

  @Override
  public Collection<Map.Entry<K, V>> entries() {
    return new Entries();
  }

  Iterator<V> valueIterator() {
    return Iterators.transform(entryIterator(), Map.Entry::getValue);
  }

  @Override
  public boolean equals(Object object) {
    // Compares the asMap views, so two multimaps with the same key-to-collection mapping are equal
    // whatever their classes.
    return object instanceof Multimap && asMap().equals(((Multimap<?, ?>) object).asMap());
  }

  @Override
  public int hashCode() {
    return asMap().hashCode();
  }

  @Override
  public String toString() {
    return asMap().toString();
  }

  /**
   * The values view reads its elements from entryIterator and its size from the multimap, so it
   * always reflects the current contents.
   */
  class Values extends AbstractCollection<V> {
    @Override
    public Iterator<V> iterator() {
      return valueIterator();
    }

    @Override
    public int size() {
      return AbstractMultimap.this.size();
    }
  }

  class Entries extends AbstractCollection<Map.Entry<K, V>> {
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
      return entryIterator();
    }

    @Override
    public int size() {
      return AbstractMultimap.this.size();
    }
  }
}
