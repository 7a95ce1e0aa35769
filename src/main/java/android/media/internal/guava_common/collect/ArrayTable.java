/*
 * Keeps a fixed grid of values indexed by positions in an immutable row key list and column key
 * list. Two maps turn keys into those positions. All reads and writes go through at and set on one
 * shared two-dimensional array. The row, column, row map and column map views are ArrayMap
 * subclasses that read and write that same array, so a change through any view shows in all of
 * them. Unknown keys read as null, and writing to them is rejected, so the set of keys never
 * changes.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * A table whose row keys and column keys are fixed when it is made; it holds a value, or null, for
 * each pair of them, in a two-dimensional array.
 */
public final class ArrayTable<R, C, V> extends AbstractTable<R, C, V> {
  private final ImmutableList<R> rowList;
  private final ImmutableList<C> columnList;
  /**
   * Key-to-position maps built from the lists, used by get, put and row to turn keys into array
   * indices.
   */
  private final ImmutableMap<R, Integer> rowKeyToIndex;
  private final ImmutableMap<C, Integer> columnKeyToIndex;
  /**
   * Indexed [row position][column position]. Every cell starts null, since no value was stored
   * yet.
   */
  private final Object[][] array;

  private ArrayTable(List<R> rowKeys, List<C> columnKeys) {
    rowList = ImmutableList.copyOf(rowKeys);
    columnList = ImmutableList.copyOf(columnKeys);
    rowKeyToIndex = Maps.indexMap(rowList);
    columnKeyToIndex = Maps.indexMap(columnList);
    array = new Object[rowList.size()][columnList.size()];
  }

  /** A table with a null value at each pair of the given keys, in their order. */
  public static <R, C, V> ArrayTable<R, C, V> create(Iterable<? extends R> rowKeys, Iterable<? extends C> columnKeys) {
    // Copies both iterables into lists first, so each is read exactly once and the table keeps its
    // own key lists.
    List<R> rows = new ArrayList<>();
    rowKeys.forEach(rows::add);
    List<C> columns = new ArrayList<>();
    columnKeys.forEach(columns::add);
    return new ArrayTable<>(rows, columns);
  }

  @SuppressWarnings("unchecked")
  V at(int rowIndex, int columnIndex) {
    return (V) array[rowIndex][columnIndex];
  }

  V set(int rowIndex, int columnIndex, V value) {
    V old = at(rowIndex, columnIndex);
    array[rowIndex][columnIndex] = value;
    return old;
  }

  /** The value at index, counting along each row in turn. */
  V getValue(int index) {
    // Counts along each row in turn. Example: with 3 columns, index 7 gives row 7/3 = 2 and column
    // 7%3 = 1.
    return at(index / columnList.size(), index % columnList.size());
  }

  @Override
  public int size() {
    // Counts every row-column pair, including those still holding null. Example: 2 rows and 3
    // columns give 6.
    return rowList.size() * columnList.size();
  }

  @Override
  public V get(Object rowKey, Object columnKey) {
    Integer rowIndex = rowKeyToIndex.get(rowKey);
    Integer columnIndex = columnKeyToIndex.get(columnKey);
    // An unknown row or column key returns null, the same as a stored null.
    return rowIndex == null || columnIndex == null ? null : at(rowIndex, columnIndex);
  }

