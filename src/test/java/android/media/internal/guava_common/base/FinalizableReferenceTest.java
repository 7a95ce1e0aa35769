/*
 * Checks that FinalizableWeakReference and FinalizableSoftReference have finalizeReferent called
 * once they are enqueued, and that this happens when a later reference is made on the same queue,
 * not at enqueue time.
 */
package android.media.internal.guava_common.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class FinalizableReferenceTest {
  private final FinalizableReferenceQueue queue = new FinalizableReferenceQueue();
  private final List<String> finalized = new ArrayList<>();

  private class Weak extends FinalizableWeakReference<Object> {
    Weak(Object referent) {
      super(referent, queue);
    }

    @Override
    public void finalizeReferent() {
      finalized.add("weak");
    }
  }

  private class Soft extends FinalizableSoftReference<Object> {
    Soft(Object referent) {
      super(referent, queue);
    }

    @Override
    public void finalizeReferent() {
      finalized.add("soft");
    }
  }

  @Test
  void aClearedReferenceIsFinalizedWhenTheNextIsMade() {
    Weak weak = new Weak(new Object());
    Soft soft = new Soft(new Object());
    // What the collector does once a referent is unreachable.
    weak.enqueue();
    soft.enqueue();
    assertEquals(List.of(), finalized);

    // Constructing another reference on the same queue processes the ones already enqueued,
    // calling finalizeReferent on each.
    new Weak(new Object());
    // Sorting removes any dependence on the order in which the queue is drained.
    finalized.sort(null);
    assertEquals(List.of("soft", "weak"), finalized);
    assertEquals(null, weak.get());
  }
}
