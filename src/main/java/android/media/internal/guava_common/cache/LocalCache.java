/*
 * Keeps all entries in one Segment: a HashMap from key to entry, plus a write-order queue and an
 * access-order queue, each kept only where a limit needs it. Every read or write first expires old
 * entries, and a put then evicts the least recently used entries over the size limit. A get that
 * misses installs a LoadingValueReference under the segment lock, runs the loader outside it, and
 * stores the result back under the lock; other threads asking for the same key wait on that
 * reference's future. LocalManualCache and LocalLoadingCache route the public calls to the
 * segment.
 */
package android.media.internal.guava_common.cache;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;
import static android.media.internal.guava_common.util.concurrent.MoreExecutors.directExecutor;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.base.Ticker;
import android.media.internal.guava_common.collect.ImmutableMap;
import android.media.internal.guava_common.collect.Iterators;
import android.media.internal.guava_common.collect.Maps;
import android.media.internal.guava_common.util.concurrent.ExecutionError;
import android.media.internal.guava_common.util.concurrent.Futures;
import android.media.internal.guava_common.util.concurrent.ListenableFuture;
import android.media.internal.guava_common.util.concurrent.SettableFuture;
import android.media.internal.guava_common.util.concurrent.UncheckedExecutionException;

import java.lang.ref.ReferenceQueue;
import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * The table behind the caches that CacheBuilder builds: it loads the values, holds them, and
 * evicts them by size, in the order of their use, and by time, in the order of their writes.
 */
@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
class LocalCache<K, V> {
  static final Logger logger = Logger.getLogger(LocalCache.class.getName());

  /** The value reference of an entry that has no value yet. */
  static final ValueReference<Object, Object> UNSET = new LocalCache$1();

  /** A queue that keeps nothing, for an order that the cache does not need. */
  static final Queue<?> DISCARDING_QUEUE = new LocalCache$2();

  /** -1 where the size or time is not limited. */
  final long maxSize;
  final long expireAfterAccessNanos;
  final long expireAfterWriteNanos;
  final Ticker ticker;
  /**
   * Null for a manual cache; LocalLoadingCache always sets it, and refresh passes it on to the
   * segment.
   */
  @CheckForNull final CacheLoader<? super K, V> defaultLoader;
  /**
   * The only segment, holding every entry, so its lock guards the whole cache.
   */
  final Segment<K, V> segment;

  /**
   * Copies the builder's fields once, so later changes to the builder never reach this cache. The
   * segment is made last because it reads maxSize and the expiry fields to choose its queues.
   */
  LocalCache(CacheBuilder<? super K, ? super V> builder, @CheckForNull CacheLoader<? super K, V> loader) {
    maxSize = builder.maximumSize;
    expireAfterAccessNanos = builder.expireAfterAccessNanos;
    expireAfterWriteNanos = builder.expireAfterWriteNanos;
    ticker = builder.ticker;
    defaultLoader = loader;
    segment = new Segment<>(this);
  }

  @SuppressWarnings("unchecked")
  static <K, V> ValueReference<K, V> unset() {
    // The single UNSET instance is shared across all key and value types.
    return (ValueReference<K, V>) UNSET;
  }

  @SuppressWarnings("unchecked")
  static <E> Queue<E> discardingQueue() {
    return (Queue<E>) DISCARDING_QUEUE;
  }

  V get(K key, CacheLoader<? super K, V> loader) throws ExecutionException {
    // Arguments are evaluated left to right, so checkNotNull rejects a null key before hashCode is
    // called. The segment's HashMap finds entries by the key itself, so hash only travels along
    // with the call.
    return segment.get(checkNotNull(key), key.hashCode(), loader);
  }

  void refresh(K key) {
    // LocalLoadingCache.refresh calls this, and that class always sets defaultLoader.
    segment.refresh(checkNotNull(key), key.hashCode(), defaultLoader);
  }

