// Stand-in for a camera vendor's preview extension, which runs in the vendor's process and is not
// rebuilt here. Its preview stage, and the stage it takes once at the start (if any), are the ones
// it is made with. It serves one session: setting it up for another one fails.
package android.hardware.camera2.extension;

import android.os.RemoteException;

public class PreviewExtenderStandIn extends IPreviewExtenderImpl.Stub {
  private final CaptureStageImpl mPreviewStage;
  private final CaptureStageImpl mEnableStage;
  private boolean mInUse;

  public PreviewExtenderStandIn(CaptureStageImpl previewStage, CaptureStageImpl enableStage) {
    mPreviewStage = previewStage;
    mEnableStage = enableStage;
  }

  @Override
  public void initializeSession(IInitializeSessionCallback callback) throws RemoteException {
    boolean free;
    synchronized (this) {
      free = !mInUse;
      mInUse = true;
    }
    if (free) {
      callback.onSuccess();
    } else {
      callback.onFailure();
    }
  }

  @Override
  public CaptureStageImpl getCaptureStage() {
    return mPreviewStage;
  }

  @Override
  public CaptureStageImpl onEnableSession() {
    return mEnableStage;
  }
}
