/*
 * Gives, for a node, the nodes its edges lead to; Traverser walks a graph through this alone.
 */
package android.media.internal.guava_common.graph;

/** Gives the nodes that edges lead to from a node. */
public interface SuccessorsFunction<N> {
  Iterable<? extends N> successors(N node);
}
