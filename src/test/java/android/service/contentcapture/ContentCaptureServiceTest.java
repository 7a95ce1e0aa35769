/*
 * Checks that events sent through the IContentCaptureDirectManager binder returned by onBind reach
 * the service's onContentCaptureEvent on the main looper thread. The events arrive in list order,
 * each tagged with the session id passed to sendEvents.
 */
package android.service.contentcapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.content.ContentCaptureOptions;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.os.BinderDriver;
import android.os.Handler;
import android.os.Looper;
import android.view.contentcapture.ContentCaptureEvent;
import android.view.contentcapture.ContentCaptureSessionId;
import android.view.contentcapture.IContentCaptureDirectManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ContentCaptureServiceTest {
  @Test
  void eventsSentThroughTheDirectManagerReachTheServiceOnItsMainThread() throws Exception {
    List<String> got = new CopyOnWriteArrayList<>();
    ContentCaptureService service = new ContentCaptureService() {
      @Override
      public void onContentCaptureEvent(ContentCaptureSessionId sessionId, ContentCaptureEvent event) {
        got.add(sessionId + ":" + event.getType() + ":" + Looper.getMainLooper().isCurrentThread());
      }
    };
    IContentCaptureDirectManager remote = IContentCaptureDirectManager.Stub.asInterface(
        BinderDriver.remote(service.onBind(new Intent(ContentCaptureService.SERVICE_INTERFACE))));

    remote.sendEvents(new ParceledListSlice<>(List.of(new ContentCaptureEvent(ContentCaptureEvent.TYPE_VIEW_APPEARED),
        new ContentCaptureEvent(ContentCaptureEvent.TYPE_VIEW_DISAPPEARED))), 7, new ContentCaptureOptions(0));
    // Posting an empty task to the main looper and waiting for it means every task posted before
    // it has already run, so the events are in got by the time of the assertion.
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));

    // Each entry is the session id, the event's type number and whether it ran on the main thread,
    // so both events are expected under session 7 on the main thread.
    assertEquals(List.of("7:1:true", "7:2:true"), got);
  }
}
