/*
 * An immutable record of one write: the package, an operation type meant to be
 * OPERATION_TYPE_UPSERT or OPERATION_TYPE_DELETE (the constructor does not check it), and the
 * time.
 */
package android.health.connect.accesslog;

import java.time.Instant;

/** One write to Health Connect: which package did it, what kind, and when. */
public final class AccessLog {
  public static final int OPERATION_TYPE_UPSERT = 0;
  public static final int OPERATION_TYPE_DELETE = 1;

  private final String mPackageName;
  private final int mOperationType;
  /**
   * Kept here as an Instant, but AccessLogsResponseParcel sends it as epoch milliseconds.
   */
  private final Instant mAccessTime;

  public AccessLog(String packageName, int operationType, Instant accessTime) {
    mPackageName = packageName;
    mOperationType = operationType;
    mAccessTime = accessTime;
  }

  public String getPackageName() {
    return mPackageName;
  }

  public int getOperationType() {
    return mOperationType;
  }

  public Instant getAccessTime() {
    return mAccessTime;
  }
}
