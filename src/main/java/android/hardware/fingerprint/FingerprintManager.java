/*
 * Lets app code enroll, authenticate, remove, generate challenges and detect prints through the
 * fingerprint service. Each request stores its callback in a field and passes the same
 * mServiceReceiver to the service, so the stored fields are what tie a report to its request.
 * MyHandler, on the main looper, turns each MSG_ code into a call on the stored callback. It
 * clears a callback when its request finishes, so later reports for that kind are dropped. Enroll,
 * authenticate and remove also set mErrorCallback, which decides which of them an error answers.
 */
package android.hardware.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

/**
 * The app's side of the fingerprint service. Each request's outcome comes back through one
 * receiver, and reaches the request's callback on the main thread.
 */
public class FingerprintManager {
  public static final int FINGERPRINT_ACQUIRED_GOOD = 0;
  /**
   * getErrorString gives this code its own message; every other code gets a generic one.
   */
  public static final int FINGERPRINT_ERROR_UNABLE_TO_REMOVE = 6;

  /**
   * The what codes of the messages that MyHandler handles; any other code is ignored by its
   * default branch.
   */
  static final int MSG_ENROLL_RESULT = 100;
  static final int MSG_ACQUIRED = 101;
  static final int MSG_AUTHENTICATION_SUCCEEDED = 102;
  static final int MSG_AUTHENTICATION_FAILED = 103;
  static final int MSG_ERROR = 104;
  static final int MSG_REMOVED = 105;
  static final int MSG_CHALLENGE_GENERATED = 106;
  static final int MSG_FINGERPRINT_DETECTED = 107;
  static final int MSG_UDFPS_POINTER_DOWN = 108;
  static final int MSG_UDFPS_POINTER_UP = 109;

  private final IFingerprintService mService;
  final Handler mHandler;
  /**
   * One receiver shared by every request, created with this manager when the manager is built.
   */
  private final IFingerprintServiceReceiver mServiceReceiver = new FingerprintManager$3(this);
  /**
   * Each field holds the callback of the latest request of its kind, and a new request overwrites
   * it. Only one request per kind is tracked at a time.
   */
  private AuthenticationCallback mAuthenticationCallback;
  private EnrollmentCallback mEnrollmentCallback;
  private RemovalCallback mRemovalCallback;
  /**
   * Kept because an error report carries no fingerprint, and onRemovalError needs one.
   */
  private Fingerprint mRemovalFingerprint;
  private GenerateChallengeCallback mGenerateChallengeCallback;
  private FingerprintDetectionCallback mFingerprintDetectionCallback;
  /** The callback of the last enroll, authenticate or remove request: the one that an error answers. */
  private Object mErrorCallback;

  public FingerprintManager(Context context, IFingerprintService service) {
    mService = service;
    mHandler = new MyHandler(context.getMainLooper());
  }