  /** Sets the value at two keys that the table was made with. */
  @Override
  public V put(R rowKey, C columnKey, V value) {
    Integer rowIndex = rowKeyToIndex.get(rowKey);
    // Throws IllegalArgumentException for a key that was not given at creation, because the grid
    // cannot grow.
    checkArgument(rowIndex != null, "Row " + rowKey + " not in " + rowList);
    Integer columnIndex = columnKeyToIndex.get(columnKey);
    checkArgument(columnIndex != null, "Column " + columnKey + " not in " + columnList);
    return set(rowIndex, columnIndex, value);
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<V> valuesIterator() {
    return new ArrayTable$3(this, size());
  }

  @Override
  Iterator<Cell<R, C, V>> cellIterator() {
    int columns = columnList.size();
    // Walks the cells in the same row-by-row order as getValue. Each cell's value is read only
    // when the stream reaches it.
    return IntStream.range(0, size())
        .mapToObj(index -> Tables.immutableCell(rowList.get(index / columns), columnList.get(index % columns), getValue(index)))
        .iterator();
  }

  @Override
  public Map<C, V> row(R rowKey) {
    Integer rowIndex = rowKeyToIndex.get(rowKey);
    // An unknown row key gives an empty map. A known one gives a Row that reads and writes the
    // table's array directly.
    return rowIndex == null ? ImmutableMap.of() : new Row(rowIndex);
  }

  @Override
  public Map<R, Map<C, V>> rowMap() {
    return new RowMap();
  }

  @Override
  public Map<C, Map<R, V>> columnMap() {
    return new ColumnMap();
  }

  /** A map over a fixed list of keys, whose value for the key at each index a subclass holds. */
  abstract static class ArrayMap<K, V> extends Maps.IteratorBasedAbstractMap<K, V> {
    private final ImmutableMap<K, Integer> keyIndex;

    ArrayMap(ImmutableMap<K, Integer> keyIndex) {
      this.keyIndex = keyIndex;
    }

    K getKey(int index) {
      // Finds the key at a position by its place in the keyIndex key set, so the map's key order
      // matches the array order.
      return keyIndex.keySet().asList().get(index);
    }

    abstract V getValue(int index);

    abstract V setValue(int index, V newValue);

    @Override
    public int size() {
      return keyIndex.size();
    }

    @Override
    public boolean containsKey(Object key) {
      return keyIndex.containsKey(key);
    }

    @Override
    public V get(Object key) {
      Integer index = keyIndex.get(key);
      return index == null ? null : getValue(index);
    }

    @Override
    public V put(K key, V value) {
      Integer index = keyIndex.get(key);
      // Only keys from the fixed key set are accepted. Others throw IllegalArgumentException
      // before setValue is called.
      checkArgument(index != null, key + " not in " + keyIndex.keySet());
      return setValue(index, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    Iterator<Map.Entry<K, V>> entryIterator() {
      return IntStream.range(0, size()).mapToObj(index -> (Map.Entry<K, V>) new ArrayTable$ArrayMap$1(this, index)).iterator();
    }
  }

  /**
   * One row as a map from column key to value, sharing the table's array.
   */
  private final class Row extends ArrayMap<C, V> {
    private final int rowIndex;

    Row(int rowIndex) {
      super(columnKeyToIndex);
      this.rowIndex = rowIndex;
    }

    @Override
    V getValue(int index) {
      return at(rowIndex, index);
    }

    @Override
    V setValue(int index, V newValue) {
      return set(rowIndex, index, newValue);
    }
  }

  private final class Column extends ArrayMap<R, V> {
    private final int columnIndex;

    Column(int columnIndex) {
      super(rowKeyToIndex);
      this.columnIndex = columnIndex;
    }

    @Override
    V getValue(int index) {
      return at(index, columnIndex);
    }

    @Override
    V setValue(int index, V newValue) {
      return set(index, columnIndex, newValue);
    }
  }

  private final class RowMap extends ArrayMap<R, Map<C, V>> {
    RowMap() {
      super(rowKeyToIndex);
    }

    @Override
    Map<C, V> getValue(int index) {
      return new Row(index);
    }

    @Override
    Map<C, V> setValue(int index, Map<C, V> newValue) {
      // Whole rows cannot be replaced. rowMap().put with a known key throws
      // UnsupportedOperationException, and with an unknown key the earlier check throws
      // IllegalArgumentException.
      throw new UnsupportedOperationException();
    }
  }

  private final class ColumnMap extends ArrayMap<C, Map<R, V>> {
    ColumnMap() {
      super(columnKeyToIndex);
    }

    @Override
    Map<R, V> getValue(int index) {
      return new Column(index);
    }

    @Override
    Map<R, V> setValue(int index, Map<R, V> newValue) {
      throw new UnsupportedOperationException();
    }
  }
}
