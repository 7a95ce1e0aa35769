/*
 * The factory methods build the top-level wrapper, and typePreservingCollection picks the wrapper
 * by the collection's kind. Each wrapper's view methods feed their results back through these same
 * factories, passing on the wrapper's mutex. Every single call runs inside a synchronized block on
 * that mutex.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Views that make each call on a collection, map, multimap or table while holding one mutex; the
 * views that they hand out share it. Iteration is not locked: the caller holds the mutex while it
 * iterates.
 */
final class Synchronized {
  private Synchronized() {}

  /** A view of collection on mutex, a set or a list where collection is one. */
  static <E> Collection<E> typePreservingCollection(Collection<E> collection, Object mutex) {
    // Set is tested before List, so a collection that is both gets wrapped as a set.
    if (collection instanceof Set) {
      return new SynchronizedSet<>(collection, mutex);
    }
    if (collection instanceof List) {
      return new SynchronizedList<>((List<E>) collection, mutex);
    }
    return new SynchronizedCollection<>(collection, mutex);
  }

  static <K, V> Map<K, V> map(Map<K, V> map, Object mutex) {
    return new SynchronizedMap<>(map, mutex);
  }

  static <K, V> Multimap<K, V> multimap(Multimap<K, V> multimap, Object mutex) {
    return new SynchronizedMultimap<>(multimap, mutex);
  }

  static <R, C, V> Table<R, C, V> table(Table<R, C, V> table, Object mutex) {
    return new SynchronizedTable<>(table, mutex);
  }

  /**
   * Locks the size, membership and single-element calls; the other collection methods come from
   * AbstractCollection and work through these calls and the unlocked iterator.
   */
  static class SynchronizedCollection<E> extends AbstractCollection<E> {
    final Collection<E> delegate;
    final Object mutex;

    /** A null mutex makes the view its own. */
    SynchronizedCollection(Collection<E> delegate, Object mutex) {
      this.delegate = checkNotNull(delegate);
      this.mutex = mutex == null ? this : mutex;
    }

    @Override
    public Iterator<E> iterator() {
      return delegate.iterator();
    }

    @Override
    public int size() {
      synchronized (mutex) {
        return delegate.size();
      }
    }

    @Override
    public boolean contains(Object o) {
      synchronized (mutex) {
        return delegate.contains(o);
      }
    }

    @Override
    public boolean add(E e) {
      synchronized (mutex) {
        return delegate.add(e);
      }
    }

    @Override
    public boolean remove(Object o) {
      synchronized (mutex) {
        return delegate.remove(o);
      }
    }

    @Override
    public void clear() {
      synchronized (mutex) {
        delegate.clear();
      }
    }
  }

  /**
   * Adds the Set equals and hashCode, both computed by the delegate while the lock is held.
   */
  static class SynchronizedSet<E> extends SynchronizedCollection<E> implements Set<E> {
    SynchronizedSet(Collection<E> delegate, Object mutex) {
      super(delegate, mutex);
    }

    @Override
    public boolean equals(Object o) {
      synchronized (mutex) {
        // Comparing the wrapper with itself returns true without asking the delegate.
        return o == this || delegate.equals(o);
      }
    }

    @Override
    public int hashCode() {
      synchronized (mutex) {
        return delegate.hashCode();
      }
    }
  }

  /**
   * Extends AbstractList, not SynchronizedCollection. AbstractList builds iteration, indexOf and
   * the bulk methods on these locked get, set, add, remove and size calls, each of which locks
   * separately.
   */
  static class SynchronizedList<E> extends AbstractList<E> {
    private final List<E> delegate;
    final Object mutex;

    SynchronizedList(List<E> delegate, Object mutex) {
      this.delegate = checkNotNull(delegate);
      this.mutex = mutex == null ? this : mutex;
    }

    @Override
    public E get(int index) {
      synchronized (mutex) {
        return delegate.get(index);
      }
    }

    @Override
    public E set(int index, E element) {
      synchronized (mutex) {
        return delegate.set(index, element);
      }
    }

    @Override
    public void add(int index, E element) {
      synchronized (mutex) {
        delegate.add(index, element);
      }
    }

    @Override
    public E remove(int index) {
      synchronized (mutex) {
        return delegate.remove(index);
      }
    }

    @Override
    public int size() {
      synchronized (mutex) {
        return delegate.size();
      }
    }
  }

  /**
   * Beyond the single-key calls, only entrySet is wrapped; AbstractMap derives keySet, values and
   * the rest from it.
   */
  static class SynchronizedMap<K, V> extends AbstractMap<K, V> {
    final Map<K, V> delegate;
    final Object mutex;

    SynchronizedMap(Map<K, V> delegate, Object mutex) {
      this.delegate = checkNotNull(delegate);
      this.mutex = mutex == null ? this : mutex;
    }

    @Override
    public int size() {
      synchronized (mutex) {
        return delegate.size();
      }
    }

    @Override
    public boolean containsKey(Object key) {
      synchronized (mutex) {
        return delegate.containsKey(key);
      }
    }

    @Override
    public V get(Object key) {
      synchronized (mutex) {
        return delegate.get(key);
      }
    }

    @Override
    public V put(K key, V value) {
      synchronized (mutex) {
        return delegate.put(key, value);
      }
    }

    @Override
    public V remove(Object key) {
      synchronized (mutex) {
        return delegate.remove(key);
      }
    }

    @Override
    public void clear() {
      synchronized (mutex) {
        delegate.clear();
      }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
      synchronized (mutex) {
        // The entry set is wrapped on the same mutex, so its size and contains lock together with
        // the map.
        return new SynchronizedSet<>(delegate.entrySet(), mutex);
      }
    }
  }

