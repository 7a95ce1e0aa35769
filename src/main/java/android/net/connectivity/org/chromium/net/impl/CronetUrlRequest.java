/*
 * Runs a request as a chain of hops. start and each read run on the engine's single network
 * thread, and their results reach the callback through postToCallback on the request's executor.
 * The end of the body, any exception, or a callback that throws ends the request through
 * postLastStep. That method lets only the first ending through and then reports to the engine and
 * the finished listener. mFinished is the one flag shared across threads that decides whether a
 * step still runs.
 */
package android.net.connectivity.org.chromium.net.impl;

import android.net.http.HttpException;
import android.net.http.RequestFinishedInfo;
import android.net.http.UrlRequest;
import android.net.http.UrlResponseInfo;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A request of the engine. The network stack runs each step on the engine's network thread; the
 * callback hears of it on the request's executor, and the request-finished listener last.
 */
public final class CronetUrlRequest extends UrlRequest {
  final RequestFinishedInfo.Listener mRequestFinishedListener;
  private final CronetUrlRequestContext mContext;
  private final String mUrl;
  private final Executor mExecutor;
  private final UrlRequest.Callback mCallback;
  private NetworkStack mStack;
  private UrlResponseInfo mResponseInfo;
  private final AtomicBoolean mFinished = new AtomicBoolean();

  CronetUrlRequest(CronetUrlRequestContext context, String url, Executor executor,
      UrlRequest.Callback callback, RequestFinishedInfo.Listener requestFinishedListener) {
    mContext = context;
    mUrl = url;
    mExecutor = executor;
    mCallback = callback;
    mRequestFinishedListener = requestFinishedListener;
  }

  @Override
  public void start() {
    // Counts the request before queuing, and throws RejectedExecutionException once the engine is
    // shut down, so nothing is queued in that case.
    mContext.onRequestStarted();
    // The network thread is single, so a read issued after start runs after start's task has
    // finished.
    mContext.mNetworkExecutor.execute(() -> {
      try {
        mStack = new NetworkStack(mUrl, mContext.mUserAgent);
        mResponseInfo = mStack.start();
      } catch (IOException | RuntimeException e) {
        fail(e);
        return;
      }
      postToCallback(() -> mCallback.onResponseStarted(this, mResponseInfo));
    });
  }

  @Override
  public void read(ByteBuffer buffer) {
    mContext.mNetworkExecutor.execute(() -> {
      int bytesRead;
      try {
        bytesRead = mStack.read(buffer);
      } catch (IOException | RuntimeException e) {
        fail(e);
        return;
      }
      // A negative count marks the end of the body and ends the request as succeeded.
      if (bytesRead < 0) {
        postLastStep(() -> mCallback.onSucceeded(this, mResponseInfo),
            RequestFinishedInfo.SUCCEEDED);
      } else {
        postToCallback(() -> mCallback.onReadCompleted(this, mResponseInfo, buffer));
      }
    });
  }

  private void fail(Exception e) {
    HttpException error = new HttpException("Exception in CronetUrlRequest: " + e, e);
    postLastStep(() -> mCallback.onFailed(this, mResponseInfo, error), RequestFinishedInfo.FAILED);
  }

  /**
   * Runs a step of the callback on the executor, unless the request has ended; a step that throws
   * fails the request.
   */
  private void postToCallback(Runnable step) {
    mExecutor.execute(() -> {
      try {
        // Steps still queued when the request ends are skipped.
        if (!mFinished.get()) {
          step.run();
        }
      } catch (RuntimeException e) {
        fail(e);
      }
    });
  }

  /**
   * Runs the callback's last step on the executor, once a request; the listener hears after it in
   * any case.
   */
  private void postLastStep(Runnable step, int finishedReason) {
    // getAndSet lets only the first ending through, so a failure after success, or a second
    // failure, is dropped.
    if (mFinished.getAndSet(true)) {
      return;
    }
    mExecutor.execute(() -> {
      try {
        step.run();
      } finally {
        // Running in finally updates the engine's count and notifies the listener even when the
        // callback's last step throws.
        reportFinished(finishedReason);
      }
    });
  }

  private void reportFinished(int finishedReason) {
    mContext.onRequestFinished();
    if (mRequestFinishedListener != null) {
      mRequestFinishedListener.getExecutor().execute(new CronetUrlRequest$9(
          this, new RequestFinishedInfo(mUrl, finishedReason, mResponseInfo)));
    }
  }
}
