/*
 * Checks that keys made by MediaMetrics.createKey report the name and value class they were made
 * with, and that equality and hash codes depend on both together.
 */
package android.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class MediaMetricsTest {
  @Test
  void keysWithTheSameNameAndTypeAreEqual() {
    MediaMetrics.Key<Long> bytes = MediaMetrics.createKey("bytes", Long.class);

    assertEquals("bytes", bytes.getName());
    assertEquals(Long.class, bytes.getValueClass());
    assertEquals(MediaMetrics.createKey("bytes", Long.class), bytes);
    assertEquals(MediaMetrics.createKey("bytes", Long.class).hashCode(), bytes.hashCode());
    // The same name with another value class is a different key, so the class takes part in
    // equality.
    assertNotEquals(MediaMetrics.createKey("bytes", Integer.class), bytes);
    assertNotEquals(MediaMetrics.createKey("frames", Long.class), bytes);
  }
}
