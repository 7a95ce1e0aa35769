// Stand-in for the device's vibration motor, which is not rebuilt here. It runs at the strength and
// for the time that it is asked, and tells the strength it runs at, 0 once the time is over.
package android.os;

public class Vibrator {
  private float mAmplitude;
  private long mUntil;

  /** Runs at amplitude, from 0 to 1, for milliseconds. */
  public synchronized void vibrate(long milliseconds, float amplitude) {
    // Android's one-shot VibrationEffect instead takes an int amplitude from 1 to 255.
    mAmplitude = amplitude;
    mUntil = SystemClock.uptimeMillis() + milliseconds;
  }

  public synchronized float getAmplitude() {
    return SystemClock.uptimeMillis() < mUntil ? mAmplitude : 0f;
  }
}
