/*
 * Carries no settings. The private constructor leaves Builder as the only way to make one, and
 * each build returns a new, empty instance.
 */
package android.net.http;

/** Options of the engine for moving connections between networks. */
public final class ConnectionMigrationOptions {
  private ConnectionMigrationOptions() {}

  /** Marks a setting that may change or go in later versions. */
  public @interface Experimental {}

  /** Builds the options. */
  public static final class Builder {
    public ConnectionMigrationOptions build() {
      return new ConnectionMigrationOptions();
    }
  }
}
