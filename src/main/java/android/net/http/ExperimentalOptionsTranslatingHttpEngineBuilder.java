/*
 * Forwards every IHttpEngineBuilder call to one wrapped builder, with the same arguments and in
 * the order the calls arrive. It keeps no state of its own, so any rule about settings, such as a
 * later call replacing an earlier one, belongs to the delegate. QuicOptions, DnsOptions and
 * ConnectionMigrationOptions pass through by reference, and build returns the delegate's engine.
 */
package android.net.http;

import java.time.Instant;
import java.util.Set;

/**
 * Wraps the implementation's builder, so that option objects reach it in the form it takes. The
 * option objects carry no settings here, so each call is handed on as it is.
 */
public final class ExperimentalOptionsTranslatingHttpEngineBuilder implements IHttpEngineBuilder {
  /**
   * The only state; every method reads it and none replaces it, so all calls on one wrapper reach
   * the same builder.
   */
  private final IHttpEngineBuilder mDelegate;

  /**
   * Keeps delegate as given; a null delegate is not rejected here and fails with a
   * NullPointerException on the first forwarded call.
   */
  public ExperimentalOptionsTranslatingHttpEngineBuilder(IHttpEngineBuilder delegate) {
    mDelegate = delegate;
  }

  @Override
  public String getDefaultUserAgent() {
    return mDelegate.getDefaultUserAgent();
  }

  @Override
  public void setUserAgent(String userAgent) {
    mDelegate.setUserAgent(userAgent);
  }

  @Override
  public void setStoragePath(String value) {
    mDelegate.setStoragePath(value);
  }

  @Override
  public void enableQuic(boolean value) {
    mDelegate.enableQuic(value);
  }

  @Override
  public void enableHttp2(boolean value) {
    mDelegate.enableHttp2(value);
  }

  @Override
  public void enableBrotli(boolean value) {
    mDelegate.enableBrotli(value);
  }

  @Override
  public void enableHttpCache(int cacheMode, long maxSize) {
    mDelegate.enableHttpCache(cacheMode, maxSize);
  }

  @Override
  public void addQuicHint(String host, int port, int alternatePort) {
    mDelegate.addQuicHint(host, port, alternatePort);
  }

  @Override
  public void addPublicKeyPins(String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains,
      Instant expirationInstant) {
    // The pin set is handed over as the same object; it is not copied here.
    mDelegate.addPublicKeyPins(hostName, pinsSha256, includeSubdomains, expirationInstant);
  }

  @Override
  public void enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {
    mDelegate.enablePublicKeyPinningBypassForLocalTrustAnchors(value);
  }

  @Override
  public void setQuicOptions(QuicOptions quicOptions) {
    mDelegate.setQuicOptions(quicOptions);
  }

  @Override
  public void setDnsOptions(DnsOptions dnsOptions) {
    mDelegate.setDnsOptions(dnsOptions);
  }

  @Override
  public void setConnectionMigrationOptions(ConnectionMigrationOptions connectionMigrationOptions) {
    mDelegate.setConnectionMigrationOptions(connectionMigrationOptions);
  }

  @Override
  public void setThreadPriority(int priority) {
    mDelegate.setThreadPriority(priority);
  }

  @Override
  public void enableNetworkQualityEstimator(boolean value) {
    mDelegate.enableNetworkQualityEstimator(value);
  }

  @Override
  public HttpEngine build() {
    // Returns whatever the delegate builds; any exception the delegate throws reaches the caller
    // unchanged.
    return mDelegate.build();
  }
}
