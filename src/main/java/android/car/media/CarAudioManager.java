/*
 * Wraps the car audio service for an app. Each public method makes one call on the service binder
 * and rethrows a RemoteException as an unchecked exception. Volume group event callbacks are kept
 * in a map under mLock and share a single service registration, made when the first one is added
 * and removed when the last one goes. The primary zone answerer is three fields set and cleared
 * together under mLock, plus the binder callback the service knows. Each media audio request gets
 * its own binder callback holding the requester's executor and callback, so statuses reach the
 * right requester.
 */
package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The car's audio: the volume of each zone's volume groups, with events when they change, and
 * requests from a zone to play its media in the primary zone, which the primary zone's app answers.
 */
public final class CarAudioManager {
  static final String TAG = "CarAudioManager";

  public static final long INVALID_REQUEST_ID = -1;
  /**
   * Only APPROVED keeps a request's status callback; REJECTED and any other status end it.
   */
  public static final int AUDIO_REQUEST_STATUS_APPROVED = 1;
  public static final int AUDIO_REQUEST_STATUS_REJECTED = 2;

  /** Runs one call of the primary zone's callback. */
  interface PrimaryZoneMediaAudioRequestCallbackRunner {
    void runOnCallback(PrimaryZoneMediaAudioRequestCallback callback);
  }

  private record RequestStatus(Executor executor, MediaAudioRequestStatusCallback callback) {}

  /**
   * Guards the volume group callback map and the three primary zone fields. synchronized is
   * reentrant, so takePrimaryZoneMediaAudioRequestCallback may lock it again from inside a held
   * block.
   */
  final Object mLock = new Object();
  private final ICarAudio mService;
  Executor mPrimaryZoneMediaAudioRequestCallbackExecutor;
  PrimaryZoneMediaAudioRequestCallback mPrimaryZoneMediaAudioRequestCallback;
  private IPrimaryZoneMediaAudioRequestCallback mIPrimaryZoneMediaAudioRequestCallback;
  /**
   * LinkedHashMap keeps registration order, so events reach callbacks in the order they were first
   * added; adding a callback again only replaces its executor.
   */
  private final Map<CarVolumeGroupEventCallback, Executor> mVolumeGroupEventCallbacks =
      new LinkedHashMap<>();
  private final ICarVolumeEventCallback mCarVolumeEventCallbackToService =
      new CarVolumeEventCallbackToService();

  /** A manager that talks to the car audio service behind service. */
  public CarAudioManager(IBinder service) {
    mService = ICarAudio.Stub.asInterface(service);
  }

  /** Sets the volume gain index of group groupId of zone zoneId. */
  public void setGroupVolume(int zoneId, int groupId, int index, int flags) {
    try {
      mService.setGroupVolume(zoneId, groupId, index, flags);
    } catch (RemoteException e) {
      // rethrowFromSystemServer gives an unchecked exception, which the throw sends on, so callers
      // need not catch RemoteException.
      throw e.rethrowFromSystemServer();
    }
  }

