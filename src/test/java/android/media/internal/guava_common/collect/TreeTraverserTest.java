/*
 * Tests TreeTraverser's pre-order and post-order walks over a small tree whose children come from
 * the TREE map.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class TreeTraverserTest {
  /**
   * r has children a and b, a has children a1 and a2, and b has none.
   */
  private static final Map<String, List<String>> TREE =
      Map.of("r", List.of("a", "b"), "a", List.of("a1", "a2"), "b", List.of());

  private final TreeTraverser<String> traverser =
      new TreeTraverser<String>() {
        @Override
        public Iterable<String> children(String root) {
          // Nodes absent from TREE, such as a1 and a2, count as leaves with no children.
          return TREE.getOrDefault(root, List.of());
        }
      };

  @Test
  void preOrderVisitsEachNodeBeforeItsChildren() {
    assertEquals("[r, a, a1, a2, b]", traverser.preOrderTraversal("r").toString());
  }

  @Test
  void postOrderVisitsEachNodeAfterItsChildren() {
    List<String> order = new ArrayList<>();
    traverser.postOrderTraversal("r").forEach(order::add);
    assertEquals(List.of("a1", "a2", "a", "b", "r"), order);
  }
}
