/*
 * Declares, with no behavior, a request's start and read steps, a Builder that attaches a
 * finished-request listener and builds the request, and the Callback through which results come
 * back.
 */
package android.net.http;

import java.nio.ByteBuffer;

/**
 * One HTTP request of an engine. After start, its callback hears that the response started; each
 * read fills a buffer with the body and is answered by onReadCompleted, until onSucceeded or
 * onFailed ends the request.
 */
public abstract class UrlRequest {
  /**
   * Every method here is abstract, so the order of callbacks described above is kept by the
   * implementing class, not by this one.
   */
  public abstract void start();

  /** Reads the next part of the body into buffer, from its position on. */
  public abstract void read(ByteBuffer buffer);

  /** Builds a request. */
  public abstract static class Builder {
    /** The listener that hears of the request once it has finished. */
    public abstract Builder setRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public abstract UrlRequest build();
  }

  /** Told of a request's progress, on the request's executor. */
  public interface Callback {
    void onResponseStarted(UrlRequest request, UrlResponseInfo info);

    void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer);

    void onSucceeded(UrlRequest request, UrlResponseInfo info);

    /** The request failed before its response ended; info is null where none had started. */
    void onFailed(UrlRequest request, UrlResponseInfo info, HttpException error);
  }
}
