/*
 * Checks RemoteSelectionToolbar's layout and its overflow panel while driving the main looper from
 * the test thread. show puts the items that fit into the main panel and the rest into the overflow
 * panel. The toolbar becomes visible only after queued main-thread work runs. openOverflow starts
 * an animation during which the overflow button is disabled and the main panel keeps its width and
 * ignores touches. awaitMainThread is the sync point: it returns once everything posted to the
 * main looper before it has run.
 */
package android.service.selectiontoolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.selectiontoolbar.ToolbarMenuItem;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class RemoteSelectionToolbarTest {
  private static final List<ToolbarMenuItem> ITEMS = List.of(new ToolbarMenuItem(1, "Cut"),
      new ToolbarMenuItem(2, "Copy"), new ToolbarMenuItem(3, "Paste"), new ToolbarMenuItem(4, "Share"));

  private final RemoteSelectionToolbar toolbar = new RemoteSelectionToolbar(null, 300, 100, 40);

  private static void awaitMainThread() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  private static List<String> texts(android.view.ViewGroup group) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) {
      texts.add(((TextView) group.getChildAt(i)).getText().toString());
    }
    return texts;
  }

  @Test
  void itemsThatDoNotFitGoToTheOverflowAndTheToolbarShowsOnceAtRest() throws Exception {
    // Blocking the main looper with a task that waits on release keeps anything show posts from
    // running, so the alpha of 0 can be seen before the toolbar settles.
    CountDownLatch release = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        release.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    toolbar.show(ITEMS);
    assertEquals(0f, toolbar.mContentContainer.getAlpha());
    release.countDown();
    awaitMainThread();

    assertEquals(1f, toolbar.mContentContainer.getAlpha());
    assertEquals(List.of("Cut", "Copy"), texts(toolbar.mMainPanel));
    assertEquals(List.of("Paste", "Share"), texts(toolbar.mOverflowPanel));
    // Overflow items are expected to carry a minimum width of 300.
    assertEquals(300, ((TextView) toolbar.mOverflowPanel.getChildAt(0)).getMinWidth());
    assertEquals(View.VISIBLE, toolbar.mMainPanel.getVisibility());
    assertEquals(View.INVISIBLE, toolbar.mOverflowPanel.getVisibility());
  }

  @Test
  void whileTheOverflowOpensTheMainPanelKeepsItsWidthAndTakesTouches() throws Exception {
    toolbar.show(ITEMS);
    awaitMainThread();
    List<MotionEvent> touched = new ArrayList<>();
    toolbar.mMainPanel.getChildAt(0).setOnTouchListener((v, event) -> touched.add(event));
    MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
    // AT_MOST 1000 lets the panel take any width up to 1000. A measured width of exactly 300
    // therefore shows a width held during the animation, and 1000 shows the hold was released.
    int anyWidth = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);

    toolbar.openOverflow();
    assertFalse(toolbar.mOverflowButton.isEnabled());
    assertEquals(View.VISIBLE, toolbar.mOverflowPanel.getVisibility());
    toolbar.mMainPanel.measure(anyWidth, 0);
    assertEquals(300, toolbar.mMainPanel.getMeasuredWidth());
    toolbar.mMainPanel.dispatchTouchEvent(touch);
    // The touch is dispatched to the main panel during the animation but never reaches the child's
    // listener.
    assertEquals(List.of(), touched);

    // Polls for up to five seconds for the animation to end. On timeout the loop gives up silently
    // and the following assertions fail instead.
    for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5); toolbar.isOverflowAnimating() && System.nanoTime() < end; ) {
      Thread.sleep(10);
    }
    awaitMainThread();
    assertTrue(toolbar.mOverflowButton.isEnabled());
    assertEquals(View.INVISIBLE, toolbar.mMainPanel.getVisibility());
    toolbar.mMainPanel.measure(anyWidth, 0);
    assertEquals(1000, toolbar.mMainPanel.getMeasuredWidth());
    toolbar.mMainPanel.dispatchTouchEvent(touch);
    assertEquals(List.of(touch), touched);
  }

  @Test
  void aNewShowStartsAtTheMainPanelThoughTheOverflowWasOpen() throws Exception {
    toolbar.show(ITEMS);
    awaitMainThread();
    toolbar.openOverflow();
    for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5); toolbar.isOverflowAnimating() && System.nanoTime() < end; ) {
      Thread.sleep(10);
    }
    awaitMainThread();

    // Showing again, with only two items, must return to the main panel even though the overflow
    // was left open.
    toolbar.show(ITEMS.subList(0, 2));
    awaitMainThread();
    assertEquals(List.of("Cut", "Copy"), texts(toolbar.mMainPanel));
    assertEquals(View.VISIBLE, toolbar.mMainPanel.getVisibility());
    assertEquals(View.INVISIBLE, toolbar.mOverflowPanel.getVisibility());
  }
}
