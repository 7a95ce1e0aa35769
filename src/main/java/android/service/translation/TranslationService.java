/*
 * Binds only for its own action and then hands out the ITranslationService binder. The handle
 * methods adapt the binder calls to the subclass's callbacks. Each passes a Consumer that turns
 * the subclass's answer into a result code, plus a bundle for capabilities, and sends it back
 * through the receiver the system supplied.
 */
package android.service.translation;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.translation.TranslationCapability;
import android.view.translation.TranslationContext;
import com.android.internal.os.IResultReceiver;
import java.util.ArrayList;
import java.util.Set;
import java.util.function.Consumer;

/** A service that translates for apps; the system passes their requests on to it, on its main thread. */
public abstract class TranslationService extends Service {
  private static final String TAG = "TranslationService";
  public static final String SERVICE_INTERFACE = "android.service.translation.TranslationService";
  /** Result codes of the session and capability requests, and the key of the capabilities. */
  public static final int STATUS_SYNC_CALL_SUCCESS = 1;
  public static final int STATUS_SYNC_CALL_FAIL = 2;
  public static final String EXTRA_CAPABILITIES = "translation_capabilities";

  /**
   * Tied to the main looper, so anything posted to it runs on the main thread.
   */
  final Handler mHandler = new Handler(Looper.getMainLooper());
  private final ITranslationService mInterface = new TranslationService$1(this);

  @Override
  public final IBinder onBind(Intent intent) {
    // A bind with any other action gets null.
    return SERVICE_INTERFACE.equals(intent.getAction()) ? mInterface.asBinder() : null;
  }

  /** The system is bound and will pass requests on. */
  public void onConnected() {}

  public void onDisconnected() {}

  /** Makes a session that translates as translationContext says; callback hears whether it was made. */
  public abstract void onCreateTranslationSession(TranslationContext translationContext, int sessionId,
      Consumer<Boolean> callback);

  /** Answers callback with what the service can translate between the two data formats. */
  public abstract void onTranslationCapabilitiesRequest(int sourceFormat, int targetFormat,
      Consumer<Set<TranslationCapability>> callback);

  // The system's callback takes capability updates, which this service does not send.
  void handleOnConnected(IBinder callback) {
    onConnected();
  }

  void handleOnCreateTranslationSession(TranslationContext translationContext, int sessionId,
      IResultReceiver resultReceiver) {
    // The result goes back only when the subclass calls the callback, which can happen later and
    // on any thread.
    onCreateTranslationSession(translationContext, sessionId, created -> {
      try {
        // true becomes STATUS_SYNC_CALL_SUCCESS and false becomes STATUS_SYNC_CALL_FAIL, and no
        // data bundle is sent.
        resultReceiver.send(created ? STATUS_SYNC_CALL_SUCCESS : STATUS_SYNC_CALL_FAIL, null);
      } catch (RemoteException e) {
        // A failed send is only logged, so the subclass's callback never throws because of it.
        Log.w(TAG, "Could not report session " + sessionId + ": " + e);
      }
    });
  }

  void handleOnTranslationCapabilitiesRequest(int sourceFormat, int targetFormat, ResultReceiver resultReceiver) {
    onTranslationCapabilitiesRequest(sourceFormat, targetFormat, capabilities -> {
      Bundle bundle = new Bundle();
      // The set is copied into a list so that it can travel as a ParceledListSlice under
      // EXTRA_CAPABILITIES.
      bundle.putParcelable(EXTRA_CAPABILITIES, new ParceledListSlice<>(new ArrayList<>(capabilities)));
      // This path always reports success, even when the set is empty.
      resultReceiver.send(STATUS_SYNC_CALL_SUCCESS, bundle);
    });
  }
}
