/*
 * Tests base64 through streams: encodingSink writes encoded text to a CharSink and decodingSource
 * reads bytes back from a CharSource. Padding and malformed input are covered too.
 */
package android.media.internal.guava_common.io;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import org.junit.jupiter.api.Test;

class BaseEncodingTest {
  private static String encode(String text) throws Exception {
    StringWriter written = new StringWriter();
    // openStream hands back the same StringWriter, so the encoded text can still be read after the
    // write.
    CharSink sink = new CharSink() {
      @Override
      public Writer openStream() {
        return written;
      }
    };
    BaseEncoding.base64().encodingSink(sink).write(text.getBytes(UTF_8));
    return written.toString();
  }

  private static String decode(String encoded) throws Exception {
    CharSource source = new CharSource() {
      @Override
      public Reader openStream() {
        return new StringReader(encoded);
      }
    };
    return new String(BaseEncoding.base64().decodingSource(source).read(), UTF_8);
  }

  @Test
  void bytesGoEncodedThroughASinkAndComeBackThroughASource() throws Exception {
    assertEquals("aGVsbG8=", encode("hello"));
    assertEquals("hello", decode("aGVsbG8="));
  }

  @Test
  void theLastCharsArePaddedToAWholeChunk() throws Exception {
    // Three bytes fill exactly one 4-char chunk, while one byte needs two chars plus two = pads.
    assertEquals("YWJj", encode("abc"));
    assertEquals("YQ==", encode("a"));
    assertEquals("a", decode("YQ=="));
    // Decoding also accepts the chunk without its padding.
    assertEquals("a", decode("YQ"));
  }

  @Test
  void textNotOfTheEncodingIsRefused() {
    // * is not in the alphabet, YQ=a has data after padding, YWJjZ leaves one char over, too few
    // for a byte, and Y=== has only one data char.
    assertThrows(BaseEncoding.DecodingException.class, () -> decode("a*=="));
    assertThrows(BaseEncoding.DecodingException.class, () -> decode("YQ=a"));
    assertThrows(BaseEncoding.DecodingException.class, () -> decode("YWJjZ"));
    assertThrows(BaseEncoding.DecodingException.class, () -> decode("Y==="));
  }
}