  /** Where an entry's value is, or how it is coming. */
  interface ValueReference<K, V> {
    /** The value, or null where there is none yet. */
    @CheckForNull
    V get();

    /** The value, once a load that is under way gives it. */
    V waitForValue() throws ExecutionException;

    /**
     * A StrongValueReference weighs 1; a loading reference weighs whatever its old value weighs.
     */
    int getWeight();

    @CheckForNull
    ReferenceEntry<K, V> getEntry();

    ValueReference<K, V> copyFor(ReferenceQueue<V> queue, @CheckForNull V value, ReferenceEntry<K, V> entry);

    /** Tells a load that is under way that a value was put meanwhile. */
    void notifyNewValue(@CheckForNull V newValue);

    /**
     * Only LoadingValueReference is loading; its isActive follows the old value.
     */
    boolean isLoading();

    boolean isActive();
  }

  /**
   * Every instance here is made by Segment.put, which rejects a null value, so get never gives
   * null.
   */
  static final class StrongValueReference<K, V> implements ValueReference<K, V> {
    final V referent;

    StrongValueReference(V referent) {
      this.referent = referent;
    }

    @Override
    public V get() {
      return referent;
    }

    @Override
    public V waitForValue() {
      // The value is already there, so there is no waiting and no exception.
      return referent;
    }

    @Override
    public int getWeight() {
      return 1;
    }

    @Override
    @CheckForNull
    public ReferenceEntry<K, V> getEntry() {
      return null;
    }

    @Override
    public ValueReference<K, V> copyFor(ReferenceQueue<V> queue, @CheckForNull V value, ReferenceEntry<K, V> entry) {
      // It never changes, so the same reference can serve any entry.
      return this;
    }

    @Override
    public void notifyNewValue(@CheckForNull V newValue) {}

    @Override
    public boolean isLoading() {
      return false;
    }

    @Override
    public boolean isActive() {
      return true;
    }
  }

  /** A load under way; until it is done, the old value, if any, stays. */
  static final class LoadingValueReference<K, V> implements ValueReference<K, V> {
    /**
     * The entry's reference from before the load; its value stays visible through get until the
     * loaded value is stored, and it comes back if the load fails.
     */
    final ValueReference<K, V> oldValue;
    /**
     * Completed by loadFuture, or earlier by a put through notifyNewValue; threads that found this
     * reference wait on it.
     */
    final SettableFuture<V> futureValue = SettableFuture.create();

    LoadingValueReference(ValueReference<K, V> oldValue) {
      this.oldValue = oldValue;
    }

    /** Loads the value of key, or reloads it where there is an old one. */
    ListenableFuture<V> loadFuture(K key, CacheLoader<? super K, V> loader) {
      try {
        // With no old value the key is loaded. With one, reload may return a future that is still
        // running, and setFuture makes futureValue follow it.
        V previousValue = oldValue.get();
        if (previousValue == null) {
          futureValue.set(loader.load(key));
        } else {
          futureValue.setFuture(loader.reload(key, previousValue));
        }
      } catch (Throwable t) {
        // Catching Throwable sends even an Error from the loader into the future, so waiting
        // threads and the loading caller see the same failure through ExecutionException.
        futureValue.setException(t);
      }
      return futureValue;
    }

    boolean setException(Throwable t) {
      return futureValue.setException(t);
    }

    @Override
    @CheckForNull
    public V get() {
      // For the whole load, readers see the old value, or null where the old reference gives none.
      return oldValue.get();
    }

    @Override
    public V waitForValue() throws ExecutionException {
      try {
        return futureValue.get();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new ExecutionException(e);
      }
    }

    @Override
    public int getWeight() {
      return oldValue.getWeight();
    }

    @Override
    @CheckForNull
    public ReferenceEntry<K, V> getEntry() {
      return null;
    }

    @Override
    public ValueReference<K, V> copyFor(ReferenceQueue<V> queue, @CheckForNull V value, ReferenceEntry<K, V> entry) {
      return this;
    }

