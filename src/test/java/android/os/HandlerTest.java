/*
 * Checks Handler behaviour on the main Looper. Messages and runnables run on the looper's thread
 * in order of their due time rather than the order they were posted. A removed message is never
 * handled, while a later one still is. Creating a Handler without a Looper on the current thread
 * fails. The tests wait on a CountDownLatch and record into a CopyOnWriteArrayList because
 * handling happens on the looper thread, not the test thread.
 */
package android.os;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class HandlerTest {
  @Test
  void messagesRunInTimeOrderOnTheLooperThread() throws Exception {
    List<String> ran = new CopyOnWriteArrayList<>();
    CountDownLatch done = new CountDownLatch(3);
    Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        ran.add(msg.what + ":" + msg.obj);
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        done.countDown();
      }
    };

    handler.sendMessageDelayed(handler.obtainMessage(1, "late"), 80);
    handler.postDelayed(() -> {
      ran.add("runnable");
      done.countDown();
    }, 40);
    handler.obtainMessage(2, "now").sendToTarget();

    assertTrue(done.await(5, TimeUnit.SECONDS));
    // Due times of 80, 40 and 0 ms, posted in that order, make the immediate message run first,
    // the 40 ms runnable second and the 80 ms message last.
    assertEquals(List.of("2:now", "runnable", "1:late"), ran);
  }

  @Test
  void removedMessagesAreNotHandled() throws Exception {
    List<Integer> ran = new CopyOnWriteArrayList<>();
    CountDownLatch done = new CountDownLatch(1);
    Handler handler = new Handler(Looper.getMainLooper(), msg -> {
      ran.add(msg.what);
      done.countDown();
      return true;
    });

    handler.sendMessageDelayed(handler.obtainMessage(5), 50);
    assertTrue(handler.hasMessages(5));
    handler.removeMessages(5);
    assertFalse(handler.hasMessages(5));
    handler.sendMessageDelayed(handler.obtainMessage(6), 100);

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(List.of(6), ran);
  }

  @Test
  void aHandlerNeedsALooperOnItsThread() {
    assertThrows(RuntimeException.class, Handler::new);
  }
}
