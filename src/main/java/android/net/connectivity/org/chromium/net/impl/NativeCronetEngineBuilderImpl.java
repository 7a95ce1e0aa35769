/*
 * Builds an engine from the one setting the network stack uses. Only the user agent is kept, every
 * other setter leaves no trace, and the Context is taken and dropped. Each build gives a new
 * engine with a network executor of its own.
 */
package android.net.connectivity.org.chromium.net.impl;

import android.content.Context;
import android.net.http.ConnectionMigrationOptions;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.IHttpEngineBuilder;
import android.net.http.QuicOptions;
import java.time.Instant;
import java.util.Set;

/** The builder that HttpEngine.Builder loads by name: it builds an engine over the network stack. */
public final class NativeCronetEngineBuilderImpl implements IHttpEngineBuilder {
  private String mUserAgent;

  public NativeCronetEngineBuilderImpl(Context context) {}

  @Override
  public String getDefaultUserAgent() {
    // The default is "Cronet/" followed by the engine's version string.
    return "Cronet/" + HttpEngine.getVersionString();
  }

  @Override
  public void setUserAgent(String userAgent) {
    mUserAgent = userAgent;
  }

  // The network stack speaks plain HTTP/1.1 and keeps no cache, pins or quality estimates, so the
  // settings below have nothing to act on.

  @Override
  public void setStoragePath(String value) {}

  @Override
  public void enableQuic(boolean value) {}

  @Override
  public void enableHttp2(boolean value) {}

  @Override
  public void enableBrotli(boolean value) {}

  @Override
  public void enableHttpCache(int cacheMode, long maxSize) {}

  @Override
  public void addQuicHint(String host, int port, int alternatePort) {}

  @Override
  public void addPublicKeyPins(String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains,
      Instant expirationInstant) {}

  @Override
  public void enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {}

  @Override
  public void setQuicOptions(QuicOptions quicOptions) {}

  @Override
  public void setDnsOptions(DnsOptions dnsOptions) {}

  @Override
  public void setConnectionMigrationOptions(ConnectionMigrationOptions connectionMigrationOptions) {}

  @Override
  public void setThreadPriority(int priority) {}

  @Override
  public void enableNetworkQualityEstimator(boolean value) {}

  @Override
  public HttpEngine build() {
    // The default is chosen at build time, so calling setUserAgent(null) before build brings it
    // back.
    return new CronetUrlRequestContext(mUserAgent == null ? getDefaultUserAgent() : mUserAgent);
  }
}