    @Override
    public void notifyNewValue(@CheckForNull V newValue) {
      // A put during the load completes the future with the put value, so waiting threads get that
      // value. The later set from loadFuture then has no effect, and the loading thread's getDone
      // also returns the put value.
      futureValue.set(newValue);
    }

    @Override
    public boolean isLoading() {
      return true;
    }

    @Override
    public boolean isActive() {
      return oldValue.isActive();
    }
  }

  /** An entry that supports nothing; its subclass gives what it has. */
  abstract static class AbstractReferenceEntry<K, V> implements ReferenceEntry<K, V> {
    @Override
    public ValueReference<K, V> getValueReference() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setValueReference(ValueReference<K, V> valueReference) {
      throw new UnsupportedOperationException();
    }

    @Override
    public K getKey() {
      throw new UnsupportedOperationException();
    }

    @Override
    public long getAccessTime() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setAccessTime(long time) {
      throw new UnsupportedOperationException();
    }

    @Override
    public ReferenceEntry<K, V> getNextInAccessQueue() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setNextInAccessQueue(ReferenceEntry<K, V> next) {
      throw new UnsupportedOperationException();
    }

    @Override
    public ReferenceEntry<K, V> getPreviousInAccessQueue() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setPreviousInAccessQueue(ReferenceEntry<K, V> previous) {
      throw new UnsupportedOperationException();
    }

    @Override
    public long getWriteTime() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setWriteTime(long time) {
      throw new UnsupportedOperationException();
    }

    @Override
    public ReferenceEntry<K, V> getNextInWriteQueue() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setNextInWriteQueue(ReferenceEntry<K, V> next) {
      throw new UnsupportedOperationException();
    }

    @Override
    public ReferenceEntry<K, V> getPreviousInWriteQueue() {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setPreviousInWriteQueue(ReferenceEntry<K, V> previous) {
      throw new UnsupportedOperationException();
    }

    protected void $$robo$init() {}
  }

  /** An entry that holds its key and value strongly; null links are those of no queue. */
  static final class StrongEntry<K, V> extends AbstractReferenceEntry<K, V> {
    /**
     * Null only for the head of a WriteQueue; entries in the table get a key that was null-checked
     * first.
     */
    @CheckForNull final K key;
    /**
     * A new entry starts UNSET until a load or a put gives it a reference.
     */
    ValueReference<K, V> valueReference = unset();
    /**
     * Ticker readings, only ever compared as differences with later readings.
     */
    long accessTime;
    long writeTime;
    /**
     * A null link means the entry is in no queue: each queue's remove checks previous for null and
     * clears both links when it takes an entry out.
     */
    @CheckForNull ReferenceEntry<K, V> nextAccess;
    @CheckForNull ReferenceEntry<K, V> previousAccess;
    @CheckForNull ReferenceEntry<K, V> nextWrite;
    @CheckForNull ReferenceEntry<K, V> previousWrite;

    StrongEntry(@CheckForNull K key) {
      this.key = key;
    }

    @Override
    public ValueReference<K, V> getValueReference() {
      return valueReference;
    }

    @Override
    public void setValueReference(ValueReference<K, V> valueReference) {
      this.valueReference = valueReference;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public long getAccessTime() {
      return accessTime;
    }

    @Override
    public void setAccessTime(long time) {
      accessTime = time;
    }

    @Override
    public ReferenceEntry<K, V> getNextInAccessQueue() {
      return nextAccess;
    }

    @Override
    public void setNextInAccessQueue(ReferenceEntry<K, V> next) {
      nextAccess = next;
    }

    @Override
    public ReferenceEntry<K, V> getPreviousInAccessQueue() {
      return previousAccess;
    }

    @Override
    public void setPreviousInAccessQueue(ReferenceEntry<K, V> previous) {
      previousAccess = previous;
    }

    @Override
    public long getWriteTime() {
      return writeTime;
    }

    @Override
    public void setWriteTime(long time) {
      writeTime = time;
    }

    @Override
    public ReferenceEntry<K, V> getNextInWriteQueue() {
      return nextWrite;
    }

    @Override
    public void setNextInWriteQueue(ReferenceEntry<K, V> next) {
      nextWrite = next;
    }

    @Override
    public ReferenceEntry<K, V> getPreviousInWriteQueue() {
      return previousWrite;
    }

    @Override
    public void setPreviousInWriteQueue(ReferenceEntry<K, V> previous) {
      previousWrite = previous;
    }
  }

