/*
 * Fills in the network calls that follow from the others. The graph view, the edges between two
 * nodes and the text form all read the subclass's nodes(), edges() and outEdges(), and keep no
 * state of their own.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.base.Predicate;
import android.media.internal.guava_common.collect.Maps;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A network whose graph view, edges between two nodes and text come from its other calls. */
public abstract class AbstractNetwork<N, E> implements Network<N, E> {
  @Override
  @SuppressWarnings("unchecked")
  public Graph<N> asGraph() {
    return new AbstractNetwork$1(this);
  }

  @Override
  public Set<E> edgesConnecting(N nodeU, N nodeV) {
    // Tests each of nodeU's out edges for one that reaches nodeV, so the cost is nodeU's
    // out-degree.
    Predicate<E> connected = connectedPredicate(nodeU, nodeV);
    Set<E> edges = new LinkedHashSet<>();
    for (E edge : outEdges(nodeU)) {
      if (connected.apply(edge)) {
        edges.add(edge);
      }
    }
    // The result is a copy in out-edge order behind an unmodifiable wrapper, so edges added later
    // do not show in it and callers cannot change it.
    return Collections.unmodifiableSet(edges);
  }

  /** Whether an edge of nodePresent leads to nodeToCheck. */
  @SuppressWarnings("unchecked")
  private Predicate<E> connectedPredicate(N nodePresent, N nodeToCheck) {
    return new AbstractNetwork$2(this, nodePresent, nodeToCheck);
  }

  @Override
  public String toString() {
    // Lists the flags, then the nodes, then each edge with its endpoints; the edge map is a view
    // over edges() that is read when printed.
    return "isDirected: " + isDirected()
        + ", allowsParallelEdges: " + allowsParallelEdges()
        + ", allowsSelfLoops: " + allowsSelfLoops()
        + ", nodes: " + nodes()
        + ", edges: " + edgeIncidentNodesMap(this);
  }

  @SuppressWarnings("unchecked")
  private static <N, E> Map<E, EndpointPair<N>> edgeIncidentNodesMap(Network<N, E> network) {
    return Maps.asMap(network.edges(), new AbstractNetwork$3(network));
  }
}
