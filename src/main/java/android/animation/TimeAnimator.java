/*
 * Runs a fixed-delay frame loop on the main looper: start schedules the first frame, and each
 * frame gives the listener its total and delta times, then schedules the next one while the
 * started flag holds. The times and the flag are written only from runnables posted to the main
 * handler, so only one thread writes them; end clears the flag and drops any frame that is still
 * pending.
 */
package android.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Calls its listener on the main thread at each animation frame while it runs, with the time gone by. */
public class TimeAnimator {
  /** Milliseconds between two frames. */
  static final long FRAME_MILLIS = 16;

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Runnable mFrame = this::frame;
  private TimeListener mListener;
  /**
   * Volatile so isStarted can read it from any thread; it turns true only when the posted start
   * runnable runs, not when start returns.
   */
  private volatile boolean mStarted;
  private long mStartTime;
  private long mPreviousTime;

  public interface TimeListener {
    void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime);
  }

  public void setTimeListener(TimeListener listener) {
    mListener = listener;
  }

  /** Runs from the next frame on, with its total time from 0. */
  public void start() {
    mHandler.post(() -> {
      // Both times start equal, so on the first frame the two values agree: started at uptime 1000
      // and run at about 1016, the listener gets total 16 and delta 16.
      mStartTime = mPreviousTime = SystemClock.uptimeMillis();
      mStarted = true;
      mHandler.postDelayed(mFrame, FRAME_MILLIS);
    });
  }

  public void end() {
    mHandler.post(() -> {
      mStarted = false;
      mHandler.removeCallbacks(mFrame);
    });
  }

  public boolean isStarted() {
    return mStarted;
  }

  private void frame() {
    long now = SystemClock.uptimeMillis();
    if (mListener != null) {
      mListener.onTimeUpdate(this, now - mStartTime, now - mPreviousTime);
    }
    mPreviousTime = now;
    if (mStarted) {
      mHandler.postDelayed(mFrame, FRAME_MILLIS);
    }
  }
}
