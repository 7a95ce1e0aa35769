/*
 * Every view (rows, columns, cells, the row map and the column map) reads this one nested map, and
 * nothing is cached. Row views look their row up again on each call. Column views are found by
 * scanning the rows that hold the column key. Cell iteration and the row count both assume no row
 * map is ever empty, which each removal path keeps true by dropping emptied rows. Subclasses
 * supply only the order of column keys.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * A table kept as a map from each row key to a map of that row's values by column key. A row's
 * map is made by factory when its first value is put, and dropped when its last is removed.
 */
abstract class StandardTable<R, C, V> extends AbstractTable<R, C, V> {
  /**
   * Maps each row key to that row's column-to-value map; no stored row map is empty.
   */
  final Map<R, Map<C, V>> backingMap;
  /**
   * Called once per row, when that row receives its first value.
   */
  private final Supplier<? extends Map<C, V>> factory;

  StandardTable(Map<R, Map<C, V>> backingMap, Supplier<? extends Map<C, V>> factory) {
    this.backingMap = backingMap;
    this.factory = factory;
  }

  /** Each column key once, in the table's column order. */
  abstract Iterator<C> createColumnKeyOrderedIterator();

  @Override
  public int size() {
    int size = 0;
    // Sums the row sizes, so each call visits every row.
    for (Map<C, V> row : backingMap.values()) {
      size += row.size();
    }
    return size;
  }

  /** Puts value at rowKey and columnKey; none of the three may be null. */
  @Override
  public V put(R rowKey, C columnKey, V value) {
    // All three arguments are checked before computeIfAbsent runs, so a null throws without
    // leaving an empty row behind.
    checkNotNull(columnKey);
    checkNotNull(value);
    // Returns the value previously in that cell, or null if the cell was empty.
    return backingMap.computeIfAbsent(checkNotNull(rowKey), k -> factory.get()).put(columnKey, value);
  }

  @Override
  Iterator<Cell<R, C, V>> cellIterator() {
    return new CellIterator();
  }

  @Override
  public Map<C, V> row(R rowKey) {
    // The view is made even for a row key that has no values yet, and it reads backingMap on every
    // call.
    return new Row(checkNotNull(rowKey));
  }

  @Override
  public Map<R, Map<C, V>> rowMap() {
    return new RowMap<>(this);
  }

  @Override
  public Set<C> columnKeySet() {
    // Column keys exist only inside the row maps, so this set is computed from them on each call.
    return new ColumnKeySet();
  }

  @Override
  public Map<C, Map<R, V>> columnMap() {
    // Each column comes from column, so removals through a column view go through the rows.
    return Maps.asMap(columnKeySet(), this::column);
  }

  /** A view of the values in columnKey's column, by row key; a removal takes the cell from its row. */
  private Map<R, V> column(C columnKey) {
    // rowKeys holds the keys of the rows that contain columnKey.
    Set<R> rowKeys = Maps.filterEntries(backingMap, row -> row.getValue().containsKey(columnKey)).keySet();
    return new Maps.AsMapView<R, V>(rowKeys, rowKey -> backingMap.get(rowKey).get(columnKey)) {
      @Override
      @SuppressWarnings("unchecked")
      public V remove(Object rowKey) {
        // Removing through row lets Row.remove drop the row if this was its last cell; a key
        // outside the column returns null and changes nothing.
        return containsKey(rowKey) ? row((R) rowKey).remove(columnKey) : null;
      }

      @Override
      public void clear() {
        // The row keys are copied first because each remove changes the rows that rowKeys is drawn
        // from.
        ImmutableList.copyOf(rowKeys).forEach(this::remove);
      }

      /** The row keys read from the column's cells, so that a removal while iterating takes the cell. */
      @Override
      Set<R> backingSet() {
        return new AbstractSet<R>() {
          @Override
          public Iterator<R> iterator() {
            // Visits every cell of the table, not just this column, so one full pass costs the
            // table's whole size.
            return Iterators.transform(Iterators.removableFilter(cellIterator(), cell -> columnKey.equals(cell.getColumnKey())), Cell::getRowKey);
          }

          @Override
          public int size() {
            return rowKeys.size();
          }
        };
      }
    };
  }

  private final class ColumnKeySet extends AbstractSet<C> {
    @Override
    public Iterator<C> iterator() {
      return createColumnKeyOrderedIterator();
    }

    @Override
    public int size() {
      // Counts by running the column key iterator, a full pass on each call.
      return Iterators.size(iterator());
    }

    @Override
    public boolean contains(Object columnKey) {
      // Scans the rows until one holds the key, so a missing key costs a pass over every row.
      for (Map<C, V> row : backingMap.values()) {
        if (Maps.safeContainsKey(row, columnKey)) {
          return true;
        }
      }
      return false;
    }
  }

  /** Each cell, row by row; remove drops a row once its last cell is gone. */
  private final class CellIterator implements Iterator<Cell<R, C, V>> {
    /**
     * columnIterator starts out empty, so the first next moves to the first row.
     */
    private final Iterator<Map.Entry<R, Map<C, V>>> rowIterator = backingMap.entrySet().iterator();
    private Map.Entry<R, Map<C, V>> rowEntry;
    private Iterator<Map.Entry<C, V>> columnIterator = Collections.emptyIterator();

