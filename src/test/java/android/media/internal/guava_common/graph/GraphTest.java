/*
 * Tests a directed MutableGraph: adjacency views under stable and under unordered incident-edge
 * order, node order, self-loop handling, and refusal of self-loops or unknown nodes. graph()
 * builds the same three edges for each test, one of them a self-loop on a.
 */
package android.media.internal.guava_common.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GraphTest {
  private static <T> List<T> list(Iterable<T> iterable) {
    List<T> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  /**
   * Adds a->b, c->a and the self-loop a->a in that order. Under stable order, a's views list
   * neighbours in this edge order.
   */
  private static MutableGraph<String> graph(ElementOrder<Object> incidentEdgeOrder) {
    MutableGraph<String> graph =
        GraphBuilder.directed().allowsSelfLoops(true).incidentEdgeOrder(incidentEdgeOrder).build();
    graph.putEdge("a", "b");
    graph.putEdge("c", "a");
    graph.putEdge("a", "a");
    return graph;
  }

  private static EndpointPair<String> edge(String source, String target) {
    return EndpointPair.ordered(source, target);
  }

  @Test
  void adjacencyViewsKeepTheOrderOfTheEdgesAndFollowNewOnes() {
    MutableGraph<String> graph = graph(ElementOrder.stable());
    // Taken before the new edge is added, this view is later read again to show it follows the
    // graph.
    Set<String> successors = graph.successors("a");
    // Neighbours follow edge order: b from a->b, c from c->a, then a from the loop, which appears
    // only once.
    assertEquals(List.of("b", "c", "a"), list(graph.adjacentNodes("a")));
    assertEquals(List.of("c", "a"), list(graph.predecessors("a")));
    assertEquals(List.of(edge("a", "b"), edge("c", "a"), edge("a", "a")), list(graph.incidentEdges("a")));
    assertEquals(3, graph.adjacentNodes("a").size());

    assertTrue(graph.putEdge("a", "d"));
    // Adding an edge that already exists returns false and leaves the graph unchanged.
    assertFalse(graph.putEdge("a", "d"));
    assertEquals(List.of("b", "a", "d"), list(successors));
    assertEquals(3, successors.size());
    assertTrue(successors.contains("d") && !successors.contains("c"));
  }

  @Test
  void unorderedViewsHoldTheSameNodesAndASelfLoopOnce() {
    MutableGraph<String> graph = graph(ElementOrder.unordered());
    assertEquals(Set.of("b", "a"), Set.copyOf(list(graph.successors("a"))));
    assertEquals(Set.of("c", "a"), Set.copyOf(list(graph.predecessors("a"))));
    // The self-loop puts a among its own neighbours once, giving three nodes, and the loop counts
    // as one incident edge, giving 3.
    assertEquals(Set.of("a", "b", "c"), graph.adjacentNodes("a"));
    assertEquals(3, graph.incidentEdges("a").size());
    assertEquals(Set.of(edge("a", "b"), edge("c", "a"), edge("a", "a")), Set.copyOf(list(graph.incidentEdges("a"))));
    assertTrue(graph.predecessors("a").contains("c") && !graph.predecessors("a").contains("b"));
  }

  @Test
  void nodesComeInTheOrderAddedAndEachGivesItsEdges() {
    MutableGraph<String> graph = graph(ElementOrder.stable());
    List<String> successors = new ArrayList<>();
    for (String node : graph.nodes()) {
      successors.add(node + list(graph.successors(node)));
    }
    // nodes() keeps first-insertion order a, b, c, and b has no outgoing edge.
    assertEquals(List.of("a[b, a]", "b[]", "c[a]"), successors);
    assertTrue(graph.nodes().contains("c") && !graph.nodes().contains("x"));
    assertEquals(Set.of(edge("a", "b"), edge("c", "a"), edge("a", "a")), graph.edges());
  }

  @Test
  void aSelfLoopWhereNoneIsAllowedOrANodeNotInTheGraphIsRefused() {
    // Without allowsSelfLoops(true), this graph refuses the loop a->a.
    MutableGraph<String> graph = GraphBuilder.directed().build();
    assertThrows(IllegalArgumentException.class, () -> graph.putEdge("a", "a"));
    assertThrows(IllegalArgumentException.class, () -> graph.successors("x"));
  }
}
