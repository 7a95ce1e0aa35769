/*
 * Checks that ZenPolicy survives writeParcelable and readParcelable with its category lists and
 * sender fields unchanged. It also checks that lists longer than the reader accepts are cut on
 * read.
 */
package android.service.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class ZenPolicyTest {
  private static ZenPolicy roundTrip(ZenPolicy policy) {
    Parcel p = Parcel.obtain();
    p.writeParcelable(policy, 0);
    p.setDataPosition(0);
    return p.readParcelable(null);
  }

  @Test
  void aPolicyIsReadBackAsWritten() {
    ZenPolicy policy = new ZenPolicy();
    // Setting entries by index assumes a new ZenPolicy starts with lists long enough for indexes 2
    // and 6.
    policy.mPriorityCategories.set(2, 1);
    policy.mVisualEffects.set(6, 2);
    policy.mPriorityCalls = 1;
    policy.mPriorityMessages = 2;
    policy.mConversationSenders = 3;

    ZenPolicy read = roundTrip(policy);

    assertEquals(policy.mPriorityCategories, read.mPriorityCategories);
    assertEquals(policy.mVisualEffects, read.mVisualEffects);
    assertEquals(List.of(1, 2, 3), List.of(read.mPriorityCalls, read.mPriorityMessages, read.mConversationSenders));
  }

  @Test
  void listsLongerThanThisVersionKnowsAreCut() {
    ZenPolicy policy = new ZenPolicy();
    policy.mPriorityCategories = new ArrayList<>(Collections.nCopies(12, 1));
    policy.mVisualEffects = new ArrayList<>(List.of(2, 2));

    ZenPolicy read = roundTrip(policy);

    // Twelve priority categories come back as nine, while the two-entry visual-effects list comes
    // back whole.
    assertEquals(Collections.nCopies(9, 1), read.mPriorityCategories);
    assertEquals(List.of(2, 2), read.mVisualEffects);
  }
}
