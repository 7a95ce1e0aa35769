/*
 * Tests a MutableNetwork, whose edges are objects of their own linking ordered node pairs. Its
 * asGraph view collapses parallel edges into one endpoint pair. Edges that break the network's
 * rules are refused.
 */
package android.media.internal.guava_common.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import org.junit.jupiter.api.Test;

class NetworkTest {
  private static EndpointPair<String> edge(String source, String target) {
    return EndpointPair.ordered(source, target);
  }

  @Test
  void aNetworkGivesTheEdgesOfEachNodeAndItsGraphView() {
    MutableNetwork<String, String> network =
        NetworkBuilder.directed().allowsParallelEdges(true).allowsSelfLoops(true).build();
    network.addEdge("a", "b", "e1");
    network.addEdge("a", "b", "e2");
    network.addEdge("b", "a", "e3");
    network.addEdge("a", "a", "loop");

    // edgesConnecting goes by direction, so e3, which runs b->a, is left out.
    assertEquals(Set.of("e1", "e2"), network.edgesConnecting("a", "b"));
    assertEquals(Set.of("e1", "e2", "e3", "loop"), network.incidentEdges("a"));
    // The self-loop counts once, so a has 4 incident edges.
    assertEquals(4, network.incidentEdges("a").size());
    assertTrue(network.incidentEdges("a").contains("e3"));
    assertEquals(edge("b", "a"), network.incidentNodes("e3"));

    // In the graph view, parallel e1 and e2 become the single pair a->b, and the loop makes a its
    // own successor and predecessor.
    Graph<String> graph = network.asGraph();
    assertEquals(Set.of("a", "b"), graph.successors("a"));
    assertEquals(Set.of("a", "b"), graph.predecessors("a"));
    assertEquals(Set.of("a"), graph.adjacentNodes("b"));
    assertEquals(Set.of(edge("a", "b"), edge("b", "a"), edge("a", "a")), graph.edges());
    assertEquals(Set.of(edge("a", "b"), edge("b", "a")), graph.incidentEdges("b"));
    // The edge listing follows the order in which the edges were added.
    assertTrue(network.toString().endsWith("edges: {e1=<a -> b>, e2=<a -> b>, e3=<b -> a>, loop=<a -> a>}"));
  }

  @Test
  void theGraphViewOfANetworkWithNoParallelEdgesHasAnEdgeForEach() {
    MutableNetwork<String, String> network = NetworkBuilder.directed().build();
    network.addEdge("a", "b", "e1");
    network.addEdge("b", "c", "e2");
    Set<EndpointPair<String>> edges = network.asGraph().edges();
    assertEquals(Set.of(edge("a", "b"), edge("b", "c")), Set.copyOf(edges));
    assertEquals(2, edges.size());
    assertTrue(edges.contains(edge("b", "c")));
    assertFalse(edges.contains(edge("c", "b")));
    assertEquals(Set.of("e1", "e2"), network.incidentEdges("b"));
  }

  @Test
  void anEdgeThatTheNetworkDoesNotAllowIsRefused() {
    MutableNetwork<String, String> network = NetworkBuilder.directed().build();
    assertTrue(network.addEdge("a", "b", "e1"));
    // Re-adding e1 with the same endpoints changes nothing and returns false.
    assertFalse(network.addEdge("a", "b", "e1"));
    // The same edge object may not be reused for other endpoints.
    assertThrows(IllegalArgumentException.class, () -> network.addEdge("b", "a", "e1"));
    // Without allowsParallelEdges, a second edge from a to b is refused.
    assertThrows(IllegalArgumentException.class, () -> network.addEdge("a", "b", "e2"));
    // Under the builder's defaults, a self-loop is refused.
    assertThrows(IllegalArgumentException.class, () -> network.addEdge("a", "a", "e3"));
    assertThrows(IllegalArgumentException.class, () -> network.incidentNodes("e9"));
  }
}
