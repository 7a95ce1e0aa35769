/*
 * Specializes SimpleDecoder for subtitles with two input and two output buffers: it passes each
 * sample's bytes to the subclass's decode and stores the Subtitle it returns in the output buffer.
 */
package android.media.internal.exo.text;

import android.media.internal.exo.decoder.SimpleDecoder;
import java.nio.ByteBuffer;

/** A subtitle decoder on SimpleDecoder's thread: subclasses turn the bytes of a sample into a Subtitle. */
public abstract class SimpleSubtitleDecoder
    extends SimpleDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {
  private final String name;

  protected SimpleSubtitleDecoder(String name) {
    super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  @Override
  protected final SubtitleInputBuffer createInputBuffer() {
    return new SubtitleInputBuffer();
  }

  @Override
  protected final SubtitleOutputBuffer createOutputBuffer() {
    return new SimpleSubtitleDecoder$1(this);
  }

  @Override
  protected final SubtitleDecoderException createUnexpectedDecodeException(Throwable error) {
    return new SubtitleDecoderException("Unexpected decode error", error);
  }

  @Override
  protected final void releaseOutputBuffer(SubtitleOutputBuffer buffer) {
    super.releaseOutputBuffer(buffer);
  }

  @Override
  protected final SubtitleDecoderException decode(
      SubtitleInputBuffer inputBuffer, SubtitleOutputBuffer outputBuffer, boolean reset) {
    try {
      ByteBuffer inputData = inputBuffer.data;
      // array() needs a heap buffer, which ensureSpaceForWrite provides; the sample must start at
      // index 0, since only the limit is passed as its length.
      Subtitle subtitle = decode(inputData.array(), inputData.limit(), reset);
      outputBuffer.setContent(inputBuffer.timeUs, subtitle, inputBuffer.subsampleOffsetUs);
      return null;
    } catch (SubtitleDecoderException e) {
      // Returned rather than thrown, so SimpleDecoder stores it and rethrows it to the caller on
      // the next dequeue or queue call.
      return e;
    }
  }

  /** Decodes the first length bytes of data. */
  protected abstract Subtitle decode(byte[] data, int length, boolean reset)
      throws SubtitleDecoderException;
}
