/*
 * Owns one daemon network thread shared by all of its requests, and counts the requests in flight.
 * shutdown marks the engine. The thread stops at once when nothing is in flight, or otherwise when
 * the last request reports finished, and after that onRequestStarted refuses new requests. The
 * three counting methods lock the engine, so the flag and the count always change together.
 */
package android.net.connectivity.org.chromium.net.impl;

import android.net.http.BidirectionalStream;
import android.net.http.HttpEngine;
import android.net.http.RequestFinishedInfo;
import android.net.http.UrlRequest;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/** The engine: its requests go through the network stack, on a network thread of its own. */
public final class CronetUrlRequestContext extends HttpEngine {
  final String mUserAgent;
  /**
   * One thread runs the network steps of every request in turn, and as a daemon it does not keep
   * the process alive.
   */
  final ExecutorService mNetworkExecutor = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "network");
    thread.setDaemon(true);
    return thread;
  });
  private int mActiveRequestCount;
  private boolean mShutdown;

  CronetUrlRequestContext(String userAgent) {
    mUserAgent = userAgent;
  }

  /** Stops the network thread once the requests on it are done; no request starts after. */
  @Override
  public synchronized void shutdown() {
    mShutdown = true;
    // With two requests in flight the thread stays up; the first to finish leaves 1, and the
    // second leaves 0 and stops it.
    if (mActiveRequestCount == 0) {
      // ExecutorService.shutdown still runs tasks that are already queued, but accepts no new
      // ones.
      mNetworkExecutor.shutdown();
    }
  }

  synchronized void onRequestStarted() {
    if (mShutdown) {
      throw new RejectedExecutionException("the engine is shut down");
    }
    mActiveRequestCount++;
  }

  synchronized void onRequestFinished() {
    if (--mActiveRequestCount == 0 && mShutdown) {
      mNetworkExecutor.shutdown();
    }
  }

  @Override
  public URLConnection openConnection(URL url) throws IOException {
    return NetworkStack.open(url.toString(), mUserAgent);
  }

  /** A factory that gives no handler of its own, so that the JDK's handler serves each protocol. */
  @Override
  public URLStreamHandlerFactory createUrlStreamHandlerFactory() {
    return protocol -> null;
  }

  @Override
  public UrlRequest.Builder newUrlRequestBuilder(String url, Executor executor,
      UrlRequest.Callback callback) {
    return new UrlRequest.Builder() {
      private RequestFinishedInfo.Listener mRequestFinishedListener;

      @Override
      public UrlRequest.Builder setRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        // Optional: when none is set, the request reports to no listener, and each build uses the
        // listener set by that time.
        mRequestFinishedListener = listener;
        return this;
      }

      @Override
      public UrlRequest build() {
        return new CronetUrlRequest(CronetUrlRequestContext.this, url, executor, callback,
            mRequestFinishedListener);
      }
    };
  }

  @Override
  public BidirectionalStream.Builder newBidirectionalStreamBuilder(String url, Executor executor,
      BidirectionalStream.Callback callback) {
    throw new UnsupportedOperationException("the network stack has no bidirectional streams");
  }
}
