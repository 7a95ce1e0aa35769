/*
 * Holds the configuration that an app's resources currently stand for, and lets it be replaced.
 */
package android.content.res;

/** An app's resources, as they stand for the current configuration. */
public class Resources {
  private Configuration mConfiguration;

  public Resources(Configuration configuration) {
    mConfiguration = configuration;
  }

  public Configuration getConfiguration() {
    return mConfiguration;
  }

  /** The resources are to stand for config from now on. */
  public void updateConfiguration(Configuration config) {
    // Stores a copy, so later changes the caller makes to config do not reach these resources.
    mConfiguration = new Configuration(config);
  }
}
