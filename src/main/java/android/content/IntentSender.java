/*
 * Wraps an IIntentSender so apps can pass a send target through parcels as a strong binder and
 * fire intents at it. sendIntent makes the one-way send and then notifies the optional OnFinished
 * listener, either directly or through a handler.
 */
package android.content;

import android.os.AndroidException;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** A target that intents may be sent to on its owner's behalf, from any process. */
public class IntentSender implements Parcelable {
  public static final Parcelable.Creator<IntentSender> CREATOR = new Parcelable.Creator<IntentSender>() {
    @Override
    public IntentSender createFromParcel(Parcel in) {
      // The binder goes through asInterface, so a target in this process is used directly and any
      // other target gets a Proxy.
      return new IntentSender(IIntentSender.Stub.asInterface(in.readStrongBinder()));
    }

    @Override
    public IntentSender[] newArray(int size) {
      return new IntentSender[size];
    }
  };

  private final IIntentSender mTarget;

  public IntentSender(IIntentSender target) {
    mTarget = target;
  }

  /** Sends intent with code to the target; onFinished, where given, hears of it on handler. */
  public void sendIntent(Context context, int code, Intent intent, OnFinished onFinished, Handler handler)
      throws SendIntentException {
    try {
      // Only the code and intent are passed; the resolved type, allowlist token, finished
      // receiver, required permission and options all go as null.
      mTarget.send(code, intent, null, null, null, null, null);
    } catch (RemoteException e) {
      throw new SendIntentException(e);
    }
    if (onFinished != null) {
      Runnable finished = () -> onFinished.onSendFinished(this, intent, code, null, null);
      // With no handler, the listener runs on the calling thread before sendIntent returns. With a
      // handler, it is posted to that handler's thread.
      if (handler == null) {
        finished.run();
      } else {
        handler.post(finished);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeStrongBinder(mTarget.asBinder());
  }

  /** Hears that an intent was sent. */
  public interface OnFinished {
    void onSendFinished(IntentSender intentSender, Intent intent, int resultCode, String resultData,
        android.os.Bundle resultExtras);
  }

  /** The intent could not be sent. */
  public static class SendIntentException extends AndroidException {
    public SendIntentException(Exception cause) {
      super(cause.getMessage(), cause);
    }
  }
}
