/*
 * Checks how ActivityThread handles one launched activity: the splash screen's starting window,
 * configuration updates through the view root, and what a destroyed activity still accepts. Timing
 * is controlled by parking the main looper on a latch, then waiting for a posted countdown to show
 * that everything queued earlier has run.
 */
package android.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceControl;
import android.view.ViewRootImpl;
import android.window.SplashScreenView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ActivityThreadTest {
  private final ActivityThread thread = ActivityThread.systemMain();

  private static void awaitMainThread() throws InterruptedException {
    // The main looper runs posts in order, so when this countdown runs, every message posted
    // before it has been handled; five seconds bounds the wait.
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  void theStartingWindowGoesWithTheFirstFrameThatShowsTheSplashScreen() throws Exception {
    Activity activity = new Activity();
    ActivityThread.ActivityClientRecord r = thread.handleLaunchActivity(activity);
    SurfaceControl startingWindow = new SurfaceControl();
    CountDownLatch hold = new CountDownLatch(1);
    // Holds the main thread so any work the attach posts to it stays queued until hold is
    // released.
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        hold.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });

    thread.handleAttachSplashScreenView(r, new SplashScreenView(activity), startingWindow);
    // The window is still valid while the main thread is held, so its release has to run on the
    // main thread and not inside the attach call.
    assertTrue(startingWindow.isValid());
    hold.countDown();
    awaitMainThread();

    assertFalse(startingWindow.isValid());
  }

  @Test
  void aChangedConfigurationReachesTheActivityOnce() {
    List<Configuration> seen = new CopyOnWriteArrayList<>();
    Activity activity = new Activity() {
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
        seen.add(newConfig);
      }
    };
    thread.handleLaunchActivity(activity);
    ViewRootImpl root = activity.mDecor.getViewRootImpl();
    Configuration landscape = new Configuration();
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

    root.updateConfiguration(landscape, 0);
    // The second configuration is an equal copy, not the same object, so the single entry in seen
    // shows that a repeat is skipped by equality.
    root.updateConfiguration(new Configuration(landscape), 0);

    assertEquals(List.of(landscape), seen);
    assertEquals(landscape, activity.getResources().getConfiguration());
  }

  @Test
  void aDestroyedActivityTakesNoConfigurationOrCameraControl() {
    Activity activity = new Activity();
    IBinder token = thread.handleLaunchActivity(activity).token;
    ViewRootImpl root = activity.mDecor.getViewRootImpl();
    ICompatCameraControlCallback control = () -> null;
    root.requestCompatCameraControl(true, false, control);
    // ActivityClient keeps the camera control under the activity's token.
    assertSame(control, ActivityClient.getInstance().getCompatCameraControl(token));

    thread.handleDestroyActivity(token);

    assertTrue(activity.isDestroyed());
    // After destruction, both kinds of update through the old view root throw
    // IllegalStateException with these exact messages.
    assertEquals("Received config update for non-existing activity",
        assertThrows(IllegalStateException.class, () -> root.updateConfiguration(new Configuration(), 0)).getMessage());
    assertEquals("Received camera compat control update for non-existing activity",
        assertThrows(IllegalStateException.class, () -> root.requestCompatCameraControl(false, false, control)).getMessage());
  }
}
