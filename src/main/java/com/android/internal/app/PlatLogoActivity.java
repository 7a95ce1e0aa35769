/*
 * Builds a layout that holds the logo, with a touch listener on the logo and a TimeAnimator that
 * runs from onStart to onStop. Touch pressure is measured against the hardest press seen so far
 * and turned into a target warp. The Starfield eases toward that target on each update, and Rumble
 * vibrates for a fixed time at a clamped amount.
 */
package com.android.internal.app;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.Random;

/**
 * The platform's logo over a field of stars. Pressing the logo warps the stars, the harder the
 * faster, and the logo shakes and the device rumbles with the warp; letting go slows them again.
 */
public class PlatLogoActivity extends Activity {
  ViewGroup mLayout;
  View mLogo;
  Starfield mStarfield;
  Rumble mRumble;
  Random mRandom;
  float mDp;
  boolean mAnimationsEnabled = true;
  private TimeAnimator mAnim;
  private float mPressureMax;
  private float mPressure;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int densityDpi = getResources().getConfiguration().densityDpi;
    // Pixels per dp: 320 dpi gives 2, and a density of 0 gives 1 so that sizes never scale to
    // nothing.
    mDp = densityDpi == 0 ? 1f : densityDpi / 160f;
    mRandom = new Random();
    mStarfield = new Starfield();
    mRumble = new Rumble(getSystemService(Vibrator.class));
    mLogo = new ImageView(this);
    mLogo.setOnTouchListener(new PlatLogoActivity$1(this));
    mLayout = new LinearLayout(this);
    mLayout.addView(mLogo);
    setContentView(mLayout);
    mAnim = new TimeAnimator();
    mAnim.setTimeListener(new PlatLogoActivity$2(this));
  }

  @Override
  protected void onStart() {
    super.onStart();
    mAnim.start();
  }

  @Override
  protected void onStop() {
    // Resets the target warp to 1 before the animator ends, so that on the next start the warp
    // eases back from wherever it stood.
    stopWarp();
    mAnim.end();
    super.onStop();
  }

  /** Takes the pressure of a touch, as a share of the hardest one so far. */
  void measureTouchPressure(MotionEvent event) {
    float pressure = event.getPressure();
    mPressureMax = Math.max(mPressureMax, pressure);
    // Example: presses of 0.5, 0.8 and 0.4 give 1, 1 and 0.5, against maxima of 0.5, 0.8 and 0.8;
    // with no pressure seen yet the result is 0, never a division by zero.
    mPressure = mPressureMax > 0 ? pressure / mPressureMax : 0;
  }

  /** The stars head for a warp from 1 to 10, by the pressure of the touch. */
  void startWarp() {
    // Pressure 0 gives warp 1, 0.5 gives 5.5 and 1 gives 10.
    mStarfield.setTargetWarp(1 + 9 * mPressure);
  }

  void stopWarp() {
    mStarfield.setTargetWarp(1);
  }

  /** The field of stars behind the logo: its warp, how fast it flies by, eases toward a target. */
  static final class Starfield {
    /** Milliseconds in which the warp covers the way to its target, at the pace it starts at. */
    private static final float WARP_MILLIS = 300f;

    private float mWarp = 1f;
    private float mTargetWarp = 1f;

    synchronized void setTargetWarp(float warp) {
      mTargetWarp = warp;
    }

    synchronized void update(long deltaTime) {
      // Closes deltaTime / 300 of the gap, capped at the whole gap so it never overshoots: at warp
      // 1 heading for 10, a 16 ms step adds 9 × 16 / 300 = 0.48.
      mWarp += (mTargetWarp - mWarp) * Math.min(1f, deltaTime / WARP_MILLIS);
    }

    synchronized float getWarp() {
      return mWarp;
    }
  }

  /** Rumbles the device, from 0 for nothing to 1 for all it can; each rumble lasts a few frames. */
  static final class Rumble {
    private static final long RUMBLE_MILLIS = 100;

    private final Vibrator mVibrator;

    Rumble(Vibrator vibrator) {
      mVibrator = vibrator;
    }

    void rumble(float amount) {
      // Amounts above 1 are clamped to 1.
      mVibrator.vibrate(RUMBLE_MILLIS, Math.min(1f, amount));
    }
  }
}
