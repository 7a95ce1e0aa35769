/*
 * A checked failure while decoding subtitle data, and the type in which SimpleSubtitleDecoder
 * wraps unexpected runtime errors.
 */
package android.media.internal.exo.text;

import android.media.internal.exo.decoder.DecoderException;

/** A subtitle could not be decoded. */
public class SubtitleDecoderException extends DecoderException {
  public SubtitleDecoderException(String message) {
    super(message);
  }

  public SubtitleDecoderException(String message, Throwable cause) {
    super(message, cause);
  }
}
