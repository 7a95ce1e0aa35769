/*
 * Drives a SimpleSubtitleDecoder subclass through its buffer cycle: an input buffer is dequeued,
 * filled and queued, decoding runs on the decoder's own thread, and the caller polls for the
 * output buffer. The tests check the decoding thread's name, that the input's subsample offset is
 * added to event times, that a released output buffer is handed out again, that a decode failure
 * reaches the caller, and that a buffer not obtained from the decoder is rejected.
 */
package android.media.internal.exo.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;

class SimpleSubtitleDecoderTest {
  /** Decodes "start:text" into one cue shown from start microseconds on. */
  private static final class LineDecoder extends SimpleSubtitleDecoder {
    /**
     * Written on the decoder thread and read on the test thread, hence volatile.
     */
    volatile String decodedOn;

    LineDecoder() {
      super("line");
    }

    @Override
    protected Subtitle decode(byte[] data, int length, boolean reset) throws SubtitleDecoderException {
      decodedOn = Thread.currentThread().getName();
      // Splits at the first colon only, so text with no colon yields a single part and fails
      // below.
      String[] parts = new String(data, 0, length, StandardCharsets.UTF_8).split(":", 2);
      if (parts.length < 2) {
        throw new SubtitleDecoderException("no start");
      }
      long start = Long.parseLong(parts[0]);
      return new Subtitle() {
        @Override
        public int getEventTimeCount() {
          return 1;
        }

        @Override
        public long getEventTime(int index) {
          return start;
        }

        @Override
        public List<Cue> getCues(long timeUs) {
          return timeUs >= start ? List.of(new Cue(parts[1])) : List.of();
        }
      };
    }
  }

  /**
   * Queues one input buffer and polls for up to five seconds, returning null if no output arrived
   * in time; a decode failure surfaces as an exception thrown from within this helper.
   */
  private static SubtitleOutputBuffer decode(LineDecoder decoder, String text, long offsetUs) throws Exception {
    SubtitleInputBuffer input = decoder.dequeueInputBuffer();
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    input.ensureSpaceForWrite(bytes.length);
    // flip sets the limit to the bytes just written, so the decoder reads exactly the text.
    input.data.put(bytes).flip();
    input.timeUs = 42;
    input.subsampleOffsetUs = offsetUs;
    decoder.queueInputBuffer(input);
    long deadline = System.currentTimeMillis() + 5000;
    SubtitleOutputBuffer output;
    while ((output = decoder.dequeueOutputBuffer()) == null && System.currentTimeMillis() < deadline) {
      Thread.sleep(5);
    }
    return output;
  }

  @Test
  void subtitleIsDecodedOnTheDecoderThreadWithItsOffset() throws Exception {
    LineDecoder decoder = new LineDecoder();
    SubtitleOutputBuffer output = decode(decoder, "100:hello", 1000);

    assertNotNull(output);
    assertEquals("ExoPlayer:SimpleDecoder", decoder.decodedOn);
    assertEquals(42, output.timeUs);
    // The start of 100 from the text plus the subsample offset of 1000 gives 1100, while timeUs 42
    // is passed through unchanged.
    assertEquals(1100, output.getEventTime(0));
    assertEquals("hello", output.getCues(1100).get(0).text);
    // One microsecond before the shifted start no cue is shown, so the offset applies to getCues
    // as well.
    assertEquals(List.of(), output.getCues(1099));
    decoder.release();
  }

  @Test
  void releasedOutputBufferIsUsedAgain() throws Exception {
    LineDecoder decoder = new LineDecoder();
    SubtitleOutputBuffer first = decode(decoder, "1:a", 0);
    SubtitleOutputBuffer second = decode(decoder, "2:b", 0);
    // Releasing first returns it to the decoder, so the next decode hands back that same object,
    // now holding the new subtitle.
    first.release();
    SubtitleOutputBuffer third = decode(decoder, "3:c", 0);

    assertSame(first, third);
    assertEquals("c", third.getCues(3).get(0).text);
    second.release();
    decoder.release();
  }

  @Test
  void decodeFailureIsThrownToTheCaller() throws Exception {
    LineDecoder decoder = new LineDecoder();
    SubtitleDecoderException e =
        assertThrows(SubtitleDecoderException.class, () -> decode(decoder, "broken", 0));
    assertEquals("no start", e.getMessage());
    decoder.release();
  }

  @Test
  void queueingABufferThatWasNotDequeuedIsRefused() {
    LineDecoder decoder = new LineDecoder();

    // A buffer made with new was not dequeued from this decoder, so queueing it is refused.
    assertThrows(IllegalArgumentException.class, () -> decoder.queueInputBuffer(new SubtitleInputBuffer()));
    decoder.release();
  }
}
