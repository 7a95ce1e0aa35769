/*
 * Keeps each key's value in a WeakValueEntry whose valueReference is a weak reference registered
 * on queue. Once a value is collected its reference lands on the queue, and put drains the queue
 * before changing anything, dropping entries whose current reference was collected. get reads the
 * ConcurrentHashMap directly and sees a collected value as null, while put and remove are
 * synchronized methods.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map, safe to share between threads, that holds its values weakly: once a value has been
 * collected its entry reads as absent, and the next put drops it. A new entry holds the unset
 * reference, which reads as absent too, until its value is set. Reads take no lock; changes take
 * the map's.
 */
public class MapMakerInternalMap<K, V> extends AbstractMap<K, V> {
  /**
   * One shared instance that new entries hold until put gives them a real reference.
   */
  static final WeakValueReference<Object, Object, DummyInternalEntry> UNSET_WEAK_VALUE_REFERENCE = new MapMakerInternalMap$1();

  /**
   * ConcurrentHashMap rejects null keys, so get and remove answer null for them before asking it.
   */
  final Map<K, WeakValueEntry<K, V>> entries = new ConcurrentHashMap<>();
  private final ReferenceQueue<V> queue = new ReferenceQueue<>();

  private MapMakerInternalMap() {}

  /** An empty map that holds its values weakly. */
  public static <K, V> MapMakerInternalMap<K, V> createWithWeakValues() {
    return new MapMakerInternalMap<>();
  }

  @SuppressWarnings("unchecked")
  static <K, V, E extends InternalEntry<K, V, E>> WeakValueReference<K, V, E> unsetWeakValueReference() {
    // Casting through a wildcard retypes the one shared instance for any key, value and entry
    // type.
    return (WeakValueReference<K, V, E>) (WeakValueReference<?, ?, ?>) UNSET_WEAK_VALUE_REFERENCE;
  }

  @Override
  public V get(Object key) {
    WeakValueEntry<K, V> entry = key == null ? null : entries.get(key);
    return entry == null ? null : entry.getValue();
  }

  @Override
  public boolean containsKey(Object key) {
    // True only while the value is still reachable; an entry whose value was collected counts as
    // absent.
    return get(key) != null;
  }

  @Override
  public synchronized V put(K key, V value) {
    checkNotNull(value);
    drainValueReferenceQueue();
    // A null key fails here before the map is touched.
    WeakValueEntry<K, V> entry = entries.computeIfAbsent(checkNotNull(key), WeakValueEntry::new);
    // The old value is read before the reference is replaced; the replaced reference is left as it
    // is, and draining later skips it because the entry no longer points to it.
    V old = entry.getValue();
    entry.valueReference = new WeakValueReferenceImpl<>(queue, value, entry);
    return old;
  }

  @Override
  public synchronized V remove(Object key) {
    // The queue is not drained here; an entry whose value was collected gives null even though it
    // was present.
    WeakValueEntry<K, V> entry = key == null ? null : entries.remove(key);
    return entry == null ? null : entry.getValue();
  }

  /** Drops each entry whose value has been collected since. */
  @SuppressWarnings("unchecked")
  private void drainValueReferenceQueue() {
    Reference<? extends V> reference;
    while ((reference = queue.poll()) != null) {
      WeakValueEntry<K, V> entry = ((WeakValueReferenceImpl<K, V, WeakValueEntry<K, V>>) reference).getEntry();
      // Skips references the entry has since replaced, so a stale one cannot drop an entry holding
      // a newer value.
      if (entry.valueReference == reference) {
        // The two-argument remove drops the key only while it still maps to this entry object, so
        // a new entry made for the same key after a remove is kept.
        entries.remove(entry.getKey(), entry);
      }
    }
  }

  /** The entries whose values are still there, as they are now. */
  @Override
  public Set<Entry<K, V>> entrySet() {
    Map<K, V> live = new LinkedHashMap<>();
    for (WeakValueEntry<K, V> entry : entries.values()) {
      // Holding the value in a local keeps it strongly reachable between the null check and the
      // put.
      V value = entry.getValue();
      if (value != null) {
        live.put(entry.getKey(), value);
      }
    }
    return Collections.unmodifiableMap(live).entrySet();
  }

  interface InternalEntry<K, V, E extends InternalEntry<K, V, E>> {
    K getKey();

    V getValue();
  }

  /** A weak reference to an entry's value, which knows its entry. */
  interface WeakValueReference<K, V, E extends InternalEntry<K, V, E>> {
    V get();

    E getEntry();

    void clear();

    /** A reference to the same value for entry, queued on queue. */
    WeakValueReference<K, V, E> copyFor(ReferenceQueue<V> queue, E entry);
  }

  /** An entry type that is never made; it types the unset reference. */
  static final class DummyInternalEntry implements InternalEntry<Object, Object, DummyInternalEntry> {
    /**
     * Throws, so no instance is ever made.
     */
    private DummyInternalEntry() {
      throw new AssertionError();
    }

    @Override
    public Object getKey() {
      throw new AssertionError();
    }

    @Override
    public Object getValue() {
      throw new AssertionError();
    }
  }

  static final class WeakValueEntry<K, V> implements InternalEntry<K, V, WeakValueEntry<K, V>> {
    private final K key;
    /**
     * Volatile so that get, which takes no lock, sees the reference put last set under the lock.
     */
    volatile WeakValueReference<K, V, WeakValueEntry<K, V>> valueReference = unsetWeakValueReference();

    WeakValueEntry(K key) {
      this.key = key;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return valueReference.get();
    }
  }

  static final class WeakValueReferenceImpl<K, V, E extends InternalEntry<K, V, E>> extends WeakReference<V> implements WeakValueReference<K, V, E> {
    private final E entry;

    WeakValueReferenceImpl(ReferenceQueue<V> queue, V referent, E entry) {
      // Registering on the queue lets the map learn of the value's collection, and keeping entry
      // lets draining find which entry to drop.
      super(referent, queue);
      this.entry = entry;
    }

    @Override
    public E getEntry() {
      return entry;
    }

    @Override
    public WeakValueReference<K, V, E> copyFor(ReferenceQueue<V> queue, E entry) {
      // The copy refers to whatever get returns now, which is null once the value has been
      // collected.
      return new WeakValueReferenceImpl<>(queue, get(), entry);
    }
  }
}
