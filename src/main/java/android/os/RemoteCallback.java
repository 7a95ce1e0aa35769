/*
 * A RemoteCallback comes in two forms. The local form, built with a listener, owns a binder stub
 * that forwards incoming calls back to its own sendResult. The unparcelled form holds only the
 * proxy to that stub. sendResult on the unparcelled form crosses the binder, while the local form
 * delivers to the listener directly or through the handler. writeToParcel always writes the
 * binder, so parcelling either form passes the same endpoint on.
 */
package android.os;

/**
 * A callback that another process can call with a Bundle. Written to a Parcel, it travels as a
 * binder, so that the receiving side's sendResult reaches this object's listener.
 */
public final class RemoteCallback implements Parcelable {
  /** Takes the result. */
  public interface OnResultListener {
    void onResult(Bundle result);
  }

  public static final Parcelable.Creator<RemoteCallback> CREATOR =
      new Parcelable.Creator<RemoteCallback>() {
        @Override
        public RemoteCallback createFromParcel(Parcel in) {
          // The rebuilt side gets no listener, so its sendResult forwards through this interface.
          return new RemoteCallback(IRemoteCallback.Stub.asInterface(in.readStrongBinder()));
        }

        @Override
        public RemoteCallback[] newArray(int size) {
          return new RemoteCallback[size];
        }
      };

  private final OnResultListener mListener;
  private final Handler mHandler;
  private final IRemoteCallback mCallback;

  public RemoteCallback(OnResultListener listener) {
    this(listener, null);
  }

  /** The listener runs on handler's thread, or in the sender's thread where handler is null. */
  public RemoteCallback(OnResultListener listener, Handler handler) {
    mListener = listener;
    mHandler = handler;
    // This stub is what travels in the Parcel. Calls that arrive on it land in the local
    // sendResult below, where mListener is set.
    mCallback = new IRemoteCallback.Stub() {
      @Override
      public void sendResult(Bundle data) {
        RemoteCallback.this.sendResult(data);
      }
    };
  }

  private RemoteCallback(IRemoteCallback callback) {
    mListener = null;
    mHandler = null;
    mCallback = callback;
  }

  public void sendResult(Bundle result) {
    // The private constructor leaves the listener null, so an unparcelled callback takes this
    // branch.
    if (mListener == null) {
      try {
        mCallback.sendResult(result);
      } catch (RemoteException e) {
        // The receiving process is gone; nobody is left to take the result.
      }
    } else if (mHandler != null) {
      mHandler.post(() -> mListener.onResult(result));
    } else {
      mListener.onResult(result);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeStrongBinder(mCallback.asBinder());
  }
}
