/*
 * Opens a plug-in for one CA system id, asking the AIDL CAS service and then the HIDL one, and
 * sends every later call to its ICas. Where the tuner resource manager exists, each openSession
 * must first be granted a CAS session, and the Session.close that empties mSessionMap gives the
 * grant back. Open sessions are kept so that a session event, which names its session only by id
 * bytes, can be matched to its Session. EventHandler turns the four MSG_ kinds into EventListener
 * calls on its looper.
 */
package android.media;

import android.hardware.cas.ICas;
import android.hardware.cas.ICasListener;
import android.hardware.cas.IMediaCasService;
import android.media.tv.tunerresourcemanager.ITunerResourceManager;
import android.media.tv.tunerresourcemanager.TunerResourceManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A conditional access system: the app's side of a CAS plug-in. Events from the plug-in reach the
 * event listener on its handler's thread.
 */
public final class MediaCas implements AutoCloseable {
  static final String SERVICE = IMediaCasService.DESCRIPTOR + "/default";
  static final String HAL_SERVICE = android.hardware.cas.V1_2.IMediaCasService.DESCRIPTOR + "/default";
  static final String TUNER_RESOURCE_MANAGER_SERVICE = "tv_tuner_resource_mgr";

  /**
   * The what values that EventHandler switches on; a message with any other value is dropped.
   */
  static final int MSG_CAS_EVENT = 0;
  static final int MSG_CAS_SESSION_EVENT = 1;
  static final int MSG_CAS_STATUS_EVENT = 2;
  static final int MSG_CAS_RESOURCE_LOST = 3;

  private final int mCasSystemId;
  private final ICas mICas;
  /**
   * Maps each open Session to its number in order of opening, from 1. Keys compare by identity,
   * since Session keeps Object's equals. Guarded by the map's own monitor.
   */
  final Map<Session, Integer> mSessionMap = new HashMap<>();
  EventHandler mEventHandler = new EventHandler(Looper.getMainLooper());
  private EventListener mListener;
  private TunerResourceManager mTunerResourceManager;
  /**
   * One slot because registerClientProfile writes the id into clientId[0]; it stays 0 when there
   * is no resource manager.
   */
  private final int[] mClientId = new int[1];
  private int mSessionCount;

  private final ICasListener.Stub mBinder = new MediaCas$3(this);
  private final android.hardware.cas.V1_2.ICasListener.Stub mCasHalListener = new MediaCas$4(this);
  private final TunerResourceManager.ResourcesReclaimListener mResourceListener = new MediaCas$5(this);

  public MediaCas(int casSystemId) throws MediaCasException.UnsupportedCasException {
    mCasSystemId = casSystemId;
    IMediaCasService service = IMediaCasService.Stub.asInterface(ServiceManager.getService(SERVICE));
    ICas cas = null;
    try {
      cas = service == null ? null : service.createPlugin(casSystemId, mBinder);
      if (cas == null) {
        // A CA system that only the older HIDL plug-ins serve reports through the HAL listener.
        android.hardware.cas.V1_2.IMediaCasService hal = android.hardware.cas.V1_2.IMediaCasService.Stub
            .asInterface(ServiceManager.getService(HAL_SERVICE));
        cas = hal == null ? null : hal.createPluginExt(casSystemId, mCasHalListener);
      }
    } catch (RemoteException e) {
      cas = null;
    }
    if (cas == null) {
      throw new MediaCasException.UnsupportedCasException("Unsupported CA_system_id " + casSystemId);
    }
    mICas = cas;
  }

  /** A CAS whose sessions the tuner resource manager gives out by priority. */
  public MediaCas(android.content.Context context, int casSystemId, String tvInputServiceSessionId,
      int priorityHint) throws MediaCasException.UnsupportedCasException {
    this(casSystemId);
    ITunerResourceManager service = ITunerResourceManager.Stub.asInterface(
        ServiceManager.getService(TUNER_RESOURCE_MANAGER_SERVICE));
    // Without the service, mTunerResourceManager stays null, so sessions open without a grant.
    if (service != null) {
      mTunerResourceManager = new TunerResourceManager(service);
      // Runnable::run runs the reclaim listener directly on the thread that delivers the service's
      // call.
      mTunerResourceManager.registerClientProfile(priorityHint, Runnable::run, mResourceListener, mClientId);
    }
  }

