/*
 * An unchecked exception that carries one of the integer codes below and a message, which may be
 * null, so callers can tell kinds of failure apart through getErrorCode rather than by text.
 */
package android.health.connect;

/** A Health Connect request failed; the error code says why. */
public class HealthConnectException extends RuntimeException {
  public static final int ERROR_UNKNOWN = 1;
  public static final int ERROR_INTERNAL = 2;
  public static final int ERROR_UNSUPPORTED_OPERATION = 3;
  public static final int ERROR_INVALID_ARGUMENT = 4;

  private final int mErrorCode;

  public HealthConnectException(int errorCode, String message) {
    super(message);
    mErrorCode = errorCode;
  }

  public HealthConnectException(int errorCode) {
    this(errorCode, null);
  }

  public int getErrorCode() {
    return mErrorCode;
  }
}
