/*
 * Times an animation with a delayed main-thread message: start reports the start at once and posts
 * end after the duration, and end then marks the animation ended and reports it.
 */
package android.view.animation;

import android.os.Handler;
import android.os.Looper;

/** A change to views that runs over a duration; its listener hears when it starts and ends, on the main thread. */
public class Animation {
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * One Runnable serves every start, so removeCallbacks can find and drop the end posted by an
   * earlier start.
   */
  private final Runnable mEnd = this::end;
  private long mDuration;
  private AnimationListener mListener;
  private volatile boolean mStarted;
  private volatile boolean mEnded;

  public interface AnimationListener {
    void onAnimationStart(Animation animation);

    void onAnimationEnd(Animation animation);

    void onAnimationRepeat(Animation animation);
  }

  public void setDuration(long durationMillis) {
    mDuration = durationMillis;
  }

  public void setAnimationListener(AnimationListener listener) {
    mListener = listener;
  }

  /** Runs the animation from now; started again, it runs from the start. */
  public void start() {
    // Drops any pending end first, so a restart does not end early on the old timer.
    mHandler.removeCallbacks(mEnd);
    mStarted = true;
    mEnded = false;
    if (mListener != null) {
      mListener.onAnimationStart(this);
    }
    mHandler.postDelayed(mEnd, mDuration);
  }

  private void end() {
    mEnded = true;
    if (mListener != null) {
      mListener.onAnimationEnd(this);
    }
  }

  public boolean hasStarted() {
    return mStarted;
  }

  public boolean hasEnded() {
    return mEnded;
  }
}
