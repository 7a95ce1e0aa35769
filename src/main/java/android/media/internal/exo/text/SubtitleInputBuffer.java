/*
 * A decoder input that also carries the subsample offset, which is copied onto the decoded output.
 */
package android.media.internal.exo.text;

import android.media.internal.exo.decoder.DecoderInputBuffer;

/** Input for a subtitle decoder, with the offset added to the times of the cues it holds. */
public class SubtitleInputBuffer extends DecoderInputBuffer {
  public long subsampleOffsetUs;
}
