/*
 * Tests Table implementations and views. A TreeBasedTable from table() keeps rows and columns
 * sorted. Its row and column views write through to the table and drop emptied rows. Also covered
 * are a transformed view computed on each read, a synchronized wrapper whose row and column maps
 * share its lock, a fixed-key ArrayTable and an immutable copy. Each test starts from a fresh
 * table(), so no changes carry between tests.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TablesTest {
  private static <E> List<E> list(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  /**
   * Puts four cells out of order, so the sorted rows a, b and columns 1, 2, 3 show the table's own
   * ordering. Column 2 holds only b and column 3 only a.
   */
  private static TreeBasedTable<String, Integer, String> table() {
    TreeBasedTable<String, Integer, String> table = TreeBasedTable.create();
    table.put("b", 2, "b2");
    table.put("a", 3, "a3");
    table.put("a", 1, "a1");
    table.put("b", 1, "b1");
    return table;
  }

  @Test
  void treeBasedTableRowsColumnsAndCellsIterateInKeyOrder() {
    TreeBasedTable<String, Integer, String> table = table();
    assertEquals("{a={1=a1, 3=a3}, b={1=b1, 2=b2}}", table.rowMap().toString());
    assertEquals(List.of(1, 2, 3), list(table.columnKeySet()));
    // values runs row by row and, within a row, by column: a1, a3, then b1, b2.
    assertEquals(List.of("a1", "a3", "b1", "b2"), list(table.values()));
    assertEquals(Tables.immutableCell("a", 3, "a3"), list(table.cellSet()).get(1));
    assertEquals(Map.of("a", "a1", "b", "b1"), table.columnMap().get(1));
    assertTrue(table.containsColumn(3));
    assertFalse(table.containsColumn(4));
    assertEquals("b2", table.get("b", 2));
    // Equality goes by cells, so a second table built by table() equals this one.
    assertEquals(table, table());
  }

  @Test
  void rowEntriesWriteThroughAndAnEmptiedRowLeavesTheTable() {
    TreeBasedTable<String, Integer, String> table = table();
    Iterator<Map.Entry<Integer, String>> row = table.row("a").entrySet().iterator();
    Map.Entry<Integer, String> first = row.next();
    // The entry refuses a null value, while a non-null setValue writes straight into the table.
    assertThrows(NullPointerException.class, () -> first.setValue(null));
    first.setValue("x");
    assertEquals("x", table.get("a", 1));
    assertEquals(Map.entry(1, "x"), first);
    // Removing both of row a's entries empties the row. An empty row leaves rowKeySet, though
    // row("a") still gives an empty view.
    row.remove();
    row.next();
    row.remove();
    assertEquals(Set.of("b"), table.rowKeySet());
    assertEquals(Map.of(), table.row("a"));
    assertEquals("b1", table.remove("b", 1));
    table.values().clear();
    assertTrue(table.isEmpty());
    assertEquals(List.of(), list(table.columnKeySet()));
    table.put("c", 3, "c3");
    // Clearing the only row through its view leaves the table empty.
    table.row("c").clear();
    assertTrue(table.isEmpty());
  }

  @Test
  void aColumnsRemovalsTakeItsCellsFromTheirRows() {
    TreeBasedTable<String, Integer, String> table = table();
    table.put("c", 1, "c1");
    // The column view stays bound to column 1 of the table, so it also sees cells put after it was
    // taken.
    Map<String, String> column = table.columnMap().get(1);
    assertEquals("a1", column.remove("a"));
    assertEquals("{a={3=a3}, b={1=b1, 2=b2}, c={1=c1}}", table.rowMap().toString());
    // Clearing removes b1 and c1, and row c, left with no cells, disappears from rowMap.
    column.clear();
    assertEquals("{a={3=a3}, b={2=b2}}", table.rowMap().toString());
    table.put("a", 1, "a1");
    table.put("b", 1, "b1");
    table.put("c", 1, "c1");
    // Row a loses its column-1 cell. The iterator then removes the b and c cells, so row c empties
    // and goes again.
    assertTrue(column.keySet().remove("a"));
    Iterator<Map.Entry<String, String>> entries = column.entrySet().iterator();
    entries.next();
    entries.remove();
    entries.next();
    entries.remove();
    assertEquals("{a={3=a3}, b={2=b2}}", table.rowMap().toString());
  }

  @Test
  void transformedTableComputesEachColumnFromTheBackingTable() {
    TreeBasedTable<String, Integer, String> table = table();
    // The view stores no copies: each read applies String::length to the backing value, so "long",
    // put afterwards at c1, reads as 4.
    Table<String, Integer, Integer> lengths = Tables.transformValues(table, String::length);
    table.put("c", 1, "long");
    assertEquals(Map.of("a", 2, "b", 2, "c", 4), lengths.columnMap().get(1));
    assertEquals(Integer.valueOf(2), lengths.get("a", 3));
    assertThrows(UnsupportedOperationException.class, () -> lengths.put("a", 2, 5));
  }

  @Test
  void synchronizedTableHandsOutRowsAndColumnsOnItsLock() {
    Table<String, Integer, String> table = Tables.synchronizedTable(table());
    Map<Integer, String> row = table.rowMap().get("a");
    // The row map comes wrapped in a SynchronizedMap whose mutex is the synchronized table itself,
    // so row and table share one lock.
    assertTrue(row instanceof Synchronized.SynchronizedMap);
    assertEquals(table, ((Synchronized.SynchronizedMap<?, ?>) row).mutex);
    row.put(2, "a2");
    assertEquals("a2", table.get("a", 2));
    Map<String, String> column = table.columnMap().get(1);
    assertEquals(table, ((Synchronized.SynchronizedMap<?, ?>) column).mutex);
    assertEquals(Map.of("a", "a1", "b", "b1"), column);
  }

  @Test
  void arrayTableViewsReadAndWriteItsFixedCells() {
    // Rows a, b and columns 1, 2 are fixed at creation, and all four cells exist from the start,
    // holding null until put.
    ArrayTable<String, Integer, String> table = ArrayTable.create(List.of("a", "b"), List.of(1, 2));
    table.put("a", 2, "a2");
    table.put("b", 1, "b1");
    // values covers every cell in row-major order, nulls included.
    assertEquals(Arrays.asList(null, "a2", "b1", null), list(table.values()));
    Map.Entry<Integer, String> entry = table.row("a").entrySet().iterator().next();
    assertEquals(1, entry.getKey());
    assertNull(entry.getValue());
    entry.setValue("a1");
    assertEquals("a1", table.get("a", 1));
    assertEquals("{a=a1, b=b1}", table.columnMap().get(1).toString());
    // size counts cells: 2 rows times 2 columns = 4, although b2 still holds null.
    assertEquals(4, table.size());
    // c is not one of the fixed row keys, so the put is refused.
    assertThrows(IllegalArgumentException.class, () -> table.put("c", 1, "c1"));
  }

  @Test
  void immutableTableCopyLeavesOutAbsentCells() {
    ImmutableTable<String, Integer, String> copy = ImmutableTable.copyOf(table());
    assertEquals("{a={1=a1, 3=a3}, b={1=b1, 2=b2}}", copy.rowMap().toString());
    // The copy holds only the four present cells, so column 2 has just b.
    assertEquals(Map.of("b", "b2"), copy.columnMap().get(2));
    assertEquals(4, copy.size());
    assertEquals(table(), copy);
    assertThrows(UnsupportedOperationException.class, () -> copy.put("a", 2, "a2"));
  }
}