    @Override
    public boolean hasNext() {
      // Only correct because no row map is empty: any remaining row has at least one cell.
      return rowIterator.hasNext() || columnIterator.hasNext();
    }

    @Override
    public Cell<R, C, V> next() {
      if (!columnIterator.hasNext()) {
        // Moves on to the next row only after the current row's cells are used up.
        rowEntry = rowIterator.next();
        columnIterator = rowEntry.getValue().entrySet().iterator();
      }
      Map.Entry<C, V> columnEntry = columnIterator.next();
      return Tables.immutableCell(rowEntry.getKey(), columnEntry.getKey(), columnEntry.getValue());
    }

    @Override
    public void remove() {
      // The cell is removed before the emptiness test, and the row is removed through rowIterator
      // so the outer iteration can go on.
      columnIterator.remove();
      if (rowEntry.getValue().isEmpty()) {
        rowIterator.remove();
      }
    }
  }

  /** The values in one row, by column key, read from the row's map while it exists. */
  class Row extends Maps.IteratorBasedAbstractMap<C, V> {
    final R rowKey;

    Row(R rowKey) {
      this.rowKey = rowKey;
    }

    /**
     * Looked up on every call, so the view sees a row that was created or dropped after the view
     * was made.
     */
    private Map<C, V> backingRowMap() {
      return backingMap.get(rowKey);
    }

    @Override
    public boolean containsKey(Object key) {
      Map<C, V> backingRowMap = backingRowMap();
      // With no row map there are no cells.
      return backingRowMap != null && Maps.safeContainsKey(backingRowMap, key);
    }

    @Override
    public V get(Object key) {
      Map<C, V> backingRowMap = backingRowMap();
      return backingRowMap == null ? null : Maps.safeGet(backingRowMap, key);
    }

    @Override
    public V put(C key, V value) {
      // Goes through the table's put so a row map is created if this row has none yet.
      return StandardTable.this.put(rowKey, key, value);
    }

    @Override
    public V remove(Object key) {
      Map<C, V> backingRowMap = backingRowMap();
      if (backingRowMap == null) {
        return null;
      }
      V result = Maps.safeRemove(backingRowMap, key);
      // Runs after each removal, so taking a row's last cell also drops the row from backingMap.
      maintainEmptyInvariant();
      return result;
    }

    @Override
    public int size() {
      Map<C, V> backingRowMap = backingRowMap();
      return backingRowMap == null ? 0 : backingRowMap.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    Iterator<Map.Entry<C, V>> entryIterator() {
      Map<C, V> backingRowMap = backingRowMap();
      // A missing row yields an empty iterator.
      return backingRowMap == null ? Collections.emptyIterator() : new StandardTable$Row$1(this, backingRowMap.entrySet().iterator());
    }

    /** An entry whose setValue refuses null, as put does. */
    @SuppressWarnings("unchecked")
    Map.Entry<C, V> wrapEntry(Map.Entry<C, V> entry) {
      return new StandardTable$Row$2(this, entry);
    }

    /** Drops the row's map from the table once it is empty. */
    void maintainEmptyInvariant() {
      Map<C, V> backingRowMap = backingRowMap();
      if (backingRowMap != null && backingRowMap.isEmpty()) {
        backingMap.remove(rowKey);
      }
    }
  }

  /**
   * Maps each row key to a live Row view; it holds no state besides the table.
   */
  static class RowMap<R, C, V> extends AbstractMap<R, Map<C, V>> {
    final StandardTable<R, C, V> this$0;

    RowMap(StandardTable<R, C, V> table) {
      this.this$0 = table;
    }

    @Override
    public boolean containsKey(Object key) {
      return Maps.safeContainsKey(this$0.backingMap, key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<C, V> get(Object key) {
      // Returns a Row view only for row keys that are present, and null for any other key.
      return containsKey(key) ? this$0.row((R) key) : null;
    }

    @Override
    public Map<C, V> remove(Object key) {
      // Detaches the whole row map from the table and returns it, without going through any Row
      // view.
      return this$0.backingMap.remove(key);
    }

    @Override
    public Set<Map.Entry<R, Map<C, V>>> entrySet() {
      return new EntrySet<>(this);
    }

    /** Each row key with its row, read through the table's row. */
    static class EntrySet<R, C, V> extends AbstractSet<Map.Entry<R, Map<C, V>>> {
      final RowMap<R, C, V> this$1;

      EntrySet(RowMap<R, C, V> rowMap) {
        this.this$1 = rowMap;
      }

      @Override
      @SuppressWarnings("unchecked")
      public Iterator<Map.Entry<R, Map<C, V>>> iterator() {
        return Maps.asMapEntryIterator(this$1.this$0.backingMap.keySet(), new StandardTable$RowMap$EntrySet$1(this));
      }

      @Override
      public int size() {
        // Counts one entry per stored row; no stored row is empty, so every counted row has cells.
        return this$1.this$0.backingMap.size();
      }
    }
  }
}
