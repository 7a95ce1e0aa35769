/*
 * Stores a multimap as a backing map from each key to a collection of its values, made by the
 * subclass's createCollection. Reads through a per-key view go to whatever collection the map
 * holds at that moment. A write through a view creates the collection where it is absent, and
 * removes it again where the write leaves it empty. That keeps the rule that no key holds an empty
 * collection, which Itr relies on. Sorted-set views narrow by composing range functions applied to
 * the key's set on each call, and list views route iterators and sublists through their own
 * indexed methods.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.function.UnaryOperator;

/**
 * A multimap that keeps each key's values in a collection of its own, held in a backing map. A key
 * with no values has no collection; get gives a live view that creates it on the first add.
 */
abstract class AbstractMapBasedMultimap<K, V> extends AbstractMultimap<K, V> {
  final Map<K, Collection<V>> map;

  AbstractMapBasedMultimap(Map<K, Collection<V>> map) {
    // The backing map must start empty (checkArgument throws otherwise), so every collection in it
    // was made here.
    checkArgument(map.isEmpty());
    this.map = map;
  }

  abstract Collection<V> createCollection();

  @Override
  public Map<K, Collection<V>> asMap() {
    return new AsMap();
  }

  /** Each key with the live view of its values that get gives, so emptying one takes the key out. */
  private class AsMap extends Maps.AsMapView<K, Collection<V>> {
    AsMap() {
      super(map.keySet(), AbstractMapBasedMultimap.this::get);
    }

    @Override
    public Collection<V> remove(Object key) {
      // Hands back the backing collection itself, now out of the map, or null when the key had
      // none.
      return map.remove(key);
    }
  }

