/*
 * Holds the fixed implementation version that getCronetVersion returns, and the private
 * constructor keeps the class from being instantiated.
 */
package android.net.http;

/** The version of the engine's implementation. */
final class ApiVersion {
  private static final String CRONET_VERSION = "1.0.0";

  private ApiVersion() {}

  static String getCronetVersion() {
    return CRONET_VERSION;
  }
}
