/*
 * Wraps an int as a session id that is equal to another, and hashed, by that int alone, and that
 * prints as its plain decimal value.
 */
package android.view.contentcapture;

/** Names one content capture session of an app. */
public final class ContentCaptureSessionId {
  private final int mValue;

  public ContentCaptureSessionId(int value) {
    mValue = value;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof ContentCaptureSessionId other && other.mValue == mValue;
  }

  @Override
  public int hashCode() {
    return mValue;
  }

  @Override
  public String toString() {
    return Integer.toString(mValue);
  }
}