  /** The entries in the order of their writes, oldest first. */
  static final class WriteQueue<K, V> extends AbstractQueue<ReferenceEntry<K, V>> {
    /** An entry with no key, linked to itself while the queue is empty. */
    final ReferenceEntry<K, V> head = new StrongEntry<>(null);

    /**
     * An empty queue is the head linked to itself both ways, so offer and remove never meet a null
     * neighbour.
     */
    WriteQueue() {
      head.setNextInWriteQueue(head);
      head.setPreviousInWriteQueue(head);
    }

    /** Adds entry at the end, taking it from where it was. */
    @Override
    public boolean offer(ReferenceEntry<K, V> entry) {
      // Removing first makes offer a move: a rewritten entry goes to the end and is never linked
      // twice.
      remove(entry);
      // The tail is the head's previous, and the entry goes between the tail and the head:
      // offering B to head-A gives head-A-B-head.
      ReferenceEntry<K, V> last = head.getPreviousInWriteQueue();
      last.setNextInWriteQueue(entry);
      entry.setPreviousInWriteQueue(last);
      entry.setNextInWriteQueue(head);
      head.setPreviousInWriteQueue(entry);
      return true;
    }

    @Override
    @CheckForNull
    public ReferenceEntry<K, V> peek() {
      ReferenceEntry<K, V> next = head.getNextInWriteQueue();
      // Reaching the head again means the queue is empty.
      return next == head ? null : next;
    }

    @Override
    @CheckForNull
    public ReferenceEntry<K, V> poll() {
      ReferenceEntry<K, V> next = peek();
      if (next != null) {
        remove(next);
      }
      return next;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object o) {
      ReferenceEntry<K, V> entry = (ReferenceEntry<K, V>) o;
      ReferenceEntry<K, V> previous = entry.getPreviousInWriteQueue();
      // An entry with no previous link is in no queue, so there is nothing to unlink.
      if (previous == null) {
        return false;
      }
      ReferenceEntry<K, V> next = entry.getNextInWriteQueue();
      previous.setNextInWriteQueue(next);
      next.setPreviousInWriteQueue(previous);
      // Both links are cleared so the entry reads as outside the queue again.
      entry.setNextInWriteQueue(null);
      entry.setPreviousInWriteQueue(null);
      return true;
    }

    @Override
    public int size() {
      // Counts by walking the whole queue, so the time grows with the number of entries.
      return Iterators.size(iterator());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<ReferenceEntry<K, V>> iterator() {
      return new LocalCache$WriteQueue$2(this, peek());
    }
  }

  /** The entries in the order of their use, the one used longest ago first. */
  static final class AccessQueue<K, V> extends AbstractQueue<ReferenceEntry<K, V>> {
    @SuppressWarnings("unchecked")
    final ReferenceEntry<K, V> head = new LocalCache$AccessQueue$1(this);
    /**
     * offer and remove keep this count up to date, so size() takes constant time, unlike
     * WriteQueue's.
     */
    private int size;

    /** Adds entry at the end, taking it from where it was. */
    @Override
    public boolean offer(ReferenceEntry<K, V> entry) {
      // For an entry that is already queued, remove counts size down and the add below counts it
      // back up, so moving an entry leaves size unchanged.
      remove(entry);
      ReferenceEntry<K, V> last = head.getPreviousInAccessQueue();
      last.setNextInAccessQueue(entry);
      entry.setPreviousInAccessQueue(last);
      entry.setNextInAccessQueue(head);
      head.setPreviousInAccessQueue(entry);
      size++;
      return true;
    }

