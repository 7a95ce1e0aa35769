/*
 * Presents only the key-value pairs of a backing multimap that pass an entry predicate, without
 * copying them. Reads filter each key's backing collection on the fly through ValuePredicate.
 * Writes go straight to the backing multimap, so changes on either side show at once. Removals go
 * through the backing collections and drop a key from the backing map once its collection is
 * empty. A key whose values all fail the predicate acts as absent.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Predicate;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A live view of the entries of a multimap that satisfy a predicate. */
class FilteredEntryMultimap<K, V> extends AbstractMultimap<K, V> {
  final Multimap<K, V> unfiltered;
  final Predicate<? super Map.Entry<K, V>> predicate;

  FilteredEntryMultimap(Multimap<K, V> unfiltered, Predicate<? super Map.Entry<K, V>> predicate) {
    this.unfiltered = checkNotNull(unfiltered);
    this.predicate = checkNotNull(predicate);
  }

  private boolean satisfies(K key, V value) {
    return predicate.apply(Maps.immutableEntry(key, value));
  }

  /** True for each value that, with the key, satisfies the multimap's predicate. */
  final class ValuePredicate implements Predicate<V> {
    private final K key;

    ValuePredicate(K key) {
      this.key = key;
    }

    @Override
    public boolean apply(V value) {
      return satisfies(key, value);
    }
  }

  static <E> Collection<E> filterCollection(Collection<E> collection, Predicate<? super E> predicate) {
    // A set stays a set, so the filtered view keeps set equality and hashing.
    if (collection instanceof Set) {
      return new FilteredSet<>((Set<E>) collection, predicate);
    }
    return Collections2.filter(collection, predicate);
  }

  /** A filtered set of values, equal to any set that holds the same elements. */
  static final class FilteredSet<E> extends Collections2.FilteredCollection<E> implements Set<E> {
    FilteredSet(Set<E> unfiltered, Predicate<? super E> predicate) {
      super(unfiltered, predicate);
    }

    @Override
    public boolean equals(Object object) {
      // Equal sizes plus containment mean the same elements, whatever their order.
      return object instanceof Set && ((Set<?>) object).size() == size() && containsAll((Set<?>) object);
    }

    @Override
    public int hashCode() {
      // Copying into a HashSet yields the standard set hash code, matching any equal set.
      return new HashSet<>(this).hashCode();
    }
  }

  /** Removes, for each key, its satisfying values where they as a whole satisfy predicate. */
  boolean removeEntriesIf(Predicate<? super Map.Entry<K, Collection<V>>> predicate) {
    // Keys are gathered and removed after the loop, so the backing map is not changed while its
    // entry set is being iterated.
    List<K> emptiedKeys = new ArrayList<>();
    boolean changed = false;
    for (Map.Entry<K, Collection<V>> entry : unfiltered.asMap().entrySet()) {
      K key = entry.getKey();
      Collection<V> collection = filterCollection(entry.getValue(), new ValuePredicate(key));
      if (!collection.isEmpty() && predicate.apply(Maps.immutableEntry(key, collection))) {
        // When every value of the key passes, the whole key goes; otherwise only the passing
        // values are cleared from the view and the rest stay. Example: values 1, 2, 3 with only
        // even values passing clears just 2.
        if (collection.size() == entry.getValue().size()) {
          emptiedKeys.add(key);
        } else {
          collection.clear();
        }
        changed = true;
      }
    }
    emptiedKeys.forEach(unfiltered::removeAll);
    return changed;
  }

  @Override
  public Collection<V> get(K key) {
    return filterCollection(unfiltered.get(key), new ValuePredicate(key));
  }

  @Override
  public boolean put(K key, V value) {
    // A pair the predicate rejects throws IllegalArgumentException, since it could never be seen
    // through this view.
    checkArgument(satisfies(key, value));
    return unfiltered.put(key, value);
  }

  @Override
  public boolean containsKey(Object key) {
    // True only when the key has at least one passing value.
    return asMap().get(key) != null;
  }

  @Override
  public Collection<V> removeAll(Object key) {
    Collection<V> removed = asMap().remove(key);
    // Gives an empty list, never null, when nothing was removed.
    return removed == null ? Collections.emptyList() : removed;
  }

  @Override
  public void clear() {
    // Accepting every key removes every passing value and leaves failing ones in the backing
    // multimap.
    removeEntriesIf(entry -> true);
  }

  @Override
  Iterator<Map.Entry<K, V>> entryIterator() {
    return Iterators.removableFilter(unfiltered.entries().iterator(), predicate);
  }

  @Override
  public Map<K, Collection<V>> asMap() {
    return new AsMap<>(this);
  }

  /** Each key with its satisfying values; keys with none are left out. */
  static final class AsMap<K, V> extends AbstractMap<K, Collection<V>> {
    final FilteredEntryMultimap<K, V> this$0;

    AsMap(FilteredEntryMultimap<K, V> multimap) {
      this.this$0 = multimap;
    }

    @Override
    public boolean containsKey(Object key) {
      return get(key) != null;
    }

    @Override
    public void clear() {
      this$0.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<V> get(Object key) {
      Collection<V> result = this$0.unfiltered.asMap().get(key);
      if (result == null) {
        return null;
      }
      result = filterCollection(result, this$0.new ValuePredicate((K) key));
      // An empty filtered collection reports the key as absent, which containsKey relies on.
      return result.isEmpty() ? null : result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<V> remove(Object key) {
      Collection<V> collection = this$0.unfiltered.asMap().get(key);
      if (collection == null) {
        return null;
      }
      List<V> removed = new ArrayList<>();
      for (Iterator<V> it = collection.iterator(); it.hasNext(); ) {
        V value = it.next();
        if (this$0.satisfies((K) key, value)) {
          it.remove();
          removed.add(value);
        }
      }
      if (removed.isEmpty()) {
        return null;
      }
      // Removing the last value would leave an empty collection behind, so the key is removed from
      // the backing map too.
      if (collection.isEmpty()) {
        this$0.unfiltered.asMap().remove(key);
      }
      // Example: values 1, 2, 3 with even values passing: 2 is removed and returned as [2], and
      // the key stays with 1 and 3.
      return Collections.unmodifiableList(removed);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<K> keySet() {
      return (Set<K>) (Set<?>) new FilteredEntryMultimap$AsMap$1KeySetImpl(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
      return new FilteredEntryMultimap$AsMap$1EntrySetImpl(this);
    }
  }
}
