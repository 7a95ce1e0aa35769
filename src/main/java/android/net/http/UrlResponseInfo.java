/*
 * Holds a status code and status text, set once by the constructor and returned unchanged; there
 * is no range check, so any int is kept.
 */
package android.net.http;

/** The response of a request: its status. */
public final class UrlResponseInfo {
  private final int mHttpStatusCode;
  private final String mHttpStatusText;

  public UrlResponseInfo(int httpStatusCode, String httpStatusText) {
    mHttpStatusCode = httpStatusCode;
    mHttpStatusText = httpStatusText;
  }

  public int getHttpStatusCode() {
    return mHttpStatusCode;
  }

  public String getHttpStatusText() {
    return mHttpStatusText;
  }
}
