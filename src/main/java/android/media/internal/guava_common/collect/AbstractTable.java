/*
 * Supplies the shared behaviour of a table keyed by row and column, built on rowMap(),
 * columnMap(), row(), size() and the abstract cellIterator(). Each public method forwards to a
 * java.lang.invoke call site whose bootstrap is given a direct handle to a private
 * $$robo$$-prefixed body, and that body holds the table logic. Each call site and handle is built
 * lazily on first use by InvokeDynamicSupport.bootstrap or bootstrapInit, then cached with any
 * LinkageError in one slot of the static Linkage.cells array. Construction runs $$robo$init first
 * and then the "__constructor__" site. The inner CellSet and Values views are created lazily by
 * cellSet() and values(), are routed the same way through their own slots, and defer to the
 * enclosing table.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractTable<R, C, V> implements Table<R, C, V>, ShadowedObject {
  /**
   * Cell view cached by the first cellSet() call and null until then. Being transient, it is not
   * serialized and is rebuilt lazily afterwards.
   */
  @LazyInit @CheckForNull private transient Set<Cell<R, C, V>> cellSet;
  /**
   * Value view cached by the first values() call, with the same null-until-first-use and transient
   * behaviour as cellSet.
   */
  @LazyInit @CheckForNull private transient Collection<V> values;

  /**
   * Constructor body reached through the "__constructor__" call site in slot 0. It does nothing
   * itself, so any work at construction beyond $$robo$init comes from that site's target.
   */
  private void $$robo$$android_media_internal_guava_common_collect_AbstractTable$__constructor__() {
  }

  /**
   * Body for containsRow. It hands the key test over rowMap() to Maps.safeContainsKey instead of
   * calling containsKey directly, so that helper decides how null or wrongly typed keys are
   * treated.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable$containsRow(@CheckForNull Object rowKey) {
    return Maps.safeContainsKey(rowMap(), rowKey);
  }

  /**
   * Body for containsColumn, doing the same test against columnMap() instead of rowMap().
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable$containsColumn(@CheckForNull Object columnKey) {
    return Maps.safeContainsKey(columnMap(), columnKey);
  }

  /**
   * Returns rowMap()'s key set, which under the Map contract is a view backed by that map rather
   * than a snapshot.
   */
  private final Set<R> $$robo$$android_media_internal_guava_common_collect_AbstractTable$rowKeySet() {
    return rowMap().keySet();
  }

  /**
   * Returns columnMap()'s key set, a view backed by that map under the Map contract.
   */
  private final Set<C> $$robo$$android_media_internal_guava_common_collect_AbstractTable$columnKeySet() {
    return columnMap().keySet();
  }

  /**
   * Linear scan over every row map that stops at the first row holding the value. An empty table
   * has no rows, so the result is false. Example: with rows {r1:{c1:5}, r2:{c2:7}}, asking for 7
   * misses in r1, hits in r2 and returns true.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable$containsValue(@CheckForNull Object value) {
    for (Map<C, V> row : rowMap().values()) {
      if (row.containsValue(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Two-step lookup: first the row map for rowKey, then columnKey inside that row. Example: with
   * only (r1,c2) stored, (r1,c2) is true, (r1,c3) finds the row but misses the column, and (r9,c2)
   * stops at the absent row.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable$contains(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    Map<C, V> row = Maps.safeGet(rowMap(), rowKey);
    // The null test short-circuits, so an absent row never reaches the column lookup.
    return row != null && Maps.safeContainsKey(row, columnKey);
  }

  @CheckForNull
  private final V $$robo$$android_media_internal_guava_common_collect_AbstractTable$get(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    Map<C, V> row = Maps.safeGet(rowMap(), rowKey);
    return (row == null) ? null : Maps.safeGet(row, columnKey);
  }

  /**
   * Depends on size(), so its cost is whatever size() costs in the concrete table.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable$isEmpty() {
    return size() == 0;
  }

  /**
   * Empties the table by draining the cell set's iterator, removing each cell through
   * Iterator.remove. The iterator that cellIterator() supplies must therefore support removal.
   */
  private final void $$robo$$android_media_internal_guava_common_collect_AbstractTable$clear() {
    Iterators.clear(cellSet().iterator());
  }

  @CheckForNull
  @CanIgnoreReturnValue
  private final V $$robo$$android_media_internal_guava_common_collect_AbstractTable$remove(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    Map<C, V> row = Maps.safeGet(rowMap(), rowKey);
    return (row == null) ? null : Maps.safeRemove(row, columnKey);
  }

  @CheckForNull
  @CanIgnoreReturnValue
  private final V $$robo$$android_media_internal_guava_common_collect_AbstractTable$put(@ParametricNullness R rowKey, @ParametricNullness C columnKey, @ParametricNullness V value) {
    return row(rowKey).put(columnKey, value);
  }

  /**
   * Copies cell by cell through the public put, so each copied cell goes through the put call
   * site. A cell that is already present is overwritten by the incoming value, and a source table
   * with no cells changes nothing.
   */
  private final void $$robo$$android_media_internal_guava_common_collect_AbstractTable$putAll(Table<? extends R, ? extends C, ? extends V> table) {
    for (Table.Cell<? extends R, ? extends C, ? extends V> cell : table.cellSet()) {
      put(cell.getRowKey(), cell.getColumnKey(), cell.getValue());
    }
  }

  /**
   * Reads the field once into a local, so the null test and the returned value come from the same
   * read. On first use createCellSet() builds the view and the assignment caches it. There is no
   * locking, so threads racing on first use may each build a CellSet, and the field keeps
   * whichever was written last.
   */
  private final Set<Cell<R, C, V>> $$robo$$android_media_internal_guava_common_collect_AbstractTable$cellSet() {
    Set<Cell<R, C, V>> result = cellSet;
    return (result == null) ? cellSet = createCellSet() : result;
  }

  /**
   * Default cell view bound to this table. The createCellSet() entry point is package-private and
   * not final, so a subclass in this package can supply a different view.
   */
  private final Set<Cell<R, C, V>> $$robo$$android_media_internal_guava_common_collect_AbstractTable$createCellSet() {
    return new CellSet();
  }

  /**
   * Subclass hook that yields every cell. CellSet.iterator depends on it, and through the default
   * cell set so do clear(), hashCode() and valuesIterator().
   */
  abstract Iterator<Cell<R, C, V>> cellIterator();

  /**
   * Lazy cache in the same style as cellSet(): a single read of the field, creation through
   * createValues() on first use, and no locking.
   */
  private final Collection<V> $$robo$$android_media_internal_guava_common_collect_AbstractTable$values() {
    Collection<V> result = values;
    return (result == null) ? values = createValues() : result;
  }

  /**
   * Default value view bound to this table; createValues() can be overridden in the same way as
   * createCellSet().
   */
  private final Collection<V> $$robo$$android_media_internal_guava_common_collect_AbstractTable$createValues() {
    return new Values();
  }

  /**
   * Maps each cell from cellSet().iterator() to its value, so values come out in cell order, once
   * per cell. Example: cells (r1,c1,5) and (r2,c1,5) yield 5 twice.
   */
  private final Iterator<V> $$robo$$android_media_internal_guava_common_collect_AbstractTable$valuesIterator() {
    return new TransformedIterator<Cell<R, C, V>, V>(cellSet().iterator()) {
      @Override
      @ParametricNullness
      V transform(Cell<R, C, V> cell) {
        return cell.getValue();
      }
    };
  }

  /**
   * Equality is decided entirely by Tables.equalsImpl, applied to this table and the other object.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable$equals(@CheckForNull Object obj) {
    return Tables.equalsImpl(this, obj);
  }

  /**
   * Hashes the cell set. With the default CellSet this is AbstractSet.hashCode, which sums the
   * hash codes of all cells, so it walks every cell.
   */
  private final int $$robo$$android_media_internal_guava_common_collect_AbstractTable$hashCode() {
    return cellSet().hashCode();
  }

  /**
   * Renders the table as its row map. With AbstractMap-style maps, a table holding (r1,c1)->5
   * prints as {r1={c1=5}}.
   */
  private final String $$robo$$android_media_internal_guava_common_collect_AbstractTable$toString() {
    return rowMap().toString();
  }

  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_collect_AbstractTable$__constructor__();
  }

  /**
   * Order matters here: $$robo$init runs first so that __robo_data__ is set before the
   * "__constructor__" site runs. That site's target receives this table as its only argument.
   */
  AbstractTable() {
    $$robo$init();
    constructTable(this);
  }

  @Override
  public boolean containsRow(@CheckForNull Object rowKey) {
    // Goes through the site in slot 3, whose bootstrap receives the slot 4 handle to the private
    // containsRow body.
    return callContainsRow(this, rowKey);
  }

  @Override
  public boolean containsColumn(@CheckForNull Object columnKey) {
    // Goes through the site in slot 5, built around the slot 6 handle to the private
    // containsColumn body.
    return callContainsColumn(this, columnKey);
  }

  @Override
  public Set<R> rowKeySet() {
    // Goes through the site in slot 7, built around the slot 8 handle. The raw Set it returns is
    // given its element type only by this method's declared return type.
    return callRowKeySet(this);
  }

  @Override
  public Set<C> columnKeySet() {
    // Goes through the site in slot 9, built around the slot 10 handle.
    return callColumnKeySet(this);
  }

  @Override
  public boolean containsValue(@CheckForNull Object value) {
    // Goes through the site in slot 11, built around the slot 12 handle; the private body scans
    // the rows linearly.
    return callContainsValue(this, value);
  }

  @Override
  public boolean contains(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    // Goes through the site in slot 13, built around the slot 14 handle. Keys are passed as row
    // then column, matching the private body's parameter order.
    return callContains(this, rowKey, columnKey);
  }

  @Override
  @CheckForNull
  public V get(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    // The site in slot 15 returns Object because V is erased. The unchecked cast restores V
    // without any check at run time.
    return (V) callGet(this, rowKey, columnKey);
  }

  @Override
  public boolean isEmpty() {
    // Goes through the site in slot 17, built around the slot 18 handle; emptiness is derived from
    // size().
    return callIsEmpty(this);
  }

  @Override
  public void clear() {
    // Goes through the site in slot 19, built around the slot 20 handle; the private body drains
    // cellSet().iterator().
    callClear(this);
  }

  @Override
  @CheckForNull
  @CanIgnoreReturnValue
  public V remove(@CheckForNull Object rowKey, @CheckForNull Object columnKey) {
    // Goes through the site in slot 21, built around the slot 22 handle. The cast is unchecked, as
    // in get.
    return (V) callRemove(this, rowKey, columnKey);
  }

  @Override
  @CheckForNull
  @CanIgnoreReturnValue
  public V put(@ParametricNullness R rowKey, @ParametricNullness C columnKey, @ParametricNullness V value) {
    // Goes through the site in slot 23, whose type passes the erased row key, column key and value
    // as three Objects. The unchecked cast restores V.
    return (V) callPut(this, rowKey, columnKey, value);
  }

  @Override
  public void putAll(Table<? extends R, ? extends C, ? extends V> table) {
    // Goes through the site in slot 25, built around the slot 26 handle; each copied cell then
    // passes through put's own site.
    callPutAll(this, table);
  }

  @Override
  public Set<Cell<R, C, V>> cellSet() {
    // Goes through the site in slot 27, built around the slot 28 handle; the private body caches
    // the view in the cellSet field.
    return callCellSet(this);
  }

  Set<Cell<R, C, V>> createCellSet() {
    // Goes through the site in slot 29, built around the slot 30 handle. A subclass that overrides
    // this method bypasses the site.
    return callCreateCellSet(this);
  }

  @Override
  public Collection<V> values() {
    // Goes through the site in slot 31, built around the slot 32 handle; the private body caches
    // the view in the values field.
    return callValues(this);
  }

  Collection<V> createValues() {
    // Goes through the site in slot 33, built around the slot 34 handle.
    return callCreateValues(this);
  }

  Iterator<V> valuesIterator() {
    // Goes through the site in slot 35, built around the slot 36 handle; Values.iterator reaches
    // the table's values through this method.
    return callValuesIterator(this);
  }

  @Override
  public boolean equals(@CheckForNull Object obj) {
    // Goes through the site in slot 37, built around the slot 38 handle.
    return callEquals(this, obj);
  }

  @Override
  public int hashCode() {
    // Goes through the site in slot 39, built around the slot 40 handle. The int result is unboxed
    // by the exact call's shape.
    return callHashCode(this);
  }

  @Override
  public String toString() {
    // Goes through the site in slot 41, built around the slot 42 handle.
    return callToString(this);
  }

  /**
   * Slot 0 caches the "__constructor__" site, of type (AbstractTable)void. On first use the
   * bootstrap receives the lookup, the name, that type, the handle from constructorHandle() and 0.
   * A LinkageError raised while building, including one cached earlier in slot 1 or 2, is stored
   * in slot 0, and get() rethrows it on this and every later construction.
   */
  private static void constructTable(AbstractTable table) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", voidOfTableType(), constructorHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(0, null, bootstrap);
      }
    }
    // invokeExact needs the call's static shape to match the site type exactly: one AbstractTable
    // argument and no result. Linkage.pass rethrows whatever the target throws, without wrapping
    // it.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 1 holds the handle to the static InvokeDynamicSupport.bootstrap method, shared by every
   * site builder in the outer class. A failed lookup is turned into a LinkageError by
   * Linkage.failure and cached, so once a result is stored the lookup is not repeated.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(1, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(1, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Shape the bootstrap method must have: lookup, name, site type, target handle and an int,
   * returning a CallSite. Every site builder in this class passes 0 as the int.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, parameterTypes);
  }

  /**
   * (AbstractTable)void, shared by the constructor site in slot 0 and the clear site in slot 19.
   */
  private static MethodType voidOfTableType() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(void.class, parameterTypes);
  }

  /**
   * Slot 2: findSpecial binds the private empty constructor body without virtual dispatch. It
   * prepends the AbstractTable receiver, so the handle's type becomes (AbstractTable)void and
   * equals the site type that Linkage.site checks.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$__constructor__", noArgVoidType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(2, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(2, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()void, the declared shape of the private constructor and clear bodies before findSpecial adds
   * the receiver.
   */
  private static MethodType noArgVoidType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(void.class, parameterTypes);
  }

  /**
   * Slot 3 caches the containsRow site, of type (AbstractTable,Object)boolean. Threads racing on
   * first use may each build a site, but Linkage.keep stores only the first and every caller then
   * uses that one.
   */
  private static boolean callContainsRow(AbstractTable table, Object rowKey) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "containsRow", tableAndObjectToBoolean(), containsRowHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(3, null, bootstrap);
      }
    }
    try {
      // The boolean cast fixes the result type of the exact call, so the call shape matches the
      // site's (AbstractTable,Object)boolean type.
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(table, rowKey);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Site type shared by the containsRow, containsColumn, containsValue and equals sites.
   */
  private static MethodType tableAndObjectToBoolean() {
    Class<?>[] parameterTypes = {AbstractTable.class, Object.class};
    return MethodType.methodType(boolean.class, parameterTypes);
  }

  /**
   * Slot 4: handle to the private containsRow body. With the receiver prepended by findSpecial,
   * its type is (AbstractTable,Object)boolean.
   */
  private static MethodHandle containsRowHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$containsRow", objectToBoolean(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(4, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(4, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * (Object)boolean, the declared shape of the private containsRow, containsColumn, containsValue
   * and equals bodies.
   */
  private static MethodType objectToBoolean() {
    Class<?>[] parameterTypes = {Object.class};
    return MethodType.methodType(boolean.class, parameterTypes);
  }

  /**
   * Slot 5 caches the containsColumn site, built and cached the same way as the containsRow site
   * in slot 3.
   */
  private static boolean callContainsColumn(AbstractTable table, Object columnKey) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "containsColumn", tableAndObjectToBoolean(), containsColumnHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(5, null, bootstrap);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(table, columnKey);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 6: handle to the private containsColumn body, of type (AbstractTable,Object)boolean once
   * the receiver is added.
   */
  private static MethodHandle containsColumnHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$containsColumn", objectToBoolean(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(6, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(6, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 7 caches the rowKeySet site, of type (AbstractTable)Set; the exact call is cast to the
   * raw Set.
   */
  private static Set callRowKeySet(AbstractTable table) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "rowKeySet", tableToSet(), rowKeySetHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(7, null, bootstrap);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable)Set, the site type for rowKeySet, columnKeySet, cellSet and createCellSet.
   */
  private static MethodType tableToSet() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(Set.class, parameterTypes);
  }

  /**
   * Slot 8: handle to the private rowKeySet body. Its type, ()Set, becomes (AbstractTable)Set with
   * the receiver added.
   */
  private static MethodHandle rowKeySetHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$rowKeySet", noArgSetType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(8, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(8, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()Set, the declared shape of the private rowKeySet, columnKeySet, cellSet and createCellSet
   * bodies.
   */
  private static MethodType noArgSetType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(Set.class, parameterTypes);
  }

  /**
   * Slot 9 caches the columnKeySet site, which has the same type as the rowKeySet site.
   */
  private static Set callColumnKeySet(AbstractTable table) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "columnKeySet", tableToSet(), columnKeySetHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(9, null, bootstrap);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 10: handle to the private columnKeySet body.
   */
  private static MethodHandle columnKeySetHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$columnKeySet", noArgSetType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(10, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(10, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 11 caches the containsValue site. The whole linear scan over rows happens behind this one
   * call.
   */
  private static boolean callContainsValue(AbstractTable table, Object value) {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "containsValue", tableAndObjectToBoolean(), containsValueHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(11, null, bootstrap);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(table, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 12: handle to the private containsValue body.
   */
  private static MethodHandle containsValueHandle() {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$containsValue", objectToBoolean(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(12, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(12, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 13 caches the contains site, of type (AbstractTable,Object,Object)boolean.
   */
  private static boolean callContains(AbstractTable table, Object rowKey, Object columnKey) {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "contains", tableTwoObjectsToBoolean(), containsHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(13, null, bootstrap);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(table, rowKey, columnKey);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Type used only by the contains site: the table plus the row key and column key, returning
   * boolean.
   */
  private static MethodType tableTwoObjectsToBoolean() {
    Class<?>[] parameterTypes = {AbstractTable.class, Object.class, Object.class};
    return MethodType.methodType(boolean.class, parameterTypes);
  }

  /**
   * Slot 14: handle to the private contains body. Its (Object,Object)boolean shape gains the
   * receiver.
   */
  private static MethodHandle containsHandle() {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$contains", twoObjectsToBoolean(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(14, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(14, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * (Object,Object)boolean, the declared shape of the private contains body.
   */
  private static MethodType twoObjectsToBoolean() {
    Class<?>[] parameterTypes = {Object.class, Object.class};
    return MethodType.methodType(boolean.class, parameterTypes);
  }

  /**
   * Slot 15 caches the get site. The exact call needs no cast because the site's Object result
   * already matches this helper's return type.
   */
  private static Object callGet(AbstractTable table, Object rowKey, Object columnKey) {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", tableTwoObjectsToObject(), getHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(15, null, bootstrap);
      }
    }
    try {
      return ((CallSite) linked.get()).getTarget().invokeExact(table, rowKey, columnKey);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable,Object,Object)Object, shared by the get site in slot 15 and the remove site in
   * slot 21.
   */
  private static MethodType tableTwoObjectsToObject() {
    Class<?>[] parameterTypes = {AbstractTable.class, Object.class, Object.class};
    return MethodType.methodType(Object.class, parameterTypes);
  }

  /**
   * Slot 16: handle to the private get body.
   */
  private static MethodHandle getHandle() {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$get", twoObjectsToObject(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(16, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(16, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * (Object,Object)Object, the declared shape of the private get and remove bodies.
   */
  private static MethodType twoObjectsToObject() {
    Class<?>[] parameterTypes = {Object.class, Object.class};
    return MethodType.methodType(Object.class, parameterTypes);
  }

  /**
   * Slot 17 caches the isEmpty site, of type (AbstractTable)boolean.
   */
  private static boolean callIsEmpty(AbstractTable table) {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isEmpty", tableToBoolean(), isEmptyHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(17, null, bootstrap);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Type used only by the isEmpty site.
   */
  private static MethodType tableToBoolean() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(boolean.class, parameterTypes);
  }

  /**
   * Slot 18: handle to the private isEmpty body, of type ()boolean before the receiver is added.
   */
  private static MethodHandle isEmptyHandle() {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$isEmpty", noArgBooleanType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(18, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(18, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()boolean, the declared shape of the private isEmpty body.
   */
  private static MethodType noArgBooleanType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(boolean.class, parameterTypes);
  }

  /**
   * Slot 19 caches the clear site. The exact call is a statement, so the call shape has no result,
   * matching the void site type.
   */
  private static void callClear(AbstractTable table) {
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "clear", voidOfTableType(), clearHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(19, null, bootstrap);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 20: handle to the private clear body.
   */
  private static MethodHandle clearHandle() {
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage.keep(20, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$clear", noArgVoidType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(20, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(20, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 21 caches the remove site. It returns the removed value as Object, or null when the row
   * or the column is absent.
   */
  private static Object callRemove(AbstractTable table, Object rowKey, Object columnKey) {
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "remove", tableTwoObjectsToObject(), removeHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(21, null, bootstrap);
      }
    }
    try {
      return ((CallSite) linked.get()).getTarget().invokeExact(table, rowKey, columnKey);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 22: handle to the private remove body.
   */
  private static MethodHandle removeHandle() {
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage.keep(22, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$remove", twoObjectsToObject(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(22, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(22, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 23 caches the put site. Keys and value travel as Object because R, C and V are erased.
   */
  private static Object callPut(AbstractTable table, Object rowKey, Object columnKey, Object value) {
    Linkage linked = Linkage.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "put", tablePutType(), putHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(23, null, bootstrap);
      }
    }
    try {
      return ((CallSite) linked.get()).getTarget().invokeExact(table, rowKey, columnKey, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable,Object,Object,Object)Object: the table, row key, column key and value,
   * returning the previous value.
   */
  private static MethodType tablePutType() {
    Class<?>[] parameterTypes = {AbstractTable.class, Object.class, Object.class, Object.class};
    return MethodType.methodType(Object.class, parameterTypes);
  }

  /**
   * Slot 24: handle to the private put body, whose three erased parameters gain the receiver in
   * front.
   */
  private static MethodHandle putHandle() {
    Linkage linked = Linkage.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage.keep(24, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$put", threeObjectsToObject(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(24, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(24, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * (Object,Object,Object)Object, the declared shape of the private put body.
   */
  private static MethodType threeObjectsToObject() {
    Class<?>[] parameterTypes = {Object.class, Object.class, Object.class};
    return MethodType.methodType(Object.class, parameterTypes);
  }

  /**
   * Slot 25 caches the putAll site. The source table is passed as the raw Table type to match the
   * site type.
   */
  private static void callPutAll(AbstractTable table, Table other) {
    Linkage linked = Linkage.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "putAll", tableAndTableToVoid(), putAllHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(25, null, bootstrap);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(table, other);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable,Table)void, the type of the putAll site.
   */
  private static MethodType tableAndTableToVoid() {
    Class<?>[] parameterTypes = {AbstractTable.class, Table.class};
    return MethodType.methodType(void.class, parameterTypes);
  }

  /**
   * Slot 26: handle to the private putAll body.
   */
  private static MethodHandle putAllHandle() {
    Linkage linked = Linkage.cells.get(26);
    if (linked == null) {
      try {
        linked = Linkage.keep(26, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$putAll", tableToVoid(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(26, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(26, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * (Table)void, the declared shape of the private putAll body.
   */
  private static MethodType tableToVoid() {
    Class<?>[] parameterTypes = {Table.class};
    return MethodType.methodType(void.class, parameterTypes);
  }

  /**
   * Slot 27 caches the cellSet site; its result is the lazily cached view.
   */
  private static Set callCellSet(AbstractTable table) {
    Linkage linked = Linkage.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "cellSet", tableToSet(), cellSetHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(27, null, bootstrap);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 28: handle to the private cellSet body.
   */
  private static MethodHandle cellSetHandle() {
    Linkage linked = Linkage.cells.get(28);
    if (linked == null) {
      try {
        linked = Linkage.keep(28, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$cellSet", noArgSetType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(28, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(28, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 29 caches the createCellSet site. Each call through it builds a new CellSet.
   */
  private static Set callCreateCellSet(AbstractTable table) {
    Linkage linked = Linkage.cells.get(29);
    if (linked == null) {
      try {
        linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createCellSet", tableToSet(), createCellSetHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(29, null, bootstrap);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 30: handle to the private createCellSet body.
   */
  private static MethodHandle createCellSetHandle() {
    Linkage linked = Linkage.cells.get(30);
    if (linked == null) {
      try {
        linked = Linkage.keep(30, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$createCellSet", noArgSetType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(30, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(30, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 31 caches the values site, of type (AbstractTable)Collection.
   */
  private static Collection callValues(AbstractTable table) {
    Linkage linked = Linkage.cells.get(31);
    if (linked == null) {
      try {
        linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "values", tableToCollection(), valuesHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(31, null, bootstrap);
      }
    }
    try {
      return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable)Collection, shared by the values and createValues sites.
   */
  private static MethodType tableToCollection() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(Collection.class, parameterTypes);
  }

  /**
   * Slot 32: handle to the private values body.
   */
  private static MethodHandle valuesHandle() {
    Linkage linked = Linkage.cells.get(32);
    if (linked == null) {
      try {
        linked = Linkage.keep(32, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$values", noArgCollectionType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(32, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(32, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()Collection, the declared shape of the private values and createValues bodies.
   */
  private static MethodType noArgCollectionType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(Collection.class, parameterTypes);
  }

  /**
   * Slot 33 caches the createValues site. Each call through it builds a new Values view.
   */
  private static Collection callCreateValues(AbstractTable table) {
    Linkage linked = Linkage.cells.get(33);
    if (linked == null) {
      try {
        linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createValues", tableToCollection(), createValuesHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(33, null, bootstrap);
      }
    }
    try {
      return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 34: handle to the private createValues body.
   */
  private static MethodHandle createValuesHandle() {
    Linkage linked = Linkage.cells.get(34);
    if (linked == null) {
      try {
        linked = Linkage.keep(34, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$createValues", noArgCollectionType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(34, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(34, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 35 caches the valuesIterator site. Each call through it returns a new iterator over the
   * current cells.
   */
  private static Iterator callValuesIterator(AbstractTable table) {
    Linkage linked = Linkage.cells.get(35);
    if (linked == null) {
      try {
        linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "valuesIterator", tableToIterator(), valuesIteratorHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(35, null, bootstrap);
      }
    }
    try {
      return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable)Iterator, the type of the valuesIterator site.
   */
  private static MethodType tableToIterator() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(Iterator.class, parameterTypes);
  }

  /**
   * Slot 36: handle to the private valuesIterator body.
   */
  private static MethodHandle valuesIteratorHandle() {
    Linkage linked = Linkage.cells.get(36);
    if (linked == null) {
      try {
        linked = Linkage.keep(36, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$valuesIterator", noArgIteratorType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(36, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(36, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()Iterator, the declared shape of the private valuesIterator body.
   */
  private static MethodType noArgIteratorType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(Iterator.class, parameterTypes);
  }

  /**
   * Slot 37 caches the equals site. Like the other sites, it shares the
   * (AbstractTable,Object)boolean type with containsRow.
   */
  private static boolean callEquals(AbstractTable table, Object obj) {
    Linkage linked = Linkage.cells.get(37);
    if (linked == null) {
      try {
        linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "equals", tableAndObjectToBoolean(), equalsHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(37, null, bootstrap);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(table, obj);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 38: handle to the private equals body.
   */
  private static MethodHandle equalsHandle() {
    Linkage linked = Linkage.cells.get(38);
    if (linked == null) {
      try {
        linked = Linkage.keep(38, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$equals", objectToBoolean(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(38, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(38, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 39 caches the hashCode site. The int cast in the exact call matches the site's int
   * result.
   */
  private static int callHashCode(AbstractTable table) {
    Linkage linked = Linkage.cells.get(39);
    if (linked == null) {
      try {
        linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hashCode", tableToInt(), hashCodeHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(39, null, bootstrap);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable)int, the type of the hashCode site.
   */
  private static MethodType tableToInt() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(int.class, parameterTypes);
  }

  /**
   * Slot 40: handle to the private hashCode body.
   */
  private static MethodHandle hashCodeHandle() {
    Linkage linked = Linkage.cells.get(40);
    if (linked == null) {
      try {
        linked = Linkage.keep(40, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$hashCode", noArgIntType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(40, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(40, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()int, the declared shape of the private hashCode body.
   */
  private static MethodType noArgIntType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(int.class, parameterTypes);
  }

  /**
   * Slot 41 caches the toString site, of type (AbstractTable)String.
   */
  private static String callToString(AbstractTable table) {
    Linkage linked = Linkage.cells.get(41);
    if (linked == null) {
      try {
        linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", tableToString(), toStringHandle(), 0), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(41, null, bootstrap);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * (AbstractTable)String, the type of the toString site.
   */
  private static MethodType tableToString() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(String.class, parameterTypes);
  }

  /**
   * Slot 42: handle to the private toString body.
   */
  private static MethodHandle toStringHandle() {
    Linkage linked = Linkage.cells.get(42);
    if (linked == null) {
      try {
        linked = Linkage.keep(42, MethodHandles.lookup().findSpecial(AbstractTable.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable$toString", noArgStringType(), AbstractTable.class), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(42, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(42, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * ()String, the declared shape of the private toString body.
   */
  private static MethodType noArgStringType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(String.class, parameterTypes);
  }

  //Shadow-added data field
  public transient Object __robo_data__;
  /**
   * The null test means the initializing site normally runs once per instance. If that site
   * returns null, a later call would run it again.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializingTable(this);
    }
  }
  /**
   * Returns the value stored by $$robo$init, or null before that has run.
   */
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 44 holds the handle to InvokeDynamicSupport.bootstrapInit. Unlike bootstrap, it takes no
   * target handle and no int.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(44);
    if (linked == null) {
      try {
        linked = Linkage.keep(44, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException reflection) {
        linked = Linkage.keep(44, null, Linkage.failure(reflection));
      } catch (LinkageError direct) {
        linked = Linkage.keep(44, null, direct);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Shape required of bootstrapInit: lookup, name and site type, returning a CallSite.
   */
  private static MethodType bootstrapInitType() {
    Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameterTypes);
  }

  /**
   * (AbstractTable)Object, the type of the initializing site in slot 43.
   */
  private static MethodType tableToObjectType() {
    Class<?>[] parameterTypes = {AbstractTable.class};
    return MethodType.methodType(Object.class, parameterTypes);
  }

  /**
   * Slot 43 caches the "initializing" site, built from only the lookup, the name and the type; its
   * result becomes __robo_data__. For this site, arguments[2] in Linkage.site is again the site
   * type, so the same exact-type check applies.
   */
  private static Object initializingTable(AbstractTable table) {
    Linkage linked = Linkage.cells.get(43);
    if (linked == null) {
      try {
        linked = Linkage.keep(43, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", tableToObjectType()), null);
      } catch (LinkageError bootstrap) {
        linked = Linkage.keep(43, null, bootstrap);
      }
    }
    try {
      return ((CallSite) linked.get()).getTarget().invokeExact(table);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Per-slot cache shared by the outer class and both inner classes. Once a slot is filled it
   * holds either a built CallSite or MethodHandle, or the LinkageError raised while building it,
   * and is never replaced.
   */
  private static final class Linkage {
    /**
     * 73 slots, indices 0 to 72: 0–44 for the table, including 43 and 44 for initialization, 45–59
     * for CellSet and 60–72 for Values. A new site needs an unused index below the array length.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(73);
    /**
     * The built CallSite or MethodHandle. Every Linkage built here has exactly one of value and
     * error non-null.
     */
    final Object value;
    /**
     * The failure from building, rethrown by get() instead of retrying the build.
     */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet installs the new Linkage only while the slot is still empty; the slot is then
     * read back. A thread that lost the race therefore gets the winner's Linkage, whether it holds
     * a value or an error.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * Replays a cached failure: every call that reaches this slot throws the same LinkageError
     * instance.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * The arguments go to the bootstrap positionally, and arguments[2] is the site MethodType in
     * every call here. The check therefore requires the target's type to equal the requested type
     * exactly, for example (AbstractTable,Object)boolean for containsRow.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // A result that is not a CallSite, including null, is rejected. The ClassCastException and
        // the WrongMethodTypeException thrown here are wrapped as a BootstrapMethodError by the
        // catch below.
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Converts a failed reflective lookup into a LinkageError. A LinkageError cause is returned as
     * it is. Otherwise IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
     * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
     * IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException request) {
      if (request.getCause() instanceof LinkageError) {
        return (LinkageError) request.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(request.getMessage());
      if (request instanceof IllegalAccessException) {
        error = new IllegalAccessError(request.getMessage());
      }
      if (request instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(request.getMessage());
      }
      if (request instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(request.getMessage());
      }
      // The new error keeps the request's message and takes the request's cause, or the request
      // itself when it has no cause.
      error.initCause(request.getCause() == null ? request : request.getCause());
      return error;
    }

    /**
     * Rethrows any Throwable, checked or not, unchanged by casting it to an inferred unchecked
     * type parameter. It never returns; the RuntimeException return type only lets callers write
     * throw Linkage.pass(...) as a statement that ends the catch block.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Set view of the table's cells that holds no cells itself. Membership and removal go through
   * rowMap(), iteration through cellIterator(), and size and clear to the enclosing table. Every
   * public method forwards through a call site, using slots 45 to 59.
   */
  class CellSet extends AbstractSet<Cell<R, C, V>> implements ShadowedObject {
    /**
     * Constructor body reached through the slot 45 site. It takes the enclosing table and does
     * nothing with it.
     */
    private void $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$__constructor__(AbstractTable table) {
    }

    /**
     * Body for contains: finds the cell's row, then looks for an entry of the cell's column key
     * and value in that row.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$contains(@CheckForNull Object o) {
      if (o instanceof Cell) {
        Cell<?, ?, ?> cell = (Cell<?, ?, ?>) o;
        Map<C, V> row = Maps.safeGet(rowMap(), cell.getRowKey());
        // Matching uses both column key and value, so a cell with the right keys but a different
        // value is absent. Example: with (r1,c1)->5 stored, Cell(r1,c1,5) is found, Cell(r1,c1,6)
        // is not, and Cell(r2,c1,5) stops at the missing row.
        return row != null
            && Collections2.safeContains(
                row.entrySet(), Maps.immutableEntry(cell.getColumnKey(), cell.getValue()));
      }
      // Anything that is not a Cell, including null, is never a member.
      return false;
    }

    /**
     * Body for remove: removes through the row's entry set, so a cell is removed only when its
     * column key and value both match. The result is whatever the entry-set removal reports.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$remove(@CheckForNull Object o) {
      if (o instanceof Cell) {
        Cell<?, ?, ?> cell = (Cell<?, ?, ?>) o;
        Map<C, V> row = Maps.safeGet(rowMap(), cell.getRowKey());
        return row != null
            && Collections2.safeRemove(
                row.entrySet(), Maps.immutableEntry(cell.getColumnKey(), cell.getValue()));
      }
      return false;
    }

    /**
     * Delegates to the table's clear, which drains cellSet().iterator() rather than calling back
     * into this method, so the two do not recurse.
     */
    private final void $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$clear() {
      AbstractTable.this.clear();
    }

    /**
     * Each call returns a fresh iterator from the enclosing table's cellIterator().
     */
    private final Iterator<Cell<R, C, V>> $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$iterator() {
      return cellIterator();
    }

    /**
     * Uses the table's size(), so the table's size() must not be computed from this set's size, or
     * the two calls would recurse.
     */
    private final int $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$size() {
      return AbstractTable.this.size();
    }


        private void __constructor__(AbstractTable table) {
    $$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$__constructor__(table);
  }

        /**
         * Same order as the table constructor: $$robo$init first, then the slot 45
         * "__constructor__" site, which receives this set and the enclosing table.
         */
        CellSet() {
    $$robo$init();
    callCellSetConstructor(this, AbstractTable.this);
  }

        @Override
        public boolean contains(Object o) {
    // Goes through the site in slot 48, built around the slot 49 handle to the private contains
    // body.
    return cellSetContains(this, o);
  }

        @Override
        public boolean remove(Object o) {
    // Goes through the site in slot 50, built around the slot 51 handle to the private remove
    // body.
    return cellSetRemove(this, o);
  }

        @Override
        public void clear() {
    // Goes through the site in slot 52, built around the slot 53 handle.
    callCellSetClear(this);
  }

        @Override
        public Iterator<Cell<R, C, V>> iterator() {
    // Goes through the site in slot 54, built around the slot 55 handle.
    return callCellSetIterator(this);
  }

        @Override
        public int size() {
    // Goes through the site in slot 56, built around the slot 57 handle.
    return callCellSetSize(this);
  }

        //Shadow-added data field
        public transient Object __robo_data__;
        /**
         * Fills this set's own __robo_data__, which is separate from the table's field of the same
         * name, from the initializing site in slot 58.
         */
        protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializingCellSet(this);
    }
  }
        /**
         * Returns this set's own data field, not the enclosing table's.
         */
        public Object $$robo$getData() {
    return __robo_data__;
  }

        /**
         * Slot 45 caches the constructor site, of type (CellSet,AbstractTable)void. A build
         * failure is cached there and rethrown by each later construction.
         */
        private void callCellSetConstructor(CellSet cellSet, AbstractTable table) {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
        try {
          linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", cellSetConstructorType(), cellSetConstructorHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(45, null, bootstrap);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(cellSet, table);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * Slot 46: a separate handle to InvokeDynamicSupport.bootstrap, looked up from inside
         * CellSet and cached in its own slot.
         */
        private MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
        try {
          linked = Linkage.keep(46, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(46, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(46, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * Same bootstrap shape as in the outer class: lookup, name, type, handle and int,
         * returning a CallSite.
         */
        private MethodType bootstrapType() {
      Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameterTypes);
    }

        /**
         * (CellSet,AbstractTable)void: the set as receiver, plus the enclosing table as the
         * argument.
         */
        private MethodType cellSetConstructorType() {
      Class<?>[] parameterTypes = {CellSet.class, AbstractTable.class};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 47: findSpecial names CellSet both as the class to search and as the special
         * caller. Because the lookup is taken inside CellSet, the lookup class and the special
         * caller agree. The handle's type becomes (CellSet,AbstractTable)void.
         */
        private MethodHandle cellSetConstructorHandle() {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
        try {
          linked = Linkage.keep(47, MethodHandles.lookup().findSpecial(CellSet.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$__constructor__", tableToVoidType(), CellSet.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(47, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(47, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * (AbstractTable)void, the declared shape of the private CellSet constructor body.
         */
        private MethodType tableToVoidType() {
      Class<?>[] parameterTypes = {AbstractTable.class};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 48 caches the contains site, of type (CellSet,Object)boolean.
         */
        private boolean cellSetContains(CellSet cellSet, Object o) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
        try {
          linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "contains", cellSetObjectToBoolean(), containsHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(48, null, bootstrap);
        }
      }
      try {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(cellSet, o);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (CellSet,Object)boolean, shared by the contains and remove sites of this set.
         */
        private MethodType cellSetObjectToBoolean() {
      Class<?>[] parameterTypes = {CellSet.class, Object.class};
      return MethodType.methodType(boolean.class, parameterTypes);
    }

        /**
         * Slot 49: handle to the private contains body, of type (CellSet,Object)boolean once the
         * receiver is added.
         */
        private MethodHandle containsHandle() {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
        try {
          linked = Linkage.keep(49, MethodHandles.lookup().findSpecial(CellSet.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$contains", objectToBoolean(), CellSet.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(49, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(49, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * (Object)boolean, the declared shape of the private contains and remove bodies.
         */
        private MethodType objectToBoolean() {
      Class<?>[] parameterTypes = {Object.class};
      return MethodType.methodType(boolean.class, parameterTypes);
    }

        /**
         * Slot 50 caches the remove site, which has the same type as contains.
         */
        private boolean cellSetRemove(CellSet cellSet, Object o) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
        try {
          linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "remove", cellSetObjectToBoolean(), removeHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(50, null, bootstrap);
        }
      }
      try {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(cellSet, o);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * Slot 51: handle to the private remove body.
         */
        private MethodHandle removeHandle() {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
        try {
          linked = Linkage.keep(51, MethodHandles.lookup().findSpecial(CellSet.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$remove", objectToBoolean(), CellSet.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(51, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(51, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * Slot 52 caches the clear site, of type (CellSet)void.
         */
        private void callCellSetClear(CellSet cellSet) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
        try {
          linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "clear", cellSetToVoid(), clearHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(52, null, bootstrap);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(cellSet);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (CellSet)void, the type of the clear site.
         */
        private MethodType cellSetToVoid() {
      Class<?>[] parameterTypes = {CellSet.class};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 53: handle to the private clear body.
         */
        private MethodHandle clearHandle() {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
        try {
          linked = Linkage.keep(53, MethodHandles.lookup().findSpecial(CellSet.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$clear", noArgVoidType(), CellSet.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(53, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(53, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * ()void, the declared shape of the private clear body.
         */
        private MethodType noArgVoidType() {
      Class<?>[] parameterTypes = {};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 54 caches the iterator site, of type (CellSet)Iterator.
         */
        private Iterator callCellSetIterator(CellSet cellSet) {
      Linkage linked = Linkage.cells.get(54);
      if (linked == null) {
        try {
          linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", cellSetToIterator(), iteratorHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(54, null, bootstrap);
        }
      }
      try {
        return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(cellSet);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (CellSet)Iterator, the type of the iterator site.
         */
        private MethodType cellSetToIterator() {
      Class<?>[] parameterTypes = {CellSet.class};
      return MethodType.methodType(Iterator.class, parameterTypes);
    }

        /**
         * Slot 55: handle to the private iterator body.
         */
        private MethodHandle iteratorHandle() {
      Linkage linked = Linkage.cells.get(55);
      if (linked == null) {
        try {
          linked = Linkage.keep(55, MethodHandles.lookup().findSpecial(CellSet.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$iterator", noArgIteratorType(), CellSet.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(55, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(55, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * ()Iterator, the declared shape of the private iterator body.
         */
        private MethodType noArgIteratorType() {
      Class<?>[] parameterTypes = {};
      return MethodType.methodType(Iterator.class, parameterTypes);
    }

        /**
         * Slot 56 caches the size site. The int cast in the exact call matches the site's result.
         */
        private int callCellSetSize(CellSet cellSet) {
      Linkage linked = Linkage.cells.get(56);
      if (linked == null) {
        try {
          linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "size", cellSetToInt(), sizeHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(56, null, bootstrap);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(cellSet);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (CellSet)int, the type of the size site.
         */
        private MethodType cellSetToInt() {
      Class<?>[] parameterTypes = {CellSet.class};
      return MethodType.methodType(int.class, parameterTypes);
    }

        /**
         * Slot 57: handle to the private size body.
         */
        private MethodHandle sizeHandle() {
      Linkage linked = Linkage.cells.get(57);
      if (linked == null) {
        try {
          linked = Linkage.keep(57, MethodHandles.lookup().findSpecial(CellSet.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_CellSet$size", noArgIntType(), CellSet.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(57, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(57, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * ()int, the declared shape of the private size body.
         */
        private MethodType noArgIntType() {
      Class<?>[] parameterTypes = {};
      return MethodType.methodType(int.class, parameterTypes);
    }

        /**
         * Slot 58 caches the "initializing" site for this set, of type (CellSet)Object, built with
         * bootstrapInit.
         */
        private Object initializingCellSet(CellSet cellSet) {
      Linkage linked = Linkage.cells.get(58);
      if (linked == null) {
        try {
          linked = Linkage.keep(58, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", cellSetToObject()), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(58, null, bootstrap);
        }
      }
      try {
        return ((CallSite) linked.get()).getTarget().invokeExact(cellSet);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * Slot 59: handle to InvokeDynamicSupport.bootstrapInit, looked up from inside CellSet.
         */
        private MethodHandle bootstrapInitHandle() {
      Linkage linked = Linkage.cells.get(59);
      if (linked == null) {
        try {
          linked = Linkage.keep(59, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(59, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(59, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * Shape required of bootstrapInit: lookup, name and type, returning a CallSite.
         */
        private MethodType bootstrapInitType() {
      Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameterTypes);
    }

        /**
         * (CellSet)Object, the type of the initializing site in slot 58.
         */
        private MethodType cellSetToObject() {
      Class<?>[] parameterTypes = {CellSet.class};
      return MethodType.methodType(Object.class, parameterTypes);
    }
  }

  /**
   * Collection view of the table's values, one entry per cell, so equal values in different cells
   * repeat. Iteration maps cells to values, contains scans the rows, and size and clear go to the
   * table. Every public method forwards through a call site, using slots 60 to 72.
   */
  class Values extends AbstractCollection<V> implements ShadowedObject {
    /**
     * Constructor body reached through the slot 60 site. It takes the enclosing table and does
     * nothing with it.
     */
    private void $$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$__constructor__(AbstractTable table) {
    }

    /**
     * Gets its iterator from the table's valuesIterator(), so values follow the order of
     * cellSet().iterator().
     */
    private final Iterator<V> $$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$iterator() {
      return valuesIterator();
    }

    /**
     * Membership is the table's containsValue, a linear scan over all rows rather than a walk over
     * cells.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$contains(@CheckForNull Object o) {
      return containsValue(o);
    }

    /**
     * Clearing the view clears the whole table.
     */
    private final void $$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$clear() {
      AbstractTable.this.clear();
    }

    /**
     * The count is the table's size(), which is one entry per cell.
     */
    private final int $$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$size() {
      return AbstractTable.this.size();
    }


        private void __constructor__(AbstractTable table) {
    $$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$__constructor__(table);
  }

        /**
         * Same order as the other constructors: $$robo$init first, then the slot 60
         * "__constructor__" site, which receives this view and the enclosing table.
         */
        Values() {
    $$robo$init();
    callValuesConstructor(this, AbstractTable.this);
  }

        @Override
        public Iterator<V> iterator() {
    // Goes through the site in slot 63, built around the slot 64 handle to the private iterator
    // body.
    return callValuesIterator(this);
  }

        @Override
        public boolean contains(Object o) {
    // Goes through the site in slot 65, built around the slot 66 handle.
    return valuesContains(this, o);
  }

        @Override
        public void clear() {
    // Goes through the site in slot 67, built around the slot 68 handle.
    callValuesClear(this);
  }

        @Override
        public int size() {
    // Goes through the site in slot 69, built around the slot 70 handle.
    return callValuesSize(this);
  }

        //Shadow-added data field
        public transient Object __robo_data__;
        /**
         * Fills this view's own __robo_data__ from the initializing site in slot 71; it is
         * separate from the table's field.
         */
        protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializingValues(this);
    }
  }
        /**
         * Returns this view's own data field.
         */
        public Object $$robo$getData() {
    return __robo_data__;
  }

        /**
         * Slot 60 caches the constructor site, of type (Values,AbstractTable)void.
         */
        private void callValuesConstructor(Values values, AbstractTable table) {
      Linkage linked = Linkage.cells.get(60);
      if (linked == null) {
        try {
          linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", valuesConstructorType(), valuesConstructorHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(60, null, bootstrap);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(values, table);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * Slot 61: a separate handle to InvokeDynamicSupport.bootstrap, looked up from inside
         * Values.
         */
        private MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(61);
      if (linked == null) {
        try {
          linked = Linkage.keep(61, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(61, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(61, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * Same bootstrap shape as in the other classes: lookup, name, type, handle and int,
         * returning a CallSite.
         */
        private MethodType bootstrapType() {
      Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameterTypes);
    }

        /**
         * (Values,AbstractTable)void: the view as receiver, plus the enclosing table as the
         * argument.
         */
        private MethodType valuesConstructorType() {
      Class<?>[] parameterTypes = {Values.class, AbstractTable.class};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 62: the lookup is taken inside Values, and Values is both the class searched and
         * the special caller. The handle's type becomes (Values,AbstractTable)void.
         */
        private MethodHandle valuesConstructorHandle() {
      Linkage linked = Linkage.cells.get(62);
      if (linked == null) {
        try {
          linked = Linkage.keep(62, MethodHandles.lookup().findSpecial(Values.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$__constructor__", tableToVoidType(), Values.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(62, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(62, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * (AbstractTable)void, the declared shape of the private Values constructor body.
         */
        private MethodType tableToVoidType() {
      Class<?>[] parameterTypes = {AbstractTable.class};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 63 caches the iterator site, of type (Values)Iterator.
         */
        private Iterator callValuesIterator(Values values) {
      Linkage linked = Linkage.cells.get(63);
      if (linked == null) {
        try {
          linked = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", valuesToIterator(), iteratorHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(63, null, bootstrap);
        }
      }
      try {
        return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (Values)Iterator, the type of the iterator site.
         */
        private MethodType valuesToIterator() {
      Class<?>[] parameterTypes = {Values.class};
      return MethodType.methodType(Iterator.class, parameterTypes);
    }

        /**
         * Slot 64: handle to the private iterator body.
         */
        private MethodHandle iteratorHandle() {
      Linkage linked = Linkage.cells.get(64);
      if (linked == null) {
        try {
          linked = Linkage.keep(64, MethodHandles.lookup().findSpecial(Values.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$iterator", noArgIteratorType(), Values.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(64, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(64, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * ()Iterator, the declared shape of the private iterator body.
         */
        private MethodType noArgIteratorType() {
      Class<?>[] parameterTypes = {};
      return MethodType.methodType(Iterator.class, parameterTypes);
    }

        /**
         * Slot 65 caches the contains site, of type (Values,Object)boolean.
         */
        private boolean valuesContains(Values values, Object o) {
      Linkage linked = Linkage.cells.get(65);
      if (linked == null) {
        try {
          linked = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "contains", valuesObjectToBoolean(), containsHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(65, null, bootstrap);
        }
      }
      try {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(values, o);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (Values,Object)boolean, the type of the contains site.
         */
        private MethodType valuesObjectToBoolean() {
      Class<?>[] parameterTypes = {Values.class, Object.class};
      return MethodType.methodType(boolean.class, parameterTypes);
    }

        /**
         * Slot 66: handle to the private contains body.
         */
        private MethodHandle containsHandle() {
      Linkage linked = Linkage.cells.get(66);
      if (linked == null) {
        try {
          linked = Linkage.keep(66, MethodHandles.lookup().findSpecial(Values.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$contains", objectToBoolean(), Values.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(66, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(66, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * (Object)boolean, the declared shape of the private contains body.
         */
        private MethodType objectToBoolean() {
      Class<?>[] parameterTypes = {Object.class};
      return MethodType.methodType(boolean.class, parameterTypes);
    }

        /**
         * Slot 67 caches the clear site, of type (Values)void.
         */
        private void callValuesClear(Values values) {
      Linkage linked = Linkage.cells.get(67);
      if (linked == null) {
        try {
          linked = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "clear", valuesToVoid(), clearHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(67, null, bootstrap);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (Values)void, the type of the clear site.
         */
        private MethodType valuesToVoid() {
      Class<?>[] parameterTypes = {Values.class};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 68: handle to the private clear body.
         */
        private MethodHandle clearHandle() {
      Linkage linked = Linkage.cells.get(68);
      if (linked == null) {
        try {
          linked = Linkage.keep(68, MethodHandles.lookup().findSpecial(Values.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$clear", noArgVoidType(), Values.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(68, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(68, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * ()void, the declared shape of the private clear body.
         */
        private MethodType noArgVoidType() {
      Class<?>[] parameterTypes = {};
      return MethodType.methodType(void.class, parameterTypes);
    }

        /**
         * Slot 69 caches the size site. The int cast keeps the exact call's shape at (Values)int.
         */
        private int callValuesSize(Values values) {
      Linkage linked = Linkage.cells.get(69);
      if (linked == null) {
        try {
          linked = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "size", valuesToInt(), sizeHandle(), 0), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(69, null, bootstrap);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * (Values)int, the type of the size site.
         */
        private MethodType valuesToInt() {
      Class<?>[] parameterTypes = {Values.class};
      return MethodType.methodType(int.class, parameterTypes);
    }

        /**
         * Slot 70: handle to the private size body.
         */
        private MethodHandle sizeHandle() {
      Linkage linked = Linkage.cells.get(70);
      if (linked == null) {
        try {
          linked = Linkage.keep(70, MethodHandles.lookup().findSpecial(Values.class, "$$robo$$android_media_internal_guava_common_collect_AbstractTable_Values$size", noArgIntType(), Values.class), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(70, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(70, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * ()int, the declared shape of the private size body.
         */
        private MethodType noArgIntType() {
      Class<?>[] parameterTypes = {};
      return MethodType.methodType(int.class, parameterTypes);
    }

        /**
         * Slot 71 caches the "initializing" site for this view, of type (Values)Object. It is the
         * last slot below the array length of 73 apart from slot 72.
         */
        private Object initializingValues(Values values) {
      Linkage linked = Linkage.cells.get(71);
      if (linked == null) {
        try {
          linked = Linkage.keep(71, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", valuesToObject()), null);
        } catch (LinkageError bootstrap) {
          linked = Linkage.keep(71, null, bootstrap);
        }
      }
      try {
        return ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

        /**
         * Slot 72, the highest index in Linkage.cells: handle to
         * InvokeDynamicSupport.bootstrapInit, looked up from inside Values.
         */
        private MethodHandle bootstrapInitHandle() {
      Linkage linked = Linkage.cells.get(72);
      if (linked == null) {
        try {
          linked = Linkage.keep(72, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException reflection) {
          linked = Linkage.keep(72, null, Linkage.failure(reflection));
        } catch (LinkageError direct) {
          linked = Linkage.keep(72, null, direct);
        }
      }
      return (MethodHandle) linked.get();
    }

        /**
         * Shape required of bootstrapInit: lookup, name and type, returning a CallSite.
         */
        private MethodType bootstrapInitType() {
      Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameterTypes);
    }

        /**
         * (Values)Object, the type of the initializing site in slot 71.
         */
        private MethodType valuesToObject() {
      Class<?>[] parameterTypes = {Values.class};
      return MethodType.methodType(Object.class, parameterTypes);
    }
  }
}
