/*
 * A checked failure from a decoder, with an optional cause.
 */
package android.media.internal.exo.decoder;

/** A decoder failed. */
public class DecoderException extends Exception {
  public DecoderException(String message) {
    super(message);
  }

  public DecoderException(String message, Throwable cause) {
    super(message, cause);
  }
}
