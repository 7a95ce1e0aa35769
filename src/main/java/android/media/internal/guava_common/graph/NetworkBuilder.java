/*
 * Collects the settings for a directed network. build() passes the builder to the network, which
 * copies both flags, so later changes to the builder leave that network as it was.
 */
package android.media.internal.guava_common.graph;

/** Builds directed networks. */
public final class NetworkBuilder<N, E> {
  /**
   * Both flags default to false, so parallel edges and self-loops are refused unless allowed.
   */
  boolean allowsParallelEdges = false;
  boolean allowsSelfLoops = false;

  private NetworkBuilder() {}

  public static NetworkBuilder<Object, Object> directed() {
    return new NetworkBuilder<>();
  }

  /** Whether two nodes may be joined by more than one edge the same way. */
  public NetworkBuilder<N, E> allowsParallelEdges(boolean allowsParallelEdges) {
    this.allowsParallelEdges = allowsParallelEdges;
    return this;
  }

  public NetworkBuilder<N, E> allowsSelfLoops(boolean allowsSelfLoops) {
    this.allowsSelfLoops = allowsSelfLoops;
    return this;
  }

  public <N1 extends N, E1 extends E> MutableNetwork<N1, E1> build() {
    return new StandardMutableNetwork<>(this);
  }
}
