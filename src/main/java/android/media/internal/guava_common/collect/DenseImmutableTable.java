/*
 * Stores a table as a two-dimensional array indexed by the positions of its row and column keys.
 * The constructor fills the array once and nothing writes to it afterwards. Lookups turn each key
 * into its index through the two index maps and read that array cell, with null standing for an
 * absent cell. The row, column, row-map and column-map views all extend one abstract map that
 * pairs a fixed key-to-index map with a read-by-index method, so each reads the same array without
 * copying it.
 */
package android.media.internal.guava_common.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** An immutable table that holds a value, or null, for each pair of its row and column keys. */
final class DenseImmutableTable<R, C, V> extends ImmutableTable<R, C, V> {
  /**
   * Each row key's position in the source table's row key order; these positions are the first
   * array index, as the column positions are the second.
   */
  private final ImmutableMap<R, Integer> rowKeyToIndex;
  private final ImmutableMap<C, Integer> columnKeyToIndex;
  private final Object[][] values;

  /**
   * Example: rows a, b and columns x, y, z give a 2-by-3 array, and a cell (b, y, v) is stored at
   * values[1][1]; pairs the source lacks stay null.
   */
  DenseImmutableTable(Table<? extends R, ? extends C, ? extends V> table) {
    rowKeyToIndex = Maps.indexMap(ImmutableList.<R>copyOf(table.rowKeySet()));
    columnKeyToIndex = Maps.indexMap(ImmutableList.<C>copyOf(table.columnKeySet()));
    values = new Object[rowKeyToIndex.size()][columnKeyToIndex.size()];
    for (Cell<? extends R, ? extends C, ? extends V> cell : table.cellSet()) {
      values[rowKeyToIndex.get(cell.getRowKey())][columnKeyToIndex.get(cell.getColumnKey())] = cell.getValue();
    }
  }

  @SuppressWarnings("unchecked")
  private V at(int rowIndex, int columnIndex) {
    return (V) values[rowIndex][columnIndex];
  }

  /**
   * No count is kept, so every call walks all cells through cellIterator.
   */
  @Override
  public int size() {
    return Iterators.size(cellIterator());
  }

  /**
   * An unknown row or column key gives null, just as a known pair with no cell does.
   */
  @Override
  public V get(Object rowKey, Object columnKey) {
    Integer rowIndex = rowKeyToIndex.get(rowKey);
    Integer columnIndex = columnKeyToIndex.get(columnKey);
    return rowIndex == null || columnIndex == null ? null : at(rowIndex, columnIndex);
  }

  /**
   * Built from rowMap, so cells come row by row in row-key order and by column order within a row,
   * all collected into a list before iteration starts.
   */
  @Override
  Iterator<Cell<R, C, V>> cellIterator() {
    List<Cell<R, C, V>> cells = new ArrayList<>();
    for (Map.Entry<R, Map<C, V>> row : rowMap().entrySet()) {
      for (Map.Entry<C, V> entry : row.getValue().entrySet()) {
        cells.add(Tables.immutableCell(row.getKey(), entry.getKey(), entry.getValue()));
      }
    }
    return Iterators.unmodifiableIterator(cells.iterator());
  }

  /**
   * An unknown row key gives an empty map; a known one gives a view reading that row of the array.
   */
  @Override
  public Map<C, V> row(R rowKey) {
    Integer rowIndex = rowKeyToIndex.get(rowKey);
    return rowIndex == null ? ImmutableMap.of() : new Row(rowIndex);
  }

  /**
   * A new view on each call, reading the same unchanging array.
   */
  @Override
  public Map<R, Map<C, V>> rowMap() {
    return new RowMap();
  }

  @Override
  public Map<C, Map<R, V>> columnMap() {
    return new ColumnMap();
  }

  /** A map over a fixed list of keys that leaves out each key whose value is null. */
  abstract static class ImmutableArrayMap<K, V> extends Maps.IteratorBasedAbstractMap<K, V> {
    abstract ImmutableMap<K, Integer> keyToIndex();

    abstract V getValue(int keyIndex);

    /**
     * The key set keeps the order of the list the index map was built from, so the key at position
     * index is the one that maps to index.
     */
    K getKey(int index) {
      return keyToIndex().keySet().asList().get(index);
    }

    @Override
    public int size() {
      return Iterators.size(entryIterator());
    }

    @Override
    public V get(Object key) {
      Integer keyIndex = keyToIndex().get(key);
      return keyIndex == null ? null : getValue(keyIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    Iterator<Map.Entry<K, V>> entryIterator() {
      return new DenseImmutableTable$ImmutableArrayMap$1(this);
    }
  }

  /**
   * Reads one fixed row of the array, keyed by column; Column does the same for one fixed column,
   * keyed by row.
   */
  private final class Row extends ImmutableArrayMap<C, V> {
    private final int rowIndex;

    Row(int rowIndex) {
      this.rowIndex = rowIndex;
    }

    @Override
    ImmutableMap<C, Integer> keyToIndex() {
      return columnKeyToIndex;
    }

    @Override
    V getValue(int keyIndex) {
      return at(rowIndex, keyIndex);
    }
  }

  private final class Column extends ImmutableArrayMap<R, V> {
    private final int columnIndex;

    Column(int columnIndex) {
      this.columnIndex = columnIndex;
    }

    @Override
    ImmutableMap<R, Integer> keyToIndex() {
      return rowKeyToIndex;
    }

    @Override
    V getValue(int keyIndex) {
      return at(keyIndex, columnIndex);
    }
  }

  /**
   * Each value is a fresh Row view built on request; nothing is cached.
   */
  private final class RowMap extends ImmutableArrayMap<R, Map<C, V>> {
    @Override
    ImmutableMap<R, Integer> keyToIndex() {
      return rowKeyToIndex;
    }

    @Override
    Map<C, V> getValue(int keyIndex) {
      return new Row(keyIndex);
    }
  }

  private final class ColumnMap extends ImmutableArrayMap<C, Map<R, V>> {
    @Override
    ImmutableMap<C, Integer> keyToIndex() {
      return columnKeyToIndex;
    }

    @Override
    Map<R, V> getValue(int keyIndex) {
      return new Column(keyIndex);
    }
  }
}
