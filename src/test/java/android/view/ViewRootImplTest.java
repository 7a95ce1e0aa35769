/*
 * Tests two things in the view root: how a drawn frame joins a surface sync group, and how
 * touch-navigation gestures become D-pad key events. For sync, drawInSync records whether the
 * frame's transaction was committed before or after the group became ready. For navigation,
 * navigate replays a gesture and returns the keys the view received.
 */
package android.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.window.SurfaceSyncGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewRootImplTest {
  private final List<String> events = new ArrayList<>();
  private final ViewRootImpl root = new ViewRootImpl();

  /**
   * Queues a transaction that logs "committed" when it is committed and adds a sync group that
   * logs "group ready" and then applies the transaction it was given. It then draws once.
   * "committed" comes after "group ready" when the frame's transaction is handed to the group and
   * committed by t.apply().
   */
  private List<String> drawInSync(boolean syncBuffer) {
    root.setView(new View(null));
    root.applyTransactionOnDraw(new SurfaceControl.Transaction()
        .addTransactionCommittedListener(Runnable::run, () -> events.add("committed")));
    root.addToSync(new SurfaceSyncGroup("test", t -> {
      events.add("group ready");
      t.apply();
    }), syncBuffer);
    root.performDraw();
    return events;
  }

  @Test
  void aSyncedFrameIsShownThenTheGroupIsReady() {
    assertEquals(List.of("committed", "group ready"), drawInSync(false));
  }

  @Test
  void aSyncedBufferGoesToTheGroup() {
    assertEquals(List.of("group ready", "committed"), drawInSync(true));
  }

  @Test
  void aStoppedWindowHandsItsTransactionsToTheGroupAtOnce() {
    root.setWindowStopped(true);

    assertEquals(List.of("group ready", "committed"), drawInSync(true));
  }

  @Test
  void aBufferThatAnotherSyncWaitsForLeavesTheGroupReadyWithoutIt() {
    // Another sync is already waiting for the buffer queue's next transaction. The group becomes
    // ready without that buffer, and the other sync receives it afterwards.
    root.mBlastBufferQueue.syncNextTransaction(t -> events.add("other sync"));

    assertEquals(List.of("group ready", "other sync"), drawInSync(true));
  }

  /**
   * Reads xyt as triples of x, y and event time in milliseconds. The first triple is sent as DOWN,
   * the last as UP and the rest as MOVE, so the length must be a multiple of 3. Keys are recorded
   * as keyCode on press and -keyCode on release. For example, navigate(0, 0, 0, 2, 2, 50) sends
   * DOWN at (0,0) at time 0 and UP at (2,2) at time 50.
   */
  private List<Integer> navigate(float... xyt) {
    List<Integer> keys = new ArrayList<>();
    View view = new View(null);
    view.setOnKeyListener((v, keyCode, event) -> keys.add(event.getAction() == KeyEvent.ACTION_DOWN ? keyCode : -keyCode));
    root.setView(view);
    for (int i = 0; i < xyt.length; i += 3) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xyt.length - 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent event = MotionEvent.obtain(0, (long) xyt[i + 2], action, xyt[i], xyt[i + 1], 0);
      event.setSource(InputDevice.SOURCE_TOUCH_NAVIGATION);
      root.dispatchInputEvent(event);
    }
    return keys;
  }

  @Test
  void aTapOnTheTouchNavigationPadPressesCenter() {
    assertEquals(List.of(KeyEvent.KEYCODE_DPAD_CENTER, -KeyEvent.KEYCODE_DPAD_CENTER), navigate(0, 0, 0, 2, 2, 50));
  }

  @Test
  void aFlingPressesTheArrowOfItsMainDirectionAndASlowDragNothing() {
    assertEquals(List.of(KeyEvent.KEYCODE_DPAD_RIGHT, -KeyEvent.KEYCODE_DPAD_RIGHT),
        navigate(0, 0, 0, 100, 10, 50, 200, 20, 100));
    assertEquals(List.of(KeyEvent.KEYCODE_DPAD_UP, -KeyEvent.KEYCODE_DPAD_UP), navigate(0, 0, 0, 5, -100, 50, 10, -200, 100));
    assertEquals(List.of(), navigate(0, 0, 0, 10, 0, 500, 20, 0, 1000));
  }

  @Test
  void aFlingIsTheSpeedAtTheEndOfTheDrag() {
    // This gesture moves 100 pixels in the first 50 ms and then stands still until 600 ms. Its
    // average speed is fast, but its speed at the end is zero, so nothing is pressed. The next
    // gesture drifts slowly for 2000 ms and then moves 10 pixels in its last 10 ms, which presses
    // RIGHT.
    assertEquals(List.of(), navigate(0, 0, 0, 100, 0, 50, 100, 0, 600));
    assertEquals(List.of(KeyEvent.KEYCODE_DPAD_RIGHT, -KeyEvent.KEYCODE_DPAD_RIGHT),
        navigate(0, 0, 0, 10, 0, 1000, 20, 0, 2000, 30, 0, 2010));
  }
}
