/*
 * Describes subtitle cues over time: indexed times at which the shown cues change, and the cues
 * shown at a given time in microseconds.
 */
package android.media.internal.exo.text;

import java.util.List;

/** Subtitle cues over time: the times at which they change, and the cues shown at a time. */
public interface Subtitle {
  int getEventTimeCount();

  long getEventTime(int index);

  List<Cue> getCues(long timeUs);
}