    @Override
    @CheckForNull
    public ReferenceEntry<K, V> peek() {
      ReferenceEntry<K, V> next = head.getNextInAccessQueue();
      return next == head ? null : next;
    }

    @Override
    @CheckForNull
    public ReferenceEntry<K, V> poll() {
      ReferenceEntry<K, V> next = peek();
      if (next != null) {
        remove(next);
      }
      return next;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object o) {
      ReferenceEntry<K, V> entry = (ReferenceEntry<K, V>) o;
      ReferenceEntry<K, V> previous = entry.getPreviousInAccessQueue();
      // Only a linked entry is counted down, so removing an entry that isn't queued keeps size
      // correct.
      if (previous == null) {
        return false;
      }
      ReferenceEntry<K, V> next = entry.getNextInAccessQueue();
      previous.setNextInAccessQueue(next);
      next.setPreviousInAccessQueue(previous);
      entry.setNextInAccessQueue(null);
      entry.setPreviousInAccessQueue(null);
      size--;
      return true;
    }

    @Override
    public int size() {
      return size;
    }

    @Override
    public Iterator<ReferenceEntry<K, V>> iterator() {
      // Copies the entries into a list first, so the queue can change while the caller iterates;
      // the iterator itself cannot remove anything.
      List<ReferenceEntry<K, V>> entries = new ArrayList<>();
      for (ReferenceEntry<K, V> e = head.getNextInAccessQueue(); e != head; e = e.getNextInAccessQueue()) {
        entries.add(e);
      }
      return Collections.unmodifiableList(entries).iterator();
    }
  }

  /** The entries and their queues, each call made under its lock; loads run outside it. */
  static final class Segment<K, V> {
    final LocalCache<K, V> map;
    /**
     * Keyed by the key object; an entry is in the table from the start of its first load, before
     * it has a value.
     */
    final Map<Object, ReferenceEntry<K, V>> table = new HashMap<>();
    final Queue<ReferenceEntry<K, V>> writeQueue;
    final Queue<ReferenceEntry<K, V>> accessQueue;

    Segment(LocalCache<K, V> map) {
      this.map = map;
      // Write order matters only for expireAfterWrite. Access order serves both size eviction and
      // expireAfterAccess, so either limit needs a real AccessQueue. Without its limit, a queue is
      // the discarding one, and adding to it keeps nothing.
      writeQueue = map.expireAfterWriteNanos >= 0 ? new WriteQueue<>() : discardingQueue();
      accessQueue =
          map.maxSize >= 0 || map.expireAfterAccessNanos >= 0 ? new AccessQueue<>() : discardingQueue();
    }

    /** The value of key, or null where it has none that is live. */
    @CheckForNull
    synchronized V getIfPresent(Object key) {
      long now = map.ticker.read();
      // Expiry runs before the lookup, so an entry past its time is never returned; it has already
      // left the table.
      expireEntries(now);
      ReferenceEntry<K, V> entry = table.get(key);
      // During a refresh this gives the old value, because a LoadingValueReference reads through
      // to its old reference.
      V value = entry == null ? null : entry.getValueReference().get();
      if (value != null) {
        // Only a hit counts as use, which moves the entry to the end of the access queue.
        recordAccess(entry, now);
      }
      return value;
    }

