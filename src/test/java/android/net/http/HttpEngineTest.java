/*
 * Starts a loopback HTTP server that answers each request with its path and User-Agent header. It
 * then checks that an HttpEngine built from a builder sends the user agent set on that builder. It
 * also checks that an engine built earlier from the same builder still sends the builder's default
 * user agent. The server is stopped in a finally block so that a failed assertion does not leave
 * it listening.
 */
package android.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.app.ContextImpl;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class HttpEngineTest {
  /** A server on this machine that answers each request with the user agent that it sent. */
  private static HttpServer echoServer() throws Exception {
    // Port 0 lets the system pick a free port, which the test reads back through getAddress. A
    // backlog of 0 takes the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = (exchange.getRequestURI().getPath() + " from "
          + exchange.getRequestHeaders().getFirst("User-Agent")).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server;
  }

  @Test
  void engineBuiltFromItsBuilderSendsItsSettings() throws Exception {
    HttpServer server = echoServer();
    try {
      HttpEngine.Builder builder = HttpEngine.builder(new ContextImpl());
      // This engine is built before the setters run, so it shows whether later builder calls leak
      // into an engine that was already built.
      HttpEngine defaults = builder.build();
      HttpEngine engine = builder.setUserAgent("tester/2").setEnableQuic(true).build();
      String url = "http://localhost:" + server.getAddress().getPort() + "/page";

      String got = new String(engine.openConnection(URI.create(url).toURL()).getInputStream().readAllBytes(),
          StandardCharsets.UTF_8);
      String gotByDefault = new String(defaults.openConnection(URI.create(url).toURL()).getInputStream()
          .readAllBytes(), StandardCharsets.UTF_8);

      assertEquals("/page from tester/2", got);
      assertEquals("/page from " + builder.getDefaultUserAgent(), gotByDefault);
    } finally {
      server.stop(0);
    }
  }
}
