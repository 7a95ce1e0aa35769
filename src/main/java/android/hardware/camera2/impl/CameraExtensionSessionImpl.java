/*
 * Drives an extension session over a camera capture session. initialize asks the extension to set
 * up and hands it an InitializeSessionHandler, whose binder calls are reposted onto mHandler.
 * compileInitialRequestList and setInitialCaptureRequest gather and send the stages taken once,
 * watched by an InitialRequestHandler, which, when that burst completes, starts the extension's
 * repeating preview stage under a PreviewRequestHandler. The first preview frame to start reports
 * the session configured, and failing to start the preview reports it failed. Camera callbacks
 * sent through this session run on mHandler.
 */
package android.hardware.camera2.impl;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.extension.CaptureStageImpl;
import android.hardware.camera2.extension.IInitializeSessionCallback;
import android.hardware.camera2.extension.IPreviewExtenderImpl;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * An extension session over a camera's capture session: once the vendor's extension has set
 * itself up, the extension's stages become the camera's requests, first those taken once, then the
 * repeating preview.
 */
public final class CameraExtensionSessionImpl extends CameraExtensionSession {
  private static final String TAG = "CameraExtensionSessionImpl";

  final CameraCaptureSession mCaptureSession;
  final IPreviewExtenderImpl mPreviewExtender;
  /** Where the frames of the repeating preview go. */
  final CameraCaptureSession.CaptureCallback mRepeatingRequestImageCallback;
  private final StateCallback mCallbacks;
  private final Handler mHandler;
  /**
   * Set on the first reported configuration, so onConfigured fires at most once even though every
   * preview frame calls notifyConfigurationSuccess.
   */
  private boolean mConfigured;

  public CameraExtensionSessionImpl(CameraCaptureSession captureSession, IPreviewExtenderImpl previewExtender,
      CameraCaptureSession.CaptureCallback previewCallback, StateCallback callbacks, Handler handler) {
    mCaptureSession = captureSession;
    mPreviewExtender = previewExtender;
    mRepeatingRequestImageCallback = previewCallback;
    mCallbacks = callbacks;
    mHandler = handler;
  }

  /** Has the vendor's extension set itself up; its answer starts the requests on the handler, or fails the session. */
  public void initialize() throws RemoteException {
    // Passes a binder stub that holds this session, so the extension's answer can reach mHandler.
    mPreviewExtender.initializeSession(new InitializeSessionHandler(this));
  }

  ArrayList<CaptureStageImpl> compileInitialRequestList() {
    ArrayList<CaptureStageImpl> stages = new ArrayList<>();
    try {
      // A null stage means the extension wants no capture at the start, which leaves the list
      // empty.
      CaptureStageImpl stage = mPreviewExtender.onEnableSession();
      if (stage != null) {
        stages.add(stage);
      }
    } catch (RemoteException e) {
      // A failed binder call is only logged, and the method still returns the list, empty in that
      // case.
      Log.e(TAG, "Failed to get the extension's initial capture: " + e);
    }
    return stages;
  }

  void setInitialCaptureRequest(List<CaptureStageImpl> stages, InitialRequestHandler handler)
      throws CameraAccessException {
    // The burst's callbacks, including the onCaptureSequenceCompleted that starts the preview, run
    // on mHandler.
    mCaptureSession.captureBurst(stages, handler, mHandler);
  }

  void setRepeatingRequest(CaptureStageImpl stage, PreviewRequestHandler handler) throws CameraAccessException {
    mCaptureSession.setRepeatingRequest(stage, handler, mHandler);
  }

  void notifyConfigurationFailure() {
    mCallbacks.onConfigureFailed(this);
  }

  private void notifyConfigurationSuccess() {
    if (!mConfigured) {
      mConfigured = true;
      mCallbacks.onConfigured(this);
    }
  }

  /** Hears from the extension whether it is set up, and goes on on the session's handler. */
  static final class InitializeSessionHandler extends IInitializeSessionCallback.Stub {
    final CameraExtensionSessionImpl this$0;

    InitializeSessionHandler(CameraExtensionSessionImpl session) {
      this$0 = session;
    }

    @Override
    public void onSuccess() {
      // Binder calls arrive on a binder thread, so the work is only posted here;
      // CameraExtensionSessionImpl$InitializeSessionHandler$1 runs on mHandler's thread.
      this$0.mHandler.post(new CameraExtensionSessionImpl$InitializeSessionHandler$1(this));
    }

    @Override
    public void onFailure() {
      this$0.mHandler.post(new CameraExtensionSessionImpl$InitializeSessionHandler$2(this));
    }
  }

  /** Starts the repeating preview once the captures taken at the start are done. */
  final class InitialRequestHandler extends CameraCaptureSession.CaptureCallback {
    private final CameraCaptureSession.CaptureCallback mImageCallback;

    InitialRequestHandler(CameraCaptureSession.CaptureCallback imageCallback) {
      mImageCallback = imageCallback;
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
      try {
        // The preview's PreviewRequestHandler gets no client request, executor or client callback,
        // only the image callback, so its frames go to mImageCallback alone.
        setRepeatingRequest(mPreviewExtender.getCaptureStage(), new PreviewRequestHandler(null, null, null, mImageCallback));
      } catch (CameraAccessException | RemoteException e) {
        Log.e(TAG, "Failed to start the repeating request: " + e);
        // Either failure, fetching the preview stage from the extension or starting the request,
        // reports the session failed.
        notifyConfigurationFailure();
      }
    }
  }

  /**
   * Takes the frames of a repeating request: the first tells that the session is configured. Each
   * goes to the image callback, and to the client's callback on its executor where the request is
   * the client's.
   */
  final class PreviewRequestHandler extends CameraCaptureSession.CaptureCallback {
    private final Executor mExecutor;
    private final CameraCaptureSession.CaptureCallback mClientCallback;
    private final CameraCaptureSession.CaptureCallback mImageCallback;

    PreviewRequestHandler(CaptureStageImpl clientRequest, Executor executor,
        CameraCaptureSession.CaptureCallback clientCallback, CameraCaptureSession.CaptureCallback imageCallback) {
      // A null clientCallback means mExecutor is never used, so both may be null together.
      mExecutor = executor;
      mClientCallback = clientCallback;
      mImageCallback = imageCallback;
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, long frameNumber) {
      notifyConfigurationSuccess();
      if (mClientCallback != null) {
        mExecutor.execute(() -> mClientCallback.onCaptureStarted(session, frameNumber));
      }
      // The image callback is called directly on the thread that delivers the frame, which is
      // mHandler's for requests sent through this session.
      if (mImageCallback != null) {
        mImageCallback.onCaptureStarted(session, frameNumber);
      }
    }
  }
}
