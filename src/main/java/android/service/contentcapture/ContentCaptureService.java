/*
 * Hands out its direct-manager binder only to binds that use the service's action. It handles a
 * batch of events by unpacking it and calling onContentCaptureEvent once per event under a single
 * session id. It also holds a handler on the main looper, so work posted there runs on the main
 * thread.
 */
package android.service.contentcapture;

import android.app.Service;
import android.content.ContentCaptureOptions;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.contentcapture.ContentCaptureEvent;
import android.view.contentcapture.ContentCaptureSessionId;
import android.view.contentcapture.IContentCaptureDirectManager;

/** A service that takes in what apps show, event by event, on its main thread. */
public abstract class ContentCaptureService extends Service {
  public static final String SERVICE_INTERFACE = "android.service.contentcapture.ContentCaptureService";

  final Handler mHandler = new Handler(Looper.getMainLooper());
  private final IContentCaptureDirectManager mClientInterface = new ContentCaptureService$2(this);

  /** Apps send their events through the direct manager that binding hands out. */
  @Override
  public final IBinder onBind(Intent intent) {
    // A bind with any other action gets null, and so gets no interface.
    return SERVICE_INTERFACE.equals(intent.getAction()) ? mClientInterface.asBinder() : null;
  }

  /** Takes one event of the session. */
  public void onContentCaptureEvent(ContentCaptureSessionId sessionId, ContentCaptureEvent event) {}

  void handleSendEvents(int uid, ParceledListSlice<ContentCaptureEvent> events, int sessionId,
      ContentCaptureOptions options) {
    // One session id object is shared by every event in the batch.
    ContentCaptureSessionId id = new ContentCaptureSessionId(sessionId);
    // Events are delivered in list order, one call each, on the calling thread.
    for (ContentCaptureEvent event : events.getList()) {
      onContentCaptureEvent(id, event);
    }
  }
}