  /** Lets callback hear each volume group event on executor. False where the service refused. */
  public boolean registerCarVolumeGroupEventCallback(Executor executor,
      CarVolumeGroupEventCallback callback) {
    Objects.requireNonNull(executor, "Executor can not be null");
    Objects.requireNonNull(callback, "Car volume group event callback can not be null");
    synchronized (mLock) {
      try {
        // The service is called only for the first callback. A refusal returns false before put,
        // so the next registration asks the service again.
        if (mVolumeGroupEventCallbacks.isEmpty()
            && !mService.registerCarVolumeEventCallback(mCarVolumeEventCallbackToService)) {
          return false;
        }
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
      mVolumeGroupEventCallbacks.put(callback, executor);
      return true;
    }
  }

  /** Stops callback hearing volume group events; with none left, the service is told. */
  public void unregisterCarVolumeGroupEventCallback(CarVolumeGroupEventCallback callback) {
    synchronized (mLock) {
      // Returns when callback was not registered or others remain, so only removing the last one
      // reaches the service. The entry is already gone before the service call.
      if (mVolumeGroupEventCallbacks.remove(callback) == null
          || !mVolumeGroupEventCallbacks.isEmpty()) {
        return;
      }
      try {
        mService.unregisterCarVolumeEventCallback(mCarVolumeEventCallbackToService);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }
  }

  /**
   * Makes callback, on executor, the primary zone's answerer of media audio requests. Only one may
   * be set at a time. False where the service refused it.
   */
  public boolean setPrimaryZoneMediaAudioRequestCallback(Executor executor,
      PrimaryZoneMediaAudioRequestCallback callback) {
    Objects.requireNonNull(executor, "Executor can not be null");
    Objects.requireNonNull(callback, "Audio media request callback can not be null");
    synchronized (mLock) {
      // An answerer must be cleared before another is set; for example, a second call without
      // clearPrimaryZoneMediaAudioRequestCallback throws here and changes nothing.
      if (mPrimaryZoneMediaAudioRequestCallback != null) {
        throw new IllegalStateException("Primary zone media audio request is already set");
      }
      // The fields are set before the service is asked, and the finally below clears them again
      // unless the service said yes.
      mPrimaryZoneMediaAudioRequestCallbackExecutor = executor;
      mPrimaryZoneMediaAudioRequestCallback = callback;
      IPrimaryZoneMediaAudioRequestCallback binderCallback = new CarAudioManager$1(this);
      mIPrimaryZoneMediaAudioRequestCallback = binderCallback;
      boolean registered = false;
      try {
        registered = mService.registerPrimaryZoneMediaAudioRequestCallback(binderCallback);
        return registered;
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      } finally {
        // registered stays false when the service refuses or throws, so the fields are cleared on
        // both paths; with true they stay.
        if (!registered) {
          takePrimaryZoneMediaAudioRequestCallback();
        }
      }
    }
  }

  /** Clears the primary zone's answerer, where one is set. */
  public void clearPrimaryZoneMediaAudioRequestCallback() {
    synchronized (mLock) {
      IPrimaryZoneMediaAudioRequestCallback binderCallback =
          takePrimaryZoneMediaAudioRequestCallback();
      // Null means no answerer was set, so the service is not called.
      if (binderCallback == null) {
        return;
      }
      try {
        mService.unregisterPrimaryZoneMediaAudioRequestCallback(binderCallback);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }
  }

  /**
   * Reads and clears all three fields in one locked step, and gives back the binder callback that
   * was set, or null.
   */
  private IPrimaryZoneMediaAudioRequestCallback takePrimaryZoneMediaAudioRequestCallback() {
    synchronized (mLock) {
      IPrimaryZoneMediaAudioRequestCallback binderCallback = mIPrimaryZoneMediaAudioRequestCallback;
      mIPrimaryZoneMediaAudioRequestCallback = null;
      mPrimaryZoneMediaAudioRequestCallbackExecutor = null;
      mPrimaryZoneMediaAudioRequestCallback = null;
      return binderCallback;
    }
  }

  /**
   * Asks to play the media of info's zone in the primary zone; callback hears on executor what
   * becomes of the request. Gives the request's id, or INVALID_REQUEST_ID where it was not taken.
   */
  public long requestMediaAudioOnPrimaryZone(OccupantZoneInfo info, Executor executor,
      MediaAudioRequestStatusCallback callback) {
    Objects.requireNonNull(info, "Occupant zone info can not be null");
    Objects.requireNonNull(executor, "Executor can not be null");
    Objects.requireNonNull(callback, "Media audio request status callback can not be null");
    // Not under mLock: each request has its own callback object and touches no shared field.
    try {
      return mService.requestMediaAudioOnPrimaryZone(
          new MediaAudioRequestStatusCallbackToService(new RequestStatus(executor, callback)), info);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /**
   * The primary zone's app answers request requestId. False where the service knows no such
   * request.
   */
  public boolean allowMediaAudioOnPrimaryZone(long requestId, boolean allow) {
    IPrimaryZoneMediaAudioRequestCallback binderCallback;
    // Only the read of the field is locked; the service call runs outside mLock, with the
    // answerer's binder sent along with the id.
    synchronized (mLock) {
      binderCallback = mIPrimaryZoneMediaAudioRequestCallback;
    }
    if (binderCallback == null) {
      throw new IllegalStateException(
          "Primary zone media audio request callback must be set to allow or reject a request");
    }
    try {
      return mService.allowMediaAudioOnPrimaryZone(binderCallback.asBinder(), requestId, allow);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Hands the service's volume group events to each registered callback on its executor. */
  private class CarVolumeEventCallbackToService extends ICarVolumeEventCallback.Stub {
    @Override
    public void onVolumeGroupEvent(List<CarVolumeGroupEvent> events) {
      Map<CarVolumeGroupEventCallback, Executor> callbacks;
      synchronized (mLock) {
        // Copied under mLock and dispatched after it. Callbacks that register or unregister while
        // running then change no map being iterated, and executors are never called with the lock
        // held.
        callbacks = new LinkedHashMap<>(mVolumeGroupEventCallbacks);
      }
      callbacks.forEach(
          (callback, executor) -> executor.execute(() -> callback.onVolumeGroupEvent(events)));
    }
  }

  /**
   * Hands a request's new status to the requester's callback; a request that is not approved
   * ends. Each request has its own, which holds its callback before the service hears of it.
   */
  private static class MediaAudioRequestStatusCallbackToService
      extends IMediaAudioRequestStatusCallback.Stub {
    /**
     * Cleared by the first status other than APPROVED; getAndSet lets only one binder thread take
     * that last delivery.
     */
    private final AtomicReference<RequestStatus> mRequest;

    MediaAudioRequestStatusCallbackToService(RequestStatus request) {
      mRequest = new AtomicReference<>(request);
    }

    @Override
    public void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId,
        int status) {
      // For example, APPROVED (1) reads and keeps the request. A following REJECTED (2) takes and
      // clears it and is delivered, and any later status finds null and is dropped.
      RequestStatus request = status == AUDIO_REQUEST_STATUS_APPROVED
          ? mRequest.get() : mRequest.getAndSet(null);
      if (request != null) {
        request.executor().execute(
            () -> request.callback().onMediaAudioRequestStatusChanged(info, requestId, status));
      }
    }
  }
}
