/*
 * Checks the three ways Joiner treats null parts (replaced by given text, refused with
 * NullPointerException, or skipped), and that a joiner with null text already set takes no second
 * null rule.
 */
package android.media.internal.guava_common.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class JoinerTest {
  private final List<Object> parts = Arrays.asList("a", null, 3);

  @Test
  void nullPartsBecomeTheGivenText() {
    // The null becomes the dash and the non-string part 3 is written as its text.
    assertEquals("a, -, 3", Joiner.on(", ").useForNull("-").join(parts));
  }

  @Test
  void nullPartsAreRefusedOrLeftOut() {
    assertThrows(NullPointerException.class, () -> Joiner.on(',').join(parts));
    assertEquals("a,3", Joiner.on(',').skipNulls().join(parts));
  }

  @Test
  void aJoinerWithNullTextTakesNoOtherNullRule() {
    Joiner joiner = Joiner.on(',').useForNull("-");
    assertThrows(UnsupportedOperationException.class, () -> joiner.useForNull("?"));
    assertThrows(UnsupportedOperationException.class, joiner::skipNulls);
  }
}
