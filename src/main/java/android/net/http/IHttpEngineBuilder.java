/*
 * Declares the setters that gather an engine's settings, and build, which turns them into an
 * HttpEngine. The setters return void, so callers cannot chain them, and a wrapper can forward
 * each one on its own.
 */
package android.net.http;

import java.time.Instant;
import java.util.Set;

/** The implementation behind HttpEngine.Builder: it keeps the engine's settings and builds it. */
public interface IHttpEngineBuilder {
  String getDefaultUserAgent();

  void setUserAgent(String userAgent);

  void setStoragePath(String value);

  void enableQuic(boolean value);

  void enableHttp2(boolean value);

  void enableBrotli(boolean value);

  void enableHttpCache(int cacheMode, long maxSize);

  void addQuicHint(String host, int port, int alternatePort);

  /**
   * Pins arrive as a Set of byte arrays, and arrays compare by identity, so two arrays with equal
   * bytes count as separate entries.
   */
  void addPublicKeyPins(String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains,
      Instant expirationInstant);

  void enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value);

  void setQuicOptions(QuicOptions quicOptions);

  void setDnsOptions(DnsOptions dnsOptions);

  void setConnectionMigrationOptions(ConnectionMigrationOptions connectionMigrationOptions);

  void setThreadPriority(int priority);

  void enableNetworkQualityEstimator(boolean value);

  HttpEngine build();
}