  /** Listens to the plug-in's events. */
  public interface EventListener {
    void onEvent(MediaCas mediaCas, int event, int arg, byte[] data);

    default void onSessionEvent(MediaCas mediaCas, Session session, int event, int arg, byte[] data) {}

    default void onPluginStatusUpdate(MediaCas mediaCas, int status, int arg) {}

    default void onResourceLost(MediaCas mediaCas) {}
  }

  /** Sets the listener, run on handler's thread, or on the main thread where handler is null. */
  public void setEventListener(EventListener listener, Handler handler) {
    // Messages already queued on the old handler still run there and read mListener, so they reach
    // the new listener.
    mListener = listener;
    mEventHandler = new EventHandler(handler == null ? Looper.getMainLooper() : handler.getLooper());
  }

  public Session openSession() throws MediaCasException {
    // The grant is asked for before the plug-in, so a refusal opens nothing.
    if (mTunerResourceManager != null
        && !mTunerResourceManager.requestCasSession(mClientId[0], mCasSystemId)) {
      throw new MediaCasException.InsufficientResourceException(
          "insufficient resource to open session");
    }
    try {
      Session session = new Session(mICas.openSession());
      synchronized (mSessionMap) {
        mSessionMap.put(session, ++mSessionCount);
      }
      return session;
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void sendEvent(int event, int arg, byte[] data) {
    try {
      mICas.sendEvent(event, arg, data);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  @Override
  public void close() {
    try {
      mICas.release();
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
    // Set to null so that a later close skips unregistering, and a Session closed afterwards no
    // longer releases its grant.
    if (mTunerResourceManager != null) {
      mTunerResourceManager.unregisterClientProfile(mClientId[0]);
      mTunerResourceManager = null;
    }
  }

  /**
   * A null list gives null, and a null element throws when unboxed; for example, a list of 1 and 2
   * gives {1, 2}.
   */
  byte[] toBytes(ArrayList<Byte> data) {
    if (data == null) {
      return null;
    }
    byte[] bytes = new byte[data.size()];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = data.get(i);
    }
    return bytes;
  }

  /**
   * Compares by content, since an id coming back from the plug-in is a new array. Gives null when
   * no open session has that id, for example after its close, and that null reaches
   * onSessionEvent.
   */
  Session createFromSessionId(byte[] sessionId) {
    synchronized (mSessionMap) {
      for (Session session : mSessionMap.keySet()) {
        if (Arrays.equals(session.mSessionId, sessionId)) {
          return session;
        }
      }
    }
    return null;
  }

  /** Hands the plug-in's events to the listener. */
  class EventHandler extends Handler {
    EventHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      EventListener listener = mListener;
      if (listener == null) {
        return;
      }
      switch (msg.what) {
        case MSG_CAS_EVENT -> listener.onEvent(MediaCas.this, msg.arg1, msg.arg2, (byte[]) msg.obj);
        case MSG_CAS_SESSION_EVENT -> {
          // arg1 and arg2 hold the event codes; the bundle holds the session id and the data.
          Bundle bundle = msg.getData();
          listener.onSessionEvent(MediaCas.this, createFromSessionId(bundle.getByteArray("sessionId")),
              msg.arg1, msg.arg2, bundle.getByteArray("data"));
        }
        case MSG_CAS_STATUS_EVENT -> listener.onPluginStatusUpdate(MediaCas.this, msg.arg1, msg.arg2);
        case MSG_CAS_RESOURCE_LOST -> listener.onResourceLost(MediaCas.this);
        default -> { }
      }
    }
  }

  /** A session of the plug-in, open until close(). */
  public final class Session implements AutoCloseable {
    final byte[] mSessionId;

    Session(byte[] sessionId) {
      mSessionId = sessionId;
    }

    public void sendSessionEvent(int event, int arg, byte[] data) {
      try {
        mICas.sendSessionEvent(mSessionId, event, arg, data);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }

    @Override
    public void close() {
      try {
        // If closeSession fails, the session stays in the map and the grant is kept.
        mICas.closeSession(mSessionId);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
      synchronized (mSessionMap) {
        mSessionMap.remove(this);
        // One grant covers all sessions: open A, open B, then closing A releases nothing and
        // closing B releases once, even though openSession asked twice.
        if (mSessionMap.isEmpty() && mTunerResourceManager != null) {
          mTunerResourceManager.releaseCasSession(mClientId[0], mCasSystemId);
        }
      }
    }
  }
}