    /** The value of key, loaded by loader, or by the load under way, where there is none. */
    V get(K key, int hash, CacheLoader<? super K, V> loader) throws ExecutionException {
      ValueReference<K, V> valueReference;
      LoadingValueReference<K, V> loadingValueReference = null;
      // Only the lookup and the claim of the load happen under the lock; the loader runs outside
      // it, so other calls on the cache are not held up while it runs.
      synchronized (this) {
        // getIfPresent is synchronized as well; Java's intrinsic locks are reentrant, so calling
        // it while holding this lock does not block.
        V value = getIfPresent(key);
        if (value != null) {
          return value;
        }
        ReferenceEntry<K, V> entry = entryFor(key);
        valueReference = entry.getValueReference();
        // The first thread to miss installs a LoadingValueReference over the current reference. A
        // thread that finds one already loading leaves loadingValueReference null and waits
        // instead, so each key has at most one load under way.
        if (!valueReference.isLoading()) {
          loadingValueReference = new LoadingValueReference<>(valueReference);
          entry.setValueReference(loadingValueReference);
        }
      }
      try {
        if (loadingValueReference == null) {
          // Waits on another thread's load; a null here means that load's loader returned null.
          V value = valueReference.waitForValue();
          if (value == null) {
            throw new CacheLoader.InvalidCacheLoadException("CacheLoader returned null for key " + key + ".");
          }
          return value;
        }
        // loadFuture runs the loader on this thread, and getAndRecordStats then stores the value
        // or undoes the claim.
        return getAndRecordStats(
            key, hash, loadingValueReference, loadingValueReference.loadFuture(key, loader));
      } catch (ExecutionException e) {
        // Unwraps the cause by kind: an Error becomes ExecutionError and a RuntimeException
        // becomes UncheckedExecutionException, so unchecked failures stay unchecked, and a checked
        // cause is rethrown in its ExecutionException. An InvalidCacheLoadException is thrown
        // directly and never reaches this catch.
        Throwable cause = e.getCause();
        if (cause instanceof Error) {
          throw new ExecutionError((Error) cause);
        } else if (cause instanceof RuntimeException) {
          throw new UncheckedExecutionException(cause);
        }
        throw e;
      }
    }

    /** Reloads the value of key; the old one stays until the new one is stored. */
    void refresh(K key, int hash, CacheLoader<? super K, V> loader) {
      LoadingValueReference<K, V> loadingValueReference;
      synchronized (this) {
        // Expiring first means that refreshing a key whose entry has expired starts from a new
        // entry.
        expireEntries(map.ticker.read());
        ReferenceEntry<K, V> entry = entryFor(key);
        // A load or refresh already under way covers this call, so nothing more is started.
        if (entry.getValueReference().isLoading()) {
          return;
        }
        // The old reference stays inside the loading one, so readers keep getting the old value
        // during the reload.
        loadingValueReference = new LoadingValueReference<>(entry.getValueReference());
        entry.setValueReference(loadingValueReference);
      }
      // Runs outside the lock; loadFuture calls load, or reload, on this thread.
      ListenableFuture<V> loadingFuture = loadingValueReference.loadFuture(key, loader);
      // directExecutor runs the listener on the thread that completes the future, or at once on
      // this thread if the future is already done.
      loadingFuture.addListener(
          new LocalCache$Segment$1(this, key, hash, loadingValueReference, loadingFuture),
          directExecutor());
    }

    /** Stores the value that newValue gives, or takes the load back where it fails. */
    V getAndRecordStats(
        K key, int hash, LoadingValueReference<K, V> loadingValueReference, ListenableFuture<V> newValue)
        throws ExecutionException {
      V value = null;
      try {
        // getDone reads the result of a future that has finished without waiting; a failed load
        // comes out as ExecutionException.
        value = Futures.getDone(newValue);
        if (value == null) {
          throw new CacheLoader.InvalidCacheLoadException("CacheLoader returned null for key " + key + ".");
        }
        storeLoadedValue(key, loadingValueReference, value);
        return value;
      } finally {
        // value is still null after any failure, including a null from the loader, so the failing
        // path always undoes the claim: the entry goes back to its old value or leaves the table.
        if (value == null) {
          removeLoadingValue(key, loadingValueReference);
        }
      }
    }

