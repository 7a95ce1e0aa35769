/*
 * Tests a UrlRequest running through HttpEngine against a local HttpServer. The callback starts
 * reading when the response starts, appends each chunk and reads again until success, and the
 * finished listener hears last, with a finished reason and the URL. Fields set up each case:
 * firstBuffer can be made read-only, callbackFault makes callbacks throw after they act, and
 * shutdownOnStart shuts the engine down just after the start. run() builds the engine, starts the
 * request, waits for the listener, then shuts down and waits for the network executor to end.
 */
package android.net.connectivity.org.chromium.net.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ContextImpl;
import android.net.http.HttpEngine;
import android.net.http.HttpException;
import android.net.http.RequestFinishedInfo;
import android.net.http.UrlRequest;
import android.net.http.UrlResponseInfo;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class CronetUrlRequestTest {
  private final List<String> seen = new CopyOnWriteArrayList<>();
  private final CountDownLatch finished = new CountDownLatch(1);
  private final StringBuilder body = new StringBuilder();
  /**
   * The buffer holds 4 bytes, so the 12-byte body "hello tester" is read in three chunks of 4
   * before the request succeeds.
   */
  private ByteBuffer firstBuffer = ByteBuffer.allocate(4);
  private RuntimeException callbackFault;
  private HttpException failure;
  private boolean shutdownOnStart;

  private final UrlRequest.Callback callback = new UrlRequest.Callback() {
    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
      seen.add("started " + info.getHttpStatusCode());
      // The read is issued before the throw, so the fault case covers a callback that both read
      // and failed. Only one failure is expected.
      request.read(firstBuffer);
      if (callbackFault != null) {
        throw callbackFault;
      }
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
      // The bytes from 0 to position are this chunk. The next line clears the buffer so the
      // following chunk is written from the start again.
      body.append(new String(byteBuffer.array(), 0, byteBuffer.position(), StandardCharsets.UTF_8));
      request.read(byteBuffer.clear());
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
      seen.add("succeeded " + body);
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, HttpException error) {
      // info is null when no response arrived, as with a refused connection or a bad URL. It is
      // not null when the failure came after the headers.
      seen.add("failed " + (info == null));
      failure = error;
      if (callbackFault != null) {
        throw callbackFault;
      }
    }
  };

  private void run(String url) throws Exception {
    HttpEngine engine = HttpEngine.builder(new ContextImpl()).setUserAgent("tester").build();
    // Runnable::run delivers the callbacks and the listener on whatever thread sends them, with no
    // extra executor thread.
    UrlRequest.Builder requestBuilder = engine.newUrlRequestBuilder(url, callback, Runnable::run)
        .setRequestFinishedListener(new RequestFinishedInfo.Listener(Runnable::run) {
          @Override
          public void onRequestFinished(RequestFinishedInfo requestInfo) {
            seen.add("finished " + requestInfo.getFinishedReason() + " " + requestInfo.getUrl());
            finished.countDown();
          }
        });
    requestBuilder.build().start();
    // The engine is shut down while the first request is in flight. A second start must be refused
    // with RejectedExecutionException, yet the expected list shows the first request still
    // succeeds.
    if (shutdownOnStart) {
      engine.shutdown();
      assertThrows(RejectedExecutionException.class, () -> requestBuilder.build().start());
    }
    assertTrue(finished.await(5, TimeUnit.SECONDS));
    engine.shutdown();
    // The engine is cast to CronetUrlRequestContext to reach its network executor. Waiting for
    // that executor to terminate makes sure no request work outlives the test.
    assertTrue(((CronetUrlRequestContext) engine).mNetworkExecutor.awaitTermination(5, TimeUnit.SECONDS));
  }

  /** Runs a request to a server that greets the user agent; the request's URL. */
  private String runGreeting() throws Exception {
    // Port 0 lets the system pick a free port on the loopback address.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      // The reply echoes the User-Agent header, so a body of "hello tester" proves the engine's
      // user agent reached the request.
      byte[] reply = ("hello " + exchange.getRequestHeaders().getFirst("User-Agent")).getBytes();
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    String url = "http://localhost:" + server.getAddress().getPort() + "/";
    try {
      run(url);
    } finally {
      // The server is stopped even when run fails an assertion.
      server.stop(0);
    }
    return url;
  }

  @Test
  void callbackReadsTheBodyAndTheListenerHearsLast() throws Exception {
    String url = runGreeting();
    // On success the listener reports reason 0. The failing cases below report 1.
    assertEquals(List.of("started 200", "succeeded hello tester", "finished 0 " + url), seen);
  }

  @Test
  void readThatTheStackCannotCompleteFailsTheRequest() throws Exception {
    // A read-only buffer cannot be filled, so the request fails after the headers have arrived,
    // and info is therefore not null.
    firstBuffer = ByteBuffer.allocate(4).asReadOnlyBuffer();
    String url = runGreeting();
    assertEquals(List.of("started 200", "failed false", "finished 1 " + url), seen);
  }

  @Test
  void callbackThatReadsAndThenThrowsFailsTheRequestOnceAndTheListenerHearsInAnyCase() throws Exception {
    callbackFault = new IllegalStateException("callback fault");
    String url = runGreeting();
    assertEquals(List.of("started 200", "failed false", "finished 1 " + url), seen);
    // The failure carries the same exception the callback threw as its cause. onFailed throws it
    // again, yet only one failure is recorded and the listener still finishes.
    assertSame(callbackFault, failure.getCause());
  }

  @Test
  void shutdownLetsTheStartedRequestFinishAndStartsNoOther() throws Exception {
    shutdownOnStart = true;
    String url = runGreeting();
    assertEquals(List.of("started 200", "succeeded hello tester", "finished 0 " + url), seen);
  }

  @Test
  void refusedConnectionFailsTheRequest() throws Exception {
    int port;
    // The socket binds a free loopback port and is closed when the try block ends, leaving nothing
    // listening there, so the connection is expected to be refused.
    try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      port = closed.getLocalPort();
    }
    String url = "http://localhost:" + port + "/";

    run(url);

    assertEquals(List.of("failed true", "finished 1 " + url), seen);
  }

  @Test
  void urlThatTheStackCannotOpenFailsTheRequest() throws Exception {
    // The URL cannot be opened, so the request fails with no response info. The listener reports
    // the string unchanged as the URL.
    run("not a url");

    assertEquals(List.of("failed true", "finished 1 not a url"), seen);
  }
}
