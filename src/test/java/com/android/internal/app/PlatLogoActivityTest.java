/*
 * Tests the animated logo. Holding the logo down must raise the starfield's warp, vibrate and
 * shake the logo, and releasing it must let the warp fall back. With animations turned off, the
 * warp still rises, but the logo does not move. awaitUntil polls the animation state because it
 * changes over time, not at once.
 */
package com.android.internal.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ActivityThread;
import android.os.Vibrator;
import android.view.MotionEvent;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

class PlatLogoActivityTest {
  private final PlatLogoActivity activity = new PlatLogoActivity();

  /**
   * Checks the condition first and then again every 10 ms. It fails with "timed out" once five
   * seconds have passed without the condition holding.
   */
  private static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5); !condition.getAsBoolean(); Thread.sleep(10)) {
      assertTrue(System.nanoTime() < end, "timed out");
    }
  }

  private void touch(int action) {
    // Every event is at (0,0) with time 0; only the action differs between calls.
    activity.mLogo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
  }

  @Test
  void pressingTheLogoWarpsTheStarsAndShakesAndRumblesUntilLetGo() throws Exception {
    ActivityThread.systemMain().handleLaunchActivity(activity);
    Vibrator vibrator = activity.getSystemService(Vibrator.class);

    touch(MotionEvent.ACTION_DOWN);
    // The warp must rise above 5 while the logo is held and fall below 1.5 once it is let go.
    awaitUntil(() -> activity.mStarfield.getWarp() > 5);
    assertTrue(vibrator.getAmplitude() > 0);
    assertNotEquals(0f, activity.mLogo.getTranslationX());

    touch(MotionEvent.ACTION_UP);
    awaitUntil(() -> activity.mStarfield.getWarp() < 1.5f);
  }

  @Test
  void withAnimationsOffTheLogoStaysStill() throws Exception {
    ActivityThread.systemMain().handleLaunchActivity(activity);
    // The flag is cleared after launch but before the press, so only the movement of the logo is
    // switched off.
    activity.mAnimationsEnabled = false;

    touch(MotionEvent.ACTION_DOWN);
    awaitUntil(() -> activity.mStarfield.getWarp() > 5);
    // A cancel ends the press just as an up does, so the warp falls afterwards.
    touch(MotionEvent.ACTION_CANCEL);

    assertEquals(0f, activity.mLogo.getTranslationX());
    awaitUntil(() -> activity.mStarfield.getWarp() < 1.5f);
  }
}