    /** Stores a loaded value, unless a value was put while it loaded. */
    private synchronized void storeLoadedValue(
        K key, LoadingValueReference<K, V> loadingValueReference, V value) {
      ReferenceEntry<K, V> entry = table.get(key);
      // A null entry means the key was invalidated or expired during the load, and the value is
      // stored anyway; a different reference means a put came first, and its value is kept.
      if (entry == null || entry.getValueReference() == loadingValueReference) {
        // put replaces the loading reference and calls its notifyNewValue, which has no effect
        // because the future has already completed.
        put(key, value);
      }
    }

    /** After a failed load, the old value stays; where there is none, the entry goes. */
    private synchronized void removeLoadingValue(K key, LoadingValueReference<K, V> loadingValueReference) {
      ReferenceEntry<K, V> entry = table.get(key);
      // Acts only while the entry still holds this load's reference; if a put replaced it, the
      // put's value stays.
      if (entry != null && entry.getValueReference() == loadingValueReference) {
        // A failed refresh keeps serving the old value; a failed first load removes the
        // placeholder entry, so the next get starts a new load.
        if (loadingValueReference.oldValue.get() != null) {
          entry.setValueReference(loadingValueReference.oldValue);
        } else {
          removeEntry(entry);
        }
      }
    }

    /**
     * Called only with the lock held. A new entry goes into the table but into no queue; the
     * queues get it once a value is put.
     */
    private ReferenceEntry<K, V> entryFor(K key) {
      ReferenceEntry<K, V> entry = table.get(key);
      if (entry == null) {
        entry = new StrongEntry<>(key);
        table.put(key, entry);
      }
      return entry;
    }

    synchronized void put(K key, V value) {
      long now = map.ticker.read();
      // Expiring first means a put to an expired key starts with a new entry.
      expireEntries(now);
      // A null key fails with NullPointerException before any entry is made.
      ReferenceEntry<K, V> entry = entryFor(checkNotNull(key));
      ValueReference<K, V> previous = entry.getValueReference();
      entry.setValueReference(new StrongValueReference<>(checkNotNull(value)));
      // The old reference learns of the new value; for a load under way this completes its future,
      // so waiting threads get this value.
      previous.notifyNewValue(value);
      entry.setWriteTime(now);
      // add moves the entry to the end of the write queue, and recordAccess moves it to the end of
      // the access queue, both through the queues' offer.
      writeQueue.add(entry);
      recordAccess(entry, now);
      // Eviction runs after the new entry is queued: with maximumSize 2 and A then B present,
      // putting C evicts A, the least recently used.
      evictEntries();
    }

    private void recordAccess(ReferenceEntry<K, V> entry, long now) {
      entry.setAccessTime(now);
      accessQueue.add(entry);
    }

    /**
     * Evicts the entries used longest ago while more hold a value than the cache may keep: those are
     * the entries in the access queue, as an entry whose first load is under way is not in it yet.
     */
    private void evictEntries() {
      while (map.maxSize >= 0 && accessQueue.size() > map.maxSize && accessQueue.peek() != null) {
        removeEntry(accessQueue.peek());
      }
    }

    /** Evicts the entries written, or used, longer ago than the cache keeps them. */
    private void expireEntries(long now) {
      // The write queue runs oldest first, so the loop stops at the first entry still inside its
      // time: with a limit of 100 and writes at 0 and 60, now 120 evicts the first (120 - 0 ≥ 100)
      // and stops at the second (120 - 60 < 100).
      for (Iterator<ReferenceEntry<K, V>> i = writeQueue.iterator(); i.hasNext(); ) {
        ReferenceEntry<K, V> entry = i.next();
        if (now - entry.getWriteTime() < map.expireAfterWriteNanos) {
          break;
        }
        removeEntry(entry);
      }
      ReferenceEntry<K, V> entry;
      // The same rule on access time, starting from the least recently used entry: an entry
      // accessed at 50, with a limit of 100, is evicted at now 150, because 150 - 50 = 100.
      while (map.expireAfterAccessNanos >= 0
          && (entry = accessQueue.peek()) != null
          && now - entry.getAccessTime() >= map.expireAfterAccessNanos) {
        removeEntry(entry);
      }
    }

