/*
 * Has no fields. Only Builder can create one, through the private constructor, and each build
 * returns a new, empty instance.
 */
package android.net.http;

/** Options of the engine for host name resolution. */
public final class DnsOptions {
  private DnsOptions() {}

  /** Marks a setting that may change or go in later versions. */
  public @interface Experimental {}

  /** Builds the options. */
  public static final class Builder {
    public DnsOptions build() {
      return new DnsOptions();
    }
  }
}
