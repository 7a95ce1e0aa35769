/*
 * Read-only view of a network: its nodes, edges that have their own identity, its flags and node
 * order, each node's neighbours and incident and out edges, and each edge's endpoints.
 */
package android.media.internal.guava_common.graph;

import java.util.Set;

/** Nodes joined by edges that are objects of their own; two nodes may have several edges. */
public interface Network<N, E> extends SuccessorsFunction<N> {
  Set<N> nodes();

  Set<E> edges();

  /** A view of this network as a graph of its nodes, whose edges are its edges' endpoints. */
  Graph<N> asGraph();

  boolean isDirected();

  boolean allowsParallelEdges();

  boolean allowsSelfLoops();

  ElementOrder<N> nodeOrder();

  Set<N> adjacentNodes(N node);

  Set<N> predecessors(N node);

  @Override
  Set<N> successors(N node);

  Set<E> incidentEdges(N node);

  Set<E> outEdges(N node);

  /**
   * The two nodes that edge joins, as an endpoint pair.
   */
  EndpointPair<N> incidentNodes(E edge);

  /** The edges from nodeU to nodeV. */
  Set<E> edgesConnecting(N nodeU, N nodeV);
}