  @Override
  public Collection<V> removeAll(Object key) {
    Collection<V> removed = map.remove(key);
    // The removed values are detached, so later changes to the multimap don't reach them; an
    // absent key gives an empty list.
    return removed == null ? Collections.emptyList() : Collections.unmodifiableCollection(removed);
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<V> valueIterator() {
    return new AbstractMapBasedMultimap$1(this);
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<Map.Entry<K, V>> entryIterator() {
    return new AbstractMapBasedMultimap$2(this);
  }

  /** Walks each key's values in turn, giving output(key, value) for each. */
  abstract static class Itr<K, V, T> implements Iterator<T> {
    final Iterator<Map.Entry<K, Collection<V>>> keyIterator;
    K key;
    Collection<V> collection;
    /**
     * Starts empty so that the first next moves to the first key.
     */
    Iterator<V> valueIterator = Collections.emptyIterator();

    Itr(AbstractMapBasedMultimap<K, V> owner) {
      this.keyIterator = owner.map.entrySet().iterator();
    }

    Itr() {
      this.keyIterator = Collections.emptyIterator();
    }

    abstract T output(K key, V value);

    protected void $$robo$init() {}

    @Override
    public boolean hasNext() {
      // True only while no key holds an empty collection, since a pending key is taken to have a
      // next value.
      return keyIterator.hasNext() || valueIterator.hasNext();
    }

    @Override
    public T next() {
      // Moves to the next key once the current key's values are used up; with no key left,
      // keyIterator.next throws NoSuchElementException.
      if (!valueIterator.hasNext()) {
        Map.Entry<K, Collection<V>> mapEntry = keyIterator.next();
        key = mapEntry.getKey();
        collection = mapEntry.getValue();
        valueIterator = collection.iterator();
      }
      return output(key, valueIterator.next());
    }

    @Override
    public void remove() {
      valueIterator.remove();
      // Drops the key's entry when its last value goes, keeping the no-empty-collection rule.
      if (collection.isEmpty()) {
        keyIterator.remove();
      }
    }
  }

  /** The values of one key, read from the backing map on each call. */
  class WrappedCollection extends AbstractCollection<V> {
    final K key;

    WrappedCollection(K key) {
      this.key = key;
    }

    Collection<V> delegate() {
      Collection<V> values = map.get(key);
      // An absent key reads as a fresh empty collection that is never stored, so reads see no
      // values and create nothing.
      return values == null ? createCollection() : values;
    }

    Collection<V> createIfAbsent() {
      return map.computeIfAbsent(key, k -> createCollection());
    }

    void removeIfEmpty() {
      Collection<V> values = map.get(key);
      if (values != null && values.isEmpty()) {
        map.remove(key);
      }
    }

    @Override
    public int size() {
      return delegate().size();
    }

    @Override
    public boolean contains(Object o) {
      return delegate().contains(o);
    }

    @Override
    public boolean add(V value) {
      try {
        // The finally takes out a collection that add created but left empty, for example after a
        // value refused by a range view.
        return createIfAbsent().add(value);
      } finally {
        removeIfEmpty();
      }
    }

    @Override
    public boolean remove(Object o) {
      boolean changed = delegate().remove(o);
      removeIfEmpty();
      return changed;
    }

    @Override
    public void clear() {
      // Removing the entry drops every value of the key at once.
      map.remove(key);
    }

    @Override
    public Iterator<V> iterator() {
      Iterator<V> iterator = delegate().iterator();
      return new Iterator<V>() {
        @Override
        public boolean hasNext() {
          return iterator.hasNext();
        }

        @Override
        public V next() {
          return iterator.next();
        }

        @Override
        public void remove() {
          iterator.remove();
          removeIfEmpty();
        }
      };
    }

    @Override
    public boolean equals(Object object) {
      return object == this || delegate().equals(object);
    }

    @Override
    public int hashCode() {
      return delegate().hashCode();
    }

    @Override
    public String toString() {
      return delegate().toString();
    }
  }

  class WrappedSet extends WrappedCollection implements Set<V> {
    WrappedSet(K key) {
      super(key);
    }
  }

  /** The values of one key, or those of them in range, which picks a view of the key's set. */
  class WrappedSortedSet extends WrappedSet implements SortedSet<V> {
    private final UnaryOperator<SortedSet<V>> range;

    WrappedSortedSet(K key) {
      this(key, UnaryOperator.identity());
    }

    private WrappedSortedSet(K key, UnaryOperator<SortedSet<V>> range) {
      super(key);
      this.range = range;
    }

    @Override
    Collection<V> delegate() {
      // range is applied to the key's current set on every call, so the view follows the set even
      // after the key is dropped and created again.
      return range.apply((SortedSet<V>) super.delegate());
    }

    @Override
    Collection<V> createIfAbsent() {
      // A value outside the range makes add on this view throw, and the finally in
      // WrappedCollection.add drops the set it just created.
      return range.apply((SortedSet<V>) super.createIfAbsent());
    }

    @Override
    public void clear() {
      // Clears only the values in range, where the base clear would drop all of the key's values.
      delegate().clear();
      removeIfEmpty();
    }

    SortedSet<V> sortedDelegate() {
      return (SortedSet<V>) delegate();
    }

    @Override
    public Comparator<? super V> comparator() {
      return sortedDelegate().comparator();
    }

    @Override
    public V first() {
      return sortedDelegate().first();
    }

    @Override
    public V last() {
      return sortedDelegate().last();
    }

    /** The values in this range that narrower picks; narrower refuses its bounds here, as made. */
    private SortedSet<V> narrowed(UnaryOperator<SortedSet<V>> narrower) {
      // The result is discarded; for example, subSet(5, 3) throws IllegalArgumentException now
      // rather than on the view's first use.
      narrower.apply(sortedDelegate());
      // The new view's range composes this one's with narrower; for example, headSet(10) then
      // tailSet(2) gives the values from 2 up to but not including 10.
      return new WrappedSortedSet(key, values -> narrower.apply(range.apply(values)));
    }

    @Override
    public SortedSet<V> headSet(V toElement) {
      return narrowed(values -> values.headSet(toElement));
    }

    @Override
    public SortedSet<V> subSet(V fromElement, V toElement) {
      return narrowed(values -> values.subSet(fromElement, toElement));
    }

    @Override
    public SortedSet<V> tailSet(V fromElement) {
      return narrowed(values -> values.tailSet(fromElement));
    }
  }

  class WrappedList extends WrappedCollection implements List<V> {
    /** This list read and changed by index, so that its iterators and sublists write through. */
    private final List<V> byIndex = new AbstractList<V>() {
      @Override
      public V get(int index) {
        return WrappedList.this.get(index);
      }

      @Override
      public int size() {
        return WrappedList.this.size();
      }

      @Override
      public V set(int index, V element) {
        return WrappedList.this.set(index, element);
      }

      @Override
      public void add(int index, V element) {
        WrappedList.this.add(index, element);
      }

      @Override
      public V remove(int index) {
        return WrappedList.this.remove(index);
      }
    };

    WrappedList(K key) {
      super(key);
    }

    List<V> listDelegate() {
      return (List<V>) delegate();
    }

    @Override
    public boolean addAll(int index, Collection<? extends V> c) {
      try {
        // Uses the same create-then-drop-if-empty steps as add, so an addAll of nothing at a new
        // key leaves no key.
        return ((List<V>) createIfAbsent()).addAll(index, c);
      } finally {
        removeIfEmpty();
      }
    }

    @Override
    public V get(int index) {
      return listDelegate().get(index);
    }

    @Override
    public V set(int index, V element) {
      return listDelegate().set(index, element);
    }

    @Override
    public void add(int index, V element) {
      try {
        ((List<V>) createIfAbsent()).add(index, element);
      } finally {
        removeIfEmpty();
      }
    }

    @Override
    public V remove(int index) {
      // An absent key gives a fresh empty list, so this throws IndexOutOfBoundsException before
      // removeIfEmpty.
      V removed = listDelegate().remove(index);
      removeIfEmpty();
      return removed;
    }

    @Override
    public int indexOf(Object o) {
      return listDelegate().indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
      return listDelegate().lastIndexOf(o);
    }

    @Override
    public ListIterator<V> listIterator() {
      // Comes from byIndex, so an iterator's add, set and remove go through this list's methods
      // and keep the key's entry right.
      return byIndex.listIterator();
    }

    @Override
    public ListIterator<V> listIterator(int index) {
      return byIndex.listIterator(index);
    }

    @Override
    public List<V> subList(int fromIndex, int toIndex) {
      return byIndex.subList(fromIndex, toIndex);
    }

    @Override
    public boolean equals(Object object) {
      // Equal to any List with the same values in the same order, as the List contract asks.
      return object instanceof List && Objects.equals(listDelegate(), object);
    }
  }
}
