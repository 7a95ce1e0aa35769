/*
 * Holds the connections of one node of a directed network whose nodes may share several edges, on
 * the in-edge and out-edge maps it gives its superclass as two new hash maps. The predecessor and
 * successor sets are derived by counting the nodes those maps hold.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.ImmutableMultiset;
import android.media.internal.guava_common.collect.Multiset;

import java.util.HashMap;
import java.util.Set;

/** The connections of a node of a directed network whose two nodes may have several edges. */
final class DirectedMultiNetworkConnections<N, E> extends AbstractDirectedNetworkConnections<N, E> {
  private DirectedMultiNetworkConnections() {
    super(new HashMap<>(), new HashMap<>());
  }

  static <N, E> DirectedMultiNetworkConnections<N, E> of() {
    return new DirectedMultiNetworkConnections<>();
  }

  /** Each predecessor, as often as an edge comes from it. */
  Multiset<N> predecessorsMultiset() {
    // Builds a copy now: for in edges e1 and e2 from A and e3 from B it is {A x2, B}, and edges
    // added later do not change it.
    return ImmutableMultiset.copyOf(inEdgeMap.values());
  }

  /** Each successor, as often as an edge leads to it. */
  Multiset<N> successorsMultiset() {
    return ImmutableMultiset.copyOf(outEdgeMap.values());
  }

  @Override
  Set<N> predecessors() {
    // Returns only the distinct nodes, {A, B} in the example above; each call builds a new
    // multiset first.
    return predecessorsMultiset().elementSet();
  }

  @Override
  Set<N> successors() {
    return successorsMultiset().elementSet();
  }

  /** A view of the edges that lead to node. */
  @SuppressWarnings("unchecked")
  Set<E> edgesConnecting(N node) {
    return new DirectedMultiNetworkConnections$1(this, outEdgeMap, node, node);
  }
}
