/*
 * Packs AudioMetadata maps into ByteBuffers and unpacks them. It checks that string values
 * round-trip, and that an unsupported value or truncated input gives null.
 */
package android.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class AudioMetadataTest {
  private static final AudioMetadata.Key<String> TITLE = AudioMetadata.createKey("title", String.class);

  @Test
  void stringValuesComeBackFromTheirPackedBytes() {
    AudioMetadata.BaseMap map = AudioMetadata.createMap();
    // A value of 120 characters, including non-ASCII ones, must come back unchanged.
    map.set(TITLE, "Zwölf ".repeat(20));
    map.set(AudioMetadata.createKey("artist", String.class), "A");

    ByteBuffer packed = AudioMetadata.toByteBuffer(map, ByteOrder.LITTLE_ENDIAN);
    // The buffer is read with the same byte order it was written with.
    AudioMetadata.BaseMap back = AudioMetadata.fromByteBuffer(packed.order(ByteOrder.LITTLE_ENDIAN));

    assertEquals(2, back.size());
    assertEquals("Zwölf ".repeat(20), back.get(TITLE));
    assertEquals("A", back.get(AudioMetadata.createKey("artist", String.class)));
  }

  @Test
  void valueThatCannotBePackedGivesNull() {
    AudioMetadata.BaseMap map = AudioMetadata.createMap();
    // An Integer value is expected to make packing return null for the whole map.
    map.set(AudioMetadata.createKey("rate", Integer.class), 48000);

    assertNull(AudioMetadata.toByteBuffer(map, ByteOrder.BIG_ENDIAN));
  }

  @Test
  void stringLongerThanTheBytesLeftGivesNull() {
    AudioMetadata.BaseMap map = AudioMetadata.createMap();
    map.set(TITLE, "abcdef");
    ByteBuffer packed = AudioMetadata.toByteBuffer(map, ByteOrder.BIG_ENDIAN);
    // Dropping the last byte leaves the stored string length longer than the bytes remaining, so
    // unpacking gives null.
    packed.limit(packed.limit() - 1);

    assertNull(AudioMetadata.fromByteBuffer(packed));
  }
}