  static class SynchronizedMultimap<K, V> extends AbstractMultimap<K, V> {
    private final Multimap<K, V> delegate;
    final Object mutex;

    SynchronizedMultimap(Multimap<K, V> delegate, Object mutex) {
      this.delegate = checkNotNull(delegate);
      this.mutex = mutex == null ? this : mutex;
    }

    @Override
    public int size() {
      synchronized (mutex) {
        return delegate.size();
      }
    }

    @Override
    public boolean put(K key, V value) {
      synchronized (mutex) {
        return delegate.put(key, value);
      }
    }

    @Override
    public boolean remove(Object key, Object value) {
      synchronized (mutex) {
        return delegate.remove(key, value);
      }
    }

    @Override
    public Collection<V> removeAll(Object key) {
      synchronized (mutex) {
        // The removed values come back wrapped as a set, a list or a plain collection to match the
        // delegate's result, all on the same mutex.
        return typePreservingCollection(delegate.removeAll(key), mutex);
      }
    }

    @Override
    public Collection<V> get(K key) {
      synchronized (mutex) {
        // The per-key collection is wrapped on the multimap's mutex rather than a lock of its own,
        // so changes through it and through the multimap exclude each other.
        return typePreservingCollection(delegate.get(key), mutex);
      }
    }

    @Override
    public Map<K, Collection<V>> asMap() {
      synchronized (mutex) {
        return new SynchronizedAsMap<>(delegate.asMap(), mutex);
      }
    }

    @Override
    Iterator<Map.Entry<K, V>> entryIterator() {
      // Taken from the delegate's entries with no lock held.
      return delegate.entries().iterator();
    }
  }

  /** A multimap's asMap view, whose value collections share its mutex. */
  static class SynchronizedAsMap<K, V> extends SynchronizedMap<K, Collection<V>> {
    SynchronizedAsMap(Map<K, Collection<V>> delegate, Object mutex) {
      super(delegate, mutex);
    }

    @Override
    public Collection<V> get(Object key) {
      synchronized (mutex) {
        Collection<V> collection = delegate.get(key);
        // A key with no values gives null, which is passed on as is rather than wrapped.
        return collection == null ? null : typePreservingCollection(collection, mutex);
      }
    }

    @Override
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
      synchronized (mutex) {
        return new SynchronizedAsMapEntries<>(delegate.entrySet(), mutex);
      }
    }

    @Override
    public Collection<Collection<V>> values() {
      synchronized (mutex) {
        return new SynchronizedAsMapValues<>(delegate.values(), mutex);
      }
    }
  }

  static class SynchronizedAsMapEntries<K, V> extends SynchronizedSet<Map.Entry<K, Collection<V>>> {
    SynchronizedAsMapEntries(Set<Map.Entry<K, Collection<V>>> delegate, Object mutex) {
      super(delegate, mutex);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Map.Entry<K, Collection<V>>> iterator() {
      // super.iterator() is the delegate's unlocked iterator; it is wrapped here rather than
      // returned as is.
      return new Synchronized$SynchronizedAsMapEntries$1(this, super.iterator());
    }
  }

  static class SynchronizedAsMapValues<V> extends SynchronizedCollection<Collection<V>> {
    SynchronizedAsMapValues(Collection<Collection<V>> delegate, Object mutex) {
      super(delegate, mutex);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Collection<V>> iterator() {
      return new Synchronized$SynchronizedAsMapValues$1(this, super.iterator());
    }
  }

  /**
   * Locks each table call on mutex and rewraps the row and map views so that their reads lock the
   * same mutex.
   */
  static final class SynchronizedTable<R, C, V> extends AbstractTable<R, C, V> {
    private final Table<R, C, V> delegate;
    final Object mutex;

    SynchronizedTable(Table<R, C, V> delegate, Object mutex) {
      this.delegate = checkNotNull(delegate);
      this.mutex = mutex == null ? this : mutex;
    }

    @Override
    public int size() {
      synchronized (mutex) {
        return delegate.size();
      }
    }

    @Override
    public V get(Object rowKey, Object columnKey) {
      synchronized (mutex) {
        return delegate.get(rowKey, columnKey);
      }
    }

    @Override
    public V put(R rowKey, C columnKey, V value) {
      synchronized (mutex) {
        return delegate.put(rowKey, columnKey, value);
      }
    }

    @Override
    public V remove(Object rowKey, Object columnKey) {
      synchronized (mutex) {
        return delegate.remove(rowKey, columnKey);
      }
    }

    @Override
    public Map<C, V> row(R rowKey) {
      synchronized (mutex) {
        // The row is a live view into the table, so it locks the table's mutex.
        return map(delegate.row(rowKey), mutex);
      }
    }

    /** Each row is a view on this table's mutex too. */
    @Override
    @SuppressWarnings("unchecked")
    public Map<R, Map<C, V>> rowMap() {
      synchronized (mutex) {
        // Two layers: the outer map of rows locks on mutex, and each row is transformed as it is
        // read from it.
        return map(Maps.transformValues(delegate.rowMap(), new Synchronized$SynchronizedTable$1(this)), mutex);
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<C, Map<R, V>> columnMap() {
      synchronized (mutex) {
        return map(Maps.transformValues(delegate.columnMap(), new Synchronized$SynchronizedTable$2(this)), mutex);
      }
    }

    @Override
    Iterator<Cell<R, C, V>> cellIterator() {
      // Cells come from the delegate's cell set with no lock held.
      return delegate.cellSet().iterator();
    }
  }
}
