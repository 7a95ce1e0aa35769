/*
 * A receiver made with a public constructor is local and runs onReceiveResult itself, either
 * posted to its handler or inline. When it is written to a Parcel, it creates a binder stub once,
 * and that stub routes incoming sends back into this object's send. The receiving process rebuilds
 * a non-local receiver whose send goes across that binder.
 */
package android.os;

import com.android.internal.os.IResultReceiver;

/**
 * Receives a result code and its data. Written to a Parcel, it travels as a binder, so that the
 * receiving side's send reaches this object.
 */
public class ResultReceiver implements Parcelable {
  public static final Parcelable.Creator<ResultReceiver> CREATOR =
      new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
          return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
          return new ResultReceiver[size];
        }
      };

  /**
   * True only for receivers built by a public constructor. In send, it decides between local
   * delivery and forwarding over mReceiver.
   */
  private final boolean mLocal;
  private final Handler mHandler;
  /**
   * For a local receiver, stays null until the first writeToParcel. For one read from a Parcel, it
   * is set at construction.
   */
  private IResultReceiver mReceiver;

  /** Results are handled on handler's thread, or in the sender's thread where handler is null. */
  public ResultReceiver(Handler handler) {
    mLocal = true;
    mHandler = handler;
  }

  /** A receiver that handles each result in the sender's thread. */
  public ResultReceiver() {
    this((Handler) null);
  }

  private ResultReceiver(Parcel in) {
    mLocal = false;
    mHandler = null;
    mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
  }

  public void send(int resultCode, Bundle resultData) {
    // A local receiver never touches mReceiver, so send works both before and after it is
    // parcelled.
    if (mLocal) {
      if (mHandler != null) {
        mHandler.post(() -> onReceiveResult(resultCode, resultData));
      } else {
        onReceiveResult(resultCode, resultData);
      }
      return;
    }
    try {
      mReceiver.send(resultCode, resultData);
    } catch (RemoteException e) {
      // The receiving process is gone; nobody is left to take the result.
    }
  }

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  /** Subclasses take the result here. */
  protected void onReceiveResult(int resultCode, Bundle resultData) {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Locked so that two threads parcelling at once create one stub. Later writes reuse it, so
    // every copy reaches the same receiver.
    synchronized (this) {
      if (mReceiver == null) {
        mReceiver = new IResultReceiver.Stub() {
          @Override
          public void send(int resultCode, Bundle resultData) {
            ResultReceiver.this.send(resultCode, resultData);
          }
        };
      }
      // A receiver read from a Parcel writes the binder it was given, which passes the original
      // endpoint on.
      out.writeStrongBinder(mReceiver.asBinder());
    }
  }
}
