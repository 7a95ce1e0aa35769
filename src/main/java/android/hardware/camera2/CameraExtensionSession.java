/*
 * Abstract base for extension sessions; StateCallback's methods default to empty, so listeners
 * override only the outcome they care about.
 */
package android.hardware.camera2;

/** A capture session that runs a camera vendor's extension, such as a night or bokeh mode. */
public abstract class CameraExtensionSession {
  /** Hears whether the session could be set up. */
  public abstract static class StateCallback {
    public void onConfigured(CameraExtensionSession session) {}

    public void onConfigureFailed(CameraExtensionSession session) {}
  }
}
