/*
 * Read-only view of a graph: its nodes, its edges as endpoint pairs, its flags and orders, and
 * each node's neighbours and incident edges.
 */
package android.media.internal.guava_common.graph;

import java.util.Set;

/** Nodes joined by edges with no identity of their own, each given by its two nodes. */
public interface Graph<N> extends SuccessorsFunction<N> {
  Set<N> nodes();

  Set<EndpointPair<N>> edges();

  boolean isDirected();

  boolean allowsSelfLoops();

  ElementOrder<N> nodeOrder();

  ElementOrder<N> incidentEdgeOrder();

  /** The nodes that an edge joins to node, either way. */
  Set<N> adjacentNodes(N node);

  /**
   * The nodes with an edge into node.
   */
  Set<N> predecessors(N node);

  @Override
  Set<N> successors(N node);

  /** The edges that start or end at node. */
  Set<EndpointPair<N>> incidentEdges(N node);
}
