/*
 * Presents a network's edges as endpoint pairs for its graph view. Iteration maps each edge to its
 * incident nodes, size is the network's edge count, and contains asks whether the second node is a
 * successor of the first. Size and iteration agree only while no two edges join the same ordered
 * pair.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Iterator;

/** The edges of a network's graph view, where no two edges join the same nodes. */
@SuppressWarnings({"rawtypes", "unchecked"})
class AbstractNetwork$1$1 extends AbstractSet<EndpointPair> {
  final AbstractNetwork$1 outer;

  AbstractNetwork$1$1(AbstractNetwork$1 outer) {
    this.outer = outer;
  }

  @Override
  public Iterator<EndpointPair> iterator() {
    // Each pair is computed from its edge as iteration proceeds, and nothing is stored.
    return Iterators.transform(outer.network.edges().iterator(), edge -> outer.network.incidentNodes(edge));
  }

  @Override
  public int size() {
    return outer.network.edges().size();
  }

  @Override
  public boolean contains(Object obj) {
    if (!(obj instanceof EndpointPair)) {
      return false;
    }
    EndpointPair pair = (EndpointPair) obj;
    // The membership test comes first, so successors is asked only about nodes of the network.
    return outer.network.nodes().contains(pair.nodeU())
        && outer.network.successors(pair.nodeU()).contains(pair.nodeV());
  }
}