    /**
     * Takes the entry out of the table and both queues; removing it from a WriteQueue or
     * AccessQueue it isn't in does nothing.
     */
    private void removeEntry(ReferenceEntry<K, V> entry) {
      table.remove(entry.getKey());
      writeQueue.remove(entry);
      accessQueue.remove(entry);
    }

    /**
     * Removing the entry of a load under way does not stop that load; storeLoadedValue puts its
     * value back when it finishes, because it stores wherever the entry is gone.
     */
    synchronized void invalidate(Object key) {
      ReferenceEntry<K, V> entry = table.get(key);
      if (entry != null) {
        removeEntry(entry);
      }
    }

    /** The entries that hold a value, those that are due to expire evicted first. */
    synchronized long size() {
      // Counts live values, not table entries; an entry being refreshed counts, because its
      // loading reference gives the old value. Walks every entry, so the time grows with the
      // table.
      expireEntries(map.ticker.read());
      return table.values().stream().filter(entry -> entry.getValueReference().get() != null).count();
    }
  }

  /** The cache that a caller fills, by put or by a loader given with each get. */
  static class LocalManualCache<K, V> implements Cache<K, V> {
    final LocalCache<K, V> localCache;

    LocalManualCache(CacheBuilder<? super K, ? super V> builder) {
      // No default loader: a manual cache loads only through the Callable given to get.
      this(new LocalCache<>(builder, null));
    }

    LocalManualCache(LocalCache<K, V> localCache) {
      this.localCache = localCache;
    }

    @Override
    @CheckForNull
    public V getIfPresent(Object key) {
      return localCache.segment.getIfPresent(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(K key, Callable<? extends V> valueLoader) throws ExecutionException {
      // Each call puts the null-checked valueLoader into a loader object used for that call only;
      // the get then takes the same single-load path as a loading cache.
      CacheLoader<K, V> loader = new LocalCache$LocalManualCache$1(this, checkNotNull(valueLoader));
      return localCache.get(key, loader);
    }

    @Override
    public void put(K key, V value) {
      localCache.segment.put(key, value);
    }

    @Override
    public void invalidate(Object key) {
      localCache.segment.invalidate(key);
    }

    @Override
    public long size() {
      return localCache.segment.size();
    }
  }

  /** The cache that loads what it lacks with the loader that it was built with. */
  static class LocalLoadingCache<K, V> extends LocalManualCache<K, V> implements LoadingCache<K, V> {
    LocalLoadingCache(CacheBuilder<? super K, ? super V> builder, CacheLoader<? super K, V> loader) {
      // checkNotNull makes defaultLoader non-null for this class, so get and refresh always have a
      // loader.
      super(new LocalCache<>(builder, checkNotNull(loader)));
    }

    @Override
    public V get(K key) throws ExecutionException {
      return localCache.get(key, localCache.defaultLoader);
    }

    @Override
    public V getUnchecked(K key) {
      try {
        return get(key);
      } catch (ExecutionException e) {
        // Only checked causes get here, since LocalCache.get already turns Error and
        // RuntimeException causes into ExecutionError and UncheckedExecutionException; an
        // InterruptedException cause is wrapped here too.
        throw new UncheckedExecutionException(e.getCause());
      }
    }

    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
      // A LinkedHashMap keeps keys in the order given and keeps a repeated key once. The keys load
      // one after another, and the first failure ends the call with nothing returned.
      Map<K, V> result = Maps.newLinkedHashMap();
      for (K key : keys) {
        result.put(key, get(key));
      }
      return ImmutableMap.copyOf(result);
    }

    @Override
    public final V apply(K key) {
      // Same as getUnchecked, so a failed load throws an unchecked exception.
      return getUnchecked(key);
    }

    @Override
    public void refresh(K key) {
      // Returns at once if a load for key is already under way; otherwise the reload runs on this
      // thread.
      localCache.refresh(key);
    }
  }
}
