/*
 * A cue that holds only the text to show.
 */
package android.media.internal.exo.text;

/** One piece of subtitle text to show. */
public class Cue {
  public final CharSequence text;

  public Cue(CharSequence text) {
    this.text = text;
  }
}
