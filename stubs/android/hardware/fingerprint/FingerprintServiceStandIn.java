// Stand-in for the system's fingerprint service and its under-display sensor, which are not
// rebuilt here. It keeps the prints enrolled for each user. A finger is put on the sensor for each
// request: it matches the user's first print, and with none enrolled it does not match.
package android.hardware.fingerprint;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FingerprintServiceStandIn extends IFingerprintService.Stub {
  private final Map<Integer, List<Fingerprint>> mEnrolled = new HashMap<>();
  private int mNextFingerId = 1;
  private long mNextChallenge = 1;

  private synchronized List<Fingerprint> enrolled(int userId) {
    return mEnrolled.computeIfAbsent(userId, id -> new ArrayList<>());
  }

  @Override
  public void authenticate(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
    receiver.onUdfpsPointerDown(sensorId);
    receiver.onAcquired(FingerprintManager.FINGERPRINT_ACQUIRED_GOOD, 0);
    receiver.onUdfpsPointerUp(sensorId);
    List<Fingerprint> prints = enrolled(userId);
    if (prints.isEmpty()) {
      receiver.onAuthenticationFailed();
    } else {
      receiver.onAuthenticationSucceeded(prints.get(0), userId, true);
    }
  }

  /**
   * Enrollment finishes at once with no samples left to take; a real sensor instead reports each
   * sample with a falling remaining count before the print is added.
   */
  @Override
  public void enroll(int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
    List<Fingerprint> prints = enrolled(userId);
    Fingerprint fp;
    synchronized (this) {
      fp = new Fingerprint("Finger " + (prints.size() + 1), mNextFingerId++);
      prints.add(fp);
    }
    receiver.onEnrollResult(fp, 0);
  }

  @Override
  public void remove(int fingerId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
    List<Fingerprint> prints = enrolled(userId);
    Fingerprint removed = null;
    synchronized (this) {
      for (Fingerprint fp : prints) {
        if (fp.getBiometricId() == fingerId) {
          removed = fp;
        }
      }
      prints.remove(removed);
    }
    if (removed == null) {
      receiver.onError(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_REMOVE, 0);
    } else {
      receiver.onRemoved(removed, 0);
    }
  }

  @Override
  public void generateChallenge(int sensorId, int userId, IFingerprintServiceReceiver receiver)
      throws RemoteException {
    long challenge;
    synchronized (this) {
      challenge = mNextChallenge++;
    }
    receiver.onChallengeGenerated(sensorId, userId, challenge);
  }

  /**
   * A finger is always reported as detected, whether or not any print is enrolled, whereas the
   * real service waits for a finger on the sensor.
   */
  @Override
  public void detectFingerprint(int sensorId, int userId, IFingerprintServiceReceiver receiver)
      throws RemoteException {
    receiver.onFingerprintDetected(sensorId, userId, true);
  }
}
