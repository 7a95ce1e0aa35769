/*
 * Carries no settings: the private constructor makes Builder.build the only way to get an
 * instance, and every build returns a new one.
 */
package android.net.http;

/** Options of the engine for QUIC. */
public final class QuicOptions {
  private QuicOptions() {}

  /** Marks a setting that may change or go in later versions. */
  public @interface Experimental {}

  /** Builds the options. */
  public static final class Builder {
    public QuicOptions build() {
      return new QuicOptions();
    }
  }
}
