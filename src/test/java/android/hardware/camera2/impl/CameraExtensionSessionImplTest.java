/*
 * Starts a CameraExtensionSessionImpl over a CameraCaptureSessionStandIn and a
 * PreviewExtenderStandIn reached through BinderDriver. It then reads the camera's describe() text
 * to check which captures and repeating request were issued. start() waits for the state callback
 * to report configured or failed, then waits for the main looper to run one more posted task. This
 * ensures work the session posted before that point has finished before the camera is inspected.
 * previewFrames collects the frame numbers from capture-start callbacks.
 */
package android.hardware.camera2.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCaptureSessionStandIn;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.extension.CaptureStageImpl;
import android.hardware.camera2.extension.IPreviewExtenderImpl;
import android.hardware.camera2.extension.PreviewExtenderStandIn;
import android.os.BinderDriver;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class CameraExtensionSessionImplTest {
  /**
   * A copy-on-write list, because the capture callback may add from the handler's thread while the
   * test thread reads.
   */
  private final List<Long> previewFrames = new CopyOnWriteArrayList<>();

  private String start(PreviewExtenderStandIn extender, CameraCaptureSession camera) throws Exception {
    CompletableFuture<String> outcome = new CompletableFuture<>();
    CameraExtensionSessionImpl session = new CameraExtensionSessionImpl(camera,
        IPreviewExtenderImpl.Stub.asInterface(BinderDriver.remote(extender)),
        new CameraCaptureSession.CaptureCallback() {
          @Override
          public void onCaptureStarted(CameraCaptureSession s, long frameNumber) {
            previewFrames.add(frameNumber);
          }
        },
        new CameraExtensionSession.StateCallback() {
          @Override
          public void onConfigured(CameraExtensionSession s) {
            outcome.complete("configured");
          }

          @Override
          public void onConfigureFailed(CameraExtensionSession s) {
            outcome.complete("failed");
          }
        },
        new Handler(Looper.getMainLooper()));
    session.initialize();
    // Waits up to five seconds for onConfigured or onConfigureFailed; a timeout throws and fails
    // the test.
    String result = outcome.get(5, TimeUnit.SECONDS);
    CountDownLatch done = new CountDownLatch(1);
    // Posts a marker to the main looper and waits for it, so tasks posted earlier to the same
    // looper have run before describe() is read.
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
    return result;
  }

  @Test
  void aSetUpExtensionStartsItsPreviewOnTheCamera() throws Exception {
    CameraCaptureSessionStandIn camera = new CameraCaptureSessionStandIn();

    // With only the first stage, the camera is expected to show one capture of id 1 and repeating
    // id 1. One capture start is expected, with frame 1.
    assertEquals("configured", start(new PreviewExtenderStandIn(new CaptureStageImpl(1), null), camera));
    assertEquals("captured [1], repeating 1", camera.describe());
    assertEquals(List.of(1L), previewFrames);
  }

  @Test
  void theExtensionsStartingCaptureIsTakenBeforeThePreview() throws Exception {
    CameraCaptureSessionStandIn camera = new CameraCaptureSessionStandIn();

    // With a second stage, that stage is captured first, giving the order [2, 1] before repeating
    // 1 begins.
    assertEquals("configured",
        start(new PreviewExtenderStandIn(new CaptureStageImpl(1), new CaptureStageImpl(2)), camera));
    assertEquals("captured [2, 1], repeating 1", camera.describe());
  }

  @Test
  void anExtensionThatCannotSetUpClosesTheCamerasSession() throws Exception {
    PreviewExtenderStandIn extender = new PreviewExtenderStandIn(new CaptureStageImpl(1), null);
    // The extender is started once successfully. The second start with the same extender is
    // expected to fail, and the camera session it was given is expected to be closed with no
    // capture made.
    start(extender, new CameraCaptureSessionStandIn());
    CameraCaptureSessionStandIn second = new CameraCaptureSessionStandIn();

    assertEquals("failed", start(extender, second));
    assertEquals("captured [], repeating none, closed", second.describe());
  }

  @Test
  void aCameraThatIsGoneFailsTheSession() throws Exception {
    CameraCaptureSessionStandIn camera = new CameraCaptureSessionStandIn();
    // Closing the camera before start makes the session report onConfigureFailed.
    camera.close();

    assertEquals("failed", start(new PreviewExtenderStandIn(new CaptureStageImpl(1), null), camera));
  }
}
