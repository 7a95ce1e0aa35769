/*
 * Tests Traverser.forGraph walks over a directed graph with a cycle back to a, in which each
 * reachable node must be visited once. Stable incident-edge order fixes the order in which
 * successors are tried, which the exact order assertions rely on.
 */
package android.media.internal.guava_common.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class TraverserTest {
  /** a -> b, a -> c, b -> d, c -> d, d -> a. */
  private final Traverser<String> traverser;

  TraverserTest() {
    MutableGraph<String> graph = GraphBuilder.directed().incidentEdgeOrder(ElementOrder.stable()).build();
    graph.putEdge("a", "b");
    graph.putEdge("a", "c");
    graph.putEdge("b", "d");
    graph.putEdge("c", "d");
    graph.putEdge("d", "a");
    traverser = Traverser.forGraph(graph);
  }

  private static List<String> list(Iterable<String> iterable) {
    List<String> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  @Test
  void eachOrderVisitsEachReachableNodeOnce() {
    Iterable<String> breadthFirst = traverser.breadthFirst("a");
    assertEquals(List.of("a", "b", "c", "d"), list(breadthFirst));
    // The returned Iterable can be walked again and gives the same order.
    assertEquals(List.of("a", "b", "c", "d"), list(breadthFirst));
    // From b the walk reaches d, whose successor a is already visited, then backs up to c, whose d
    // is too.
    assertEquals(List.of("a", "b", "d", "c"), list(traverser.depthFirstPreOrder("a")));
    assertEquals(List.of("d", "b", "c", "a"), list(traverser.depthFirstPostOrder("a")));
  }

  @Test
  void severalStartNodesAreWalkedInTurn() {
    // Both start nodes come first, then d from c. b's d has already been seen, and a comes last,
    // from d.
    assertEquals(List.of("c", "b", "d", "a"), list(traverser.breadthFirst(List.of("c", "b"))));
    assertEquals(List.of("d", "a", "b", "c"), list(traverser.depthFirstPreOrder(List.of("d", "c"))));
    // From d the walk finishes b, then c, then a and d. b is already visited when its turn as a
    // start node comes.
    assertEquals(List.of("b", "c", "a", "d"), list(traverser.depthFirstPostOrder(List.of("d", "b"))));
  }

  @Test
  void aStartNodeNotInTheGraphIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> traverser.breadthFirst("x"));
  }
}
