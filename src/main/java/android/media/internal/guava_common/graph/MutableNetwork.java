package android.media.internal.guava_common.graph;

/** A network that nodes and edges can be added to. */
public interface MutableNetwork<N, E> extends Network<N, E> {
  /** Adds node, and returns whether it was new. */
  boolean addNode(N node);

  /** Adds edge from nodeU to nodeV, and the nodes where they are new; returns whether it was new. */
  boolean addEdge(N nodeU, N nodeV, E edge);
}