  public void authenticate(int sensorId, int userId, AuthenticationCallback callback) {
    mAuthenticationCallback = callback;
    // Setting mErrorCallback here means a later error goes to this callback even if an enrollment
    // is still stored. For example, after enroll then authenticate, an error reaches the
    // authentication callback and the enrollment callback stays.
    mErrorCallback = callback;
    try {
      mService.authenticate(sensorId, userId, mServiceReceiver);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void enroll(int userId, EnrollmentCallback callback) {
    mEnrollmentCallback = callback;
    mErrorCallback = callback;
    try {
      mService.enroll(userId, mServiceReceiver);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void remove(Fingerprint fp, int userId, RemovalCallback callback) {
    mRemovalCallback = callback;
    mErrorCallback = callback;
    // Stored before the call, so an error report that arrives during removal can name the print.
    mRemovalFingerprint = fp;
    try {
      mService.remove(fp.getBiometricId(), userId, mServiceReceiver);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void generateChallenge(int sensorId, int userId, GenerateChallengeCallback callback) {
    // Challenge and detection requests do not set mErrorCallback, so an error never reaches their
    // callbacks.
    mGenerateChallengeCallback = callback;
    try {
      mService.generateChallenge(sensorId, userId, mServiceReceiver);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void detectFingerprint(int sensorId, int userId, FingerprintDetectionCallback callback) {
    mFingerprintDetectionCallback = callback;
    try {
      mService.detectFingerprint(sensorId, userId, mServiceReceiver);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  private static String getErrorString(int error, int vendorCode) {
    // For example, error 6 gives "Fingerprint can't be removed", while error 5 with vendor code 2
    // gives "Fingerprint error 5 (vendor 2)".
    return error == FINGERPRINT_ERROR_UNABLE_TO_REMOVE
        ? "Fingerprint can't be removed" : "Fingerprint error " + error + " (vendor " + vendorCode + ")";
  }

  /** Passes each report to the callback of the request that it answers; a finished request's callback is let go. */
  private final class MyHandler extends Handler {
    MyHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_ENROLL_RESULT -> {
          if (mEnrollmentCallback != null) {
            mEnrollmentCallback.onEnrollmentProgress(msg.arg1);
            // arg1 is the number of steps left. At 0 the enrollment is done and the callback is
            // let go, so any later result is ignored.
            if (msg.arg1 == 0) {
              mEnrollmentCallback = null;
            }
          }
        }
        case MSG_ACQUIRED -> {
          if (mAuthenticationCallback != null) {
            mAuthenticationCallback.onAuthenticationAcquired(msg.arg1);
          }
        }
        case MSG_AUTHENTICATION_SUCCEEDED -> {
          if (mAuthenticationCallback != null) {
            mAuthenticationCallback.onAuthenticationSucceeded(
                new AuthenticationResult((Fingerprint) msg.obj, msg.arg1, msg.arg2 == 1));
            // A success ends the authentication, so later acquired, failed or pointer messages
            // find no callback.
            mAuthenticationCallback = null;
          }
        }
        case MSG_AUTHENTICATION_FAILED -> {
          if (mAuthenticationCallback != null) {
            // A failed attempt keeps the callback, so further attempts on the same request still
            // report to it.
            mAuthenticationCallback.onAuthenticationFailed();
          }
        }
        case MSG_ERROR -> {
          String message = getErrorString(msg.arg1, msg.arg2);
          // The error goes to the stored callback that is also mErrorCallback, checked in the
          // order enrollment, authentication, removal. If none matches, for example after that
          // callback was already cleared, the error is dropped.
          if (mEnrollmentCallback != null && mErrorCallback == mEnrollmentCallback) {
            mEnrollmentCallback.onEnrollmentError(msg.arg1, message);
            mEnrollmentCallback = null;
          } else if (mAuthenticationCallback != null && mErrorCallback == mAuthenticationCallback) {
            mAuthenticationCallback.onAuthenticationError(msg.arg1, message);
            mAuthenticationCallback = null;
          } else if (mRemovalCallback != null && mErrorCallback == mRemovalCallback) {
            // The print comes from mRemovalFingerprint, set by remove, since the error message
            // carries none.
            mRemovalCallback.onRemovalError(mRemovalFingerprint, msg.arg1, message);
            mRemovalCallback = null;
          }
        }
        case MSG_REMOVED -> {
          if (mRemovalCallback != null) {
            mRemovalCallback.onRemovalSucceeded((Fingerprint) msg.obj, msg.arg1);
            // arg1 is the count still to be removed. The callback is kept until it reaches 0, so
            // one request can report several removals.
            if (msg.arg1 == 0) {
              mRemovalCallback = null;
            }
          }
        }
        // obj carries the challenge as a boxed Long, unboxed for the callback. arg1 and arg2 give
        // the sensor and user ids.
        case MSG_CHALLENGE_GENERATED -> mGenerateChallengeCallback.onChallengeGenerated(msg.arg1, msg.arg2, (Long) msg.obj);
        // obj is the boxed strong-sensor flag, and the callback stays set after the report.
        case MSG_FINGERPRINT_DETECTED -> mFingerprintDetectionCallback.onFingerprintDetected(msg.arg1, msg.arg2, (Boolean) msg.obj);
        case MSG_UDFPS_POINTER_DOWN -> {
          if (mAuthenticationCallback != null) {
            // Pointer reports go to the authentication callback only while one is stored.
            mAuthenticationCallback.onUdfpsPointerDown(msg.arg1);
          }
        }
        case MSG_UDFPS_POINTER_UP -> {
          if (mAuthenticationCallback != null) {
            mAuthenticationCallback.onUdfpsPointerUp(msg.arg1);
          }
        }
        default -> {}
      }
    }
  }

  /** A successful match: the print, its user and whether the sensor is strong. */
  public static class AuthenticationResult {
    private final Fingerprint mFingerprint;
    private final int mUserId;
    private final boolean mIsStrongBiometric;

    public AuthenticationResult(Fingerprint fingerprint, int userId, boolean isStrongBiometric) {
      mFingerprint = fingerprint;
      mUserId = userId;
      mIsStrongBiometric = isStrongBiometric;
    }

    public Fingerprint getFingerprint() {
      return mFingerprint;
    }

    public int getUserId() {
      return mUserId;
    }

    public boolean isStrongBiometric() {
      return mIsStrongBiometric;
    }
  }

  public abstract static class AuthenticationCallback {
    public void onAuthenticationError(int errorCode, CharSequence errString) {}

    public void onAuthenticationSucceeded(AuthenticationResult result) {}

    public void onAuthenticationFailed() {}

    public void onAuthenticationAcquired(int acquireInfo) {}

    public void onUdfpsPointerDown(int sensorId) {}

    public void onUdfpsPointerUp(int sensorId) {}
  }

  public abstract static class EnrollmentCallback {
    public void onEnrollmentError(int errMsgId, CharSequence errString) {}

    /** remaining is the number of steps left; 0 when the print is enrolled. */
    public void onEnrollmentProgress(int remaining) {}
  }

  public abstract static class RemovalCallback {
    public void onRemovalError(Fingerprint fp, int errMsgId, CharSequence errString) {}

    public void onRemovalSucceeded(Fingerprint fp, int remaining) {}
  }

  public interface GenerateChallengeCallback {
    void onChallengeGenerated(int sensorId, int userId, long challenge);
  }

  public interface FingerprintDetectionCallback {
    void onFingerprintDetected(int sensorId, int userId, boolean isStrongBiometric);
  }
}
