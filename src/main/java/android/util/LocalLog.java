/*
 * Keeps a bounded, synchronized queue of timestamped log lines, dropping the oldest line once the
 * count is reached.
 */
package android.util;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps the last lines logged, up to a count, each with the time that it was logged at. */
public final class LocalLog {
  private final int mMaxLines;
  private final Deque<String> mLog = new ArrayDeque<>();

  public LocalLog(int maxLines) {
    // A negative count is taken as zero, and then log keeps nothing.
    mMaxLines = Math.max(0, maxLines);
  }

  public synchronized void log(String msg) {
    if (mMaxLines == 0) {
      return;
    }
    if (mLog.size() == mMaxLines) {
      mLog.removeFirst();
    }
    mLog.addLast(java.time.LocalDateTime.now() + " - " + msg);
  }
}
