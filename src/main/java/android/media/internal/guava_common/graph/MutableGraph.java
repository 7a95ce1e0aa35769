package android.media.internal.guava_common.graph;

/** A graph that nodes and edges can be added to. */
public interface MutableGraph<N> extends Graph<N> {
  /** Adds node, and returns whether it was new. */
  boolean addNode(N node);

  /** Adds the edge from nodeU to nodeV, and the nodes where they are new; returns whether it was new. */
  boolean putEdge(N nodeU, N nodeV);
}
