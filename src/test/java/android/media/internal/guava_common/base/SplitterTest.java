/*
 * Checks that Splitter splits at every occurrence of a single char or a multi-char string, keeps
 * empty pieces at the ends and between adjacent separators, and rejects an empty separator.
 */
package android.media.internal.guava_common.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SplitterTest {
  private static List<String> list(Iterable<String> pieces) {
    List<String> list = new ArrayList<>();
    pieces.forEach(list::add);
    return list;
  }

  @Test
  void splitsAtEachSeparatorChar() {
    Iterable<String> pieces = Splitter.on(',').split(",a,,b,");
    assertEquals(List.of("", "a", "", "b", ""), list(pieces));
    // The Iterable's own toString lists the pieces in bracket form, empties included.
    assertEquals("[, a, , b, ]", pieces.toString());
  }

  @Test
  void splitsAtEachSeparatorString() {
    assertEquals(List.of("a", "b c", "d"), list(Splitter.on(", ").split("a, b c, d")));
    // Only the whole separator string counts, so a bare comma does not split.
    assertEquals(List.of("a,b"), list(Splitter.on(", ").split("a,b")));
    // Four dashes in a row are two separators, leaving one empty piece between a and b.
    assertEquals(List.of("", "a", "", "b", ""), list(Splitter.on("--").split("--a----b--")));
  }

  @Test
  void anEmptySeparatorIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> Splitter.on(""));
  }
}
