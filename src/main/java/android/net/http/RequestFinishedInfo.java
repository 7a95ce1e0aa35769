/*
 * Holds a request's URL, its finish reason and its response, fixed at construction, and pairs them
 * with a Listener that keeps the Executor its callbacks should run on.
 */
package android.net.http;

import java.util.concurrent.Executor;

/** What a request came to, for its request-finished listener. */
public final class RequestFinishedInfo {
  /**
   * The constructor does not check finishedReason, so it keeps any int it is given, not only these
   * two.
   */
  public static final int SUCCEEDED = 0;
  public static final int FAILED = 1;

  private final String mUrl;
  private final int mFinishedReason;
  private final UrlResponseInfo mResponseInfo;

  public RequestFinishedInfo(String url, int finishedReason, UrlResponseInfo responseInfo) {
    mUrl = url;
    mFinishedReason = finishedReason;
    mResponseInfo = responseInfo;
  }

  public String getUrl() {
    return mUrl;
  }

  /** SUCCEEDED or FAILED. */
  public int getFinishedReason() {
    return mFinishedReason;
  }

  /** The response, or null where none started. */
  public UrlResponseInfo getResponseInfo() {
    return mResponseInfo;
  }

  /** Hears of finished requests, on its executor. */
  public abstract static class Listener {
    /**
     * Set once and returned as is; the Listener itself never runs anything on it.
     */
    private final Executor mExecutor;

    public Listener(Executor executor) {
      mExecutor = executor;
    }

    public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

    public Executor getExecutor() {
      return mExecutor;
    }
  }
}
