// Stand-in for the native network stack behind the HTTP engine, a library of the system image that
// is not rebuilt here. It makes each request with the JDK's HttpURLConnection, so a request goes to
// the server that its URL names, and hands on the response as it comes.
package android.net.connectivity.org.chromium.net.impl;

import android.net.http.UrlResponseInfo;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;

public final class NetworkStack {
  private final HttpURLConnection mConnection;
  private InputStream mBody;

  public NetworkStack(String url, String userAgent) throws IOException {
    mConnection = open(url, userAgent);
  }

  /** A connection to url that sends userAgent. */
  public static HttpURLConnection open(String url, String userAgent) throws IOException {
    // HttpURLConnection follows redirects on its own, so a redirect is never handed on here,
    // whereas the real engine reports each redirect to the caller before following it.
    HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
    connection.setRequestProperty("User-Agent", userAgent);
    return connection;
  }

  /** Sends the request and waits for the response's status; an error status has a body too. */
  public UrlResponseInfo start() throws IOException {
    int code = mConnection.getResponseCode();
    InputStream body = code < 400 ? mConnection.getInputStream() : mConnection.getErrorStream();
    mBody = body == null ? InputStream.nullInputStream() : body;
    return new UrlResponseInfo(code, mConnection.getResponseMessage());
  }

  /** Reads the next part of the body into buffer: the count read, or -1 at its end. */
  public int read(ByteBuffer buffer) throws IOException {
    byte[] bytes = new byte[buffer.remaining()];
    int count = mBody.read(bytes);
    if (count < 0) {
      mBody.close();
      return -1;
    }
    buffer.put(bytes, 0, count);
    return count;
  }
}
