/*
 * Wraps a decoded Subtitle and shifts its times by the subsample offset, so callers see times on
 * the stream's timeline.
 */
package android.media.internal.exo.text;

import android.media.internal.exo.decoder.OutputBuffer;
import java.util.List;

/** A decoded subtitle, its times moved by the subsample offset of the input it came from. */
public abstract class SubtitleOutputBuffer extends OutputBuffer implements Subtitle {
  private Subtitle subtitle;
  private long subsampleOffsetUs;

  protected void $$robo$init() {}

  public void setContent(long timeUs, Subtitle subtitle, long subsampleOffsetUs) {
    this.timeUs = timeUs;
    this.subtitle = subtitle;
    this.subsampleOffsetUs = subsampleOffsetUs;
  }

  @Override
  public int getEventTimeCount() {
    return subtitle.getEventTimeCount();
  }

  @Override
  public long getEventTime(int index) {
    // With an offset of 1000, a subtitle event at 500 becomes 1500; getCues undoes the shift, so
    // getCues(1500) asks the subtitle for 500.
    return subtitle.getEventTime(index) + subsampleOffsetUs;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return subtitle.getCues(timeUs - subsampleOffsetUs);
  }

  @Override
  public void clear() {
    super.clear();
    // Drops the subtitle so the buffer holds nothing once it is back in the pool; the getters need
    // setContent before they are used again.
    subtitle = null;
  }
}
