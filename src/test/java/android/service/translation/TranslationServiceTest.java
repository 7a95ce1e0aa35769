/*
 * Checks that TranslationService runs each call on the ITranslationService binder from onBind on
 * the main looper, in the order the calls were made. It also checks that results flow back through
 * the receivers passed in. Session creation reports success or failure through an IResultReceiver,
 * depending on what the implementation accepts. The capability request sends a Bundle holding a
 * ParceledListSlice under EXTRA_CAPABILITIES to a ResultReceiver. All hooks append to one
 * CopyOnWriteArrayList, so its order records the order of calls across threads.
 */
package android.service.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.os.Binder;
import android.os.BinderDriver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.translation.TranslationCapability;
import android.view.translation.TranslationContext;
import android.view.translation.TranslationSpec;
import com.android.internal.os.IResultReceiver;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class TranslationServiceTest {
  private static final TranslationSpec EN = new TranslationSpec("en", TranslationSpec.DATA_FORMAT_TEXT);
  private static final TranslationSpec FR = new TranslationSpec("fr", TranslationSpec.DATA_FORMAT_TEXT);

  @Test
  void eachBinderCallReachesTheServiceOnItsMainThread() throws Exception {
    List<Object> calls = new CopyOnWriteArrayList<>();
    TranslationService service = new TranslationService() {
      @Override
      public void onConnected() {
        calls.add("connected " + Looper.getMainLooper().isCurrentThread());
      }

      @Override
      public void onDisconnected() {
        calls.add("disconnected");
      }

      @Override
      public void onCreateTranslationSession(TranslationContext context, int sessionId, Consumer<Boolean> callback) {
        calls.add("session " + sessionId + " to " + context.getTargetSpec().getLanguage());
        // Accepting only positive ids makes session 3 succeed and session 0 fail, so both result
        // codes are exercised.
        callback.accept(sessionId > 0);
      }

      @Override
      public void onTranslationCapabilitiesRequest(int sourceFormat, int targetFormat,
          Consumer<Set<TranslationCapability>> callback) {
        // The capability is built from the requested formats, so the returned specs show that the
        // formats arrived.
        callback.accept(Set.of(new TranslationCapability(TranslationCapability.STATE_ON_DEVICE,
            new TranslationSpec("en", sourceFormat), new TranslationSpec("fr", targetFormat))));
      }
    };
    ITranslationService remote = ITranslationService.Stub.asInterface(
        BinderDriver.remote(service.onBind(new Intent(TranslationService.SERVICE_INTERFACE))));
    IResultReceiver sessions = new IResultReceiver.Stub() {
      @Override
      public void send(int resultCode, Bundle resultData) {
        calls.add("result " + resultCode);
      }
    };
    ResultReceiver capabilities = new ResultReceiver() {
      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        ParceledListSlice<TranslationCapability> list = resultData.getParcelable(TranslationService.EXTRA_CAPABILITIES);
        calls.addAll(list.getList());
      }
    };

    remote.onConnected(new Binder());
    remote.onCreateTranslationSession(new TranslationContext(EN, FR), 3, sessions);
    remote.onCreateTranslationSession(new TranslationContext(EN, FR), 0, sessions);
    remote.onTranslationCapabilitiesRequest(TranslationSpec.DATA_FORMAT_TEXT, TranslationSpec.DATA_FORMAT_TEXT, capabilities);
    remote.onDisconnected();
    // A task posted after all five calls runs only once the main looper has worked through them,
    // so calls is complete by the time of the assertion.
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));

    // Each result line follows its session line, so the receiver was called before the next binder
    // call was handled.
    assertEquals(List.of("connected true", "session 3 to fr", "result " + TranslationService.STATUS_SYNC_CALL_SUCCESS,
        "session 0 to fr", "result " + TranslationService.STATUS_SYNC_CALL_FAIL), calls.subList(0, 5));
    // Index 5 holds the one capability the receiver added, which must come before "disconnected"
    // at index 6.
    TranslationCapability capability = (TranslationCapability) calls.get(5);
    assertEquals(TranslationCapability.STATE_ON_DEVICE, capability.getState());
    assertEquals(FR, capability.getTargetSpec());
    assertEquals("disconnected", calls.get(6));
  }
}
