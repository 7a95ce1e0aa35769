/*
 * Defines the binder calls that the interactive app manager service makes back into the app. Each
 * call carries the int seq the app chose when it asked for the session. Stub turns incoming
 * transactions into calls on the local object, and Proxy packs the arguments into a Parcel and
 * sends them one-way. Both sides must agree on the transaction codes and on the field order:
 * interface token first, then the arguments in declaration order, then seq last.
 */
package android.media.tv.interactive;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The app's side of the interactive app manager service: session requests, by sequence number. */
public interface ITvInteractiveAppClient extends IInterface {
  String DESCRIPTOR = "android.media.tv.interactive.ITvInteractiveAppClient";

  void onSessionCreated(String iAppServiceId, int token, int seq) throws RemoteException;

  void onRequestAvailableSpeeds(int seq) throws RemoteException;

  void onRequestStartRecording(String requestId, Uri programUri, int seq) throws RemoteException;

  void onRequestStopRecording(String recordingId, int seq) throws RemoteException;

  void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri, Uri programUri,
      Bundle params, int seq) throws RemoteException;

  void onRequestTvRecordingInfo(String recordingId, int seq) throws RemoteException;

  void onRequestTvRecordingInfoList(int type, int seq) throws RemoteException;

  /** Local side: receives the requests through onTransact. */
  abstract class Stub extends Binder implements ITvInteractiveAppClient {
    /**
     * The codes run without gaps from FIRST_CALL_TRANSACTION. The range check and the default
     * branch in onTransact rely on this, so a new method needs the next number and its own case.
     */
    static final int TRANSACTION_onSessionCreated = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onRequestAvailableSpeeds = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onRequestStartRecording = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onRequestStopRecording = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onRequestScheduleRecording = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onRequestTvRecordingInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onRequestTvRecordingInfoList = IBinder.FIRST_CALL_TRANSACTION + 6;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * When obj lives in this process, the local object itself is returned and calls skip
     * parceling. Otherwise obj is wrapped in a Proxy. A null binder gives null.
     */
    public static ITvInteractiveAppClient asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ITvInteractiveAppClient client ? client : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Codes outside the seven, such as Binder's own interface query code, go to Binder's
      // handling. Codes inside the range must carry this interface's token, or enforceInterface
      // throws.
      if (code < TRANSACTION_onSessionCreated || code > TRANSACTION_onRequestTvRecordingInfoList) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        // Java evaluates arguments left to right, so the reads follow Proxy's write order: service
        // id, then token, then seq.
        case TRANSACTION_onSessionCreated ->
            onSessionCreated(data.readString(), data.readInt(), data.readInt());
        case TRANSACTION_onRequestAvailableSpeeds -> onRequestAvailableSpeeds(data.readInt());
        case TRANSACTION_onRequestStartRecording -> onRequestStartRecording(data.readString(),
            data.readTypedObject(Uri.CREATOR), data.readInt());
        case TRANSACTION_onRequestStopRecording ->
            onRequestStopRecording(data.readString(), data.readInt());
        case TRANSACTION_onRequestScheduleRecording -> onRequestScheduleRecording(data.readString(),
            data.readString(), data.readTypedObject(Uri.CREATOR), data.readTypedObject(Uri.CREATOR),
            data.readTypedObject(Bundle.CREATOR), data.readInt());
        case TRANSACTION_onRequestTvRecordingInfo ->
            onRequestTvRecordingInfo(data.readString(), data.readInt());
        // Reached only by TRANSACTION_onRequestTvRecordingInfoList, because the range check above
        // has already ruled out every other code.
        default -> onRequestTvRecordingInfoList(data.readInt(), data.readInt());
      }
      // Nothing is written to reply, since Proxy sends every call one-way with no reply parcel.
      return true;
    }

    /** Remote side: sends each request one-way across the binder. */
    private static class Proxy implements ITvInteractiveAppClient {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Every transaction starts with the interface token so that enforceInterface in the
       * receiving onTransact passes.
       */
      private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      /**
       * Appends seq as the last field, matching onTransact, which reads seq last for every code.
       * FLAG_ONEWAY makes transact return without waiting, so exceptions on the receiving side
       * never come back here. The parcel is recycled even if transact throws, so each Parcel from
       * start must reach send exactly once.
       */
      private void send(int code, Parcel data, int seq) throws RemoteException {
        data.writeInt(seq);
        try {
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSessionCreated(String iAppServiceId, int token, int seq) throws RemoteException {
        Parcel data = start();
        data.writeString(iAppServiceId);
        data.writeInt(token);
        send(TRANSACTION_onSessionCreated, data, seq);
      }

      @Override
      public void onRequestAvailableSpeeds(int seq) throws RemoteException {
        send(TRANSACTION_onRequestAvailableSpeeds, start(), seq);
      }

      @Override
      public void onRequestStartRecording(String requestId, Uri programUri, int seq)
          throws RemoteException {
        Parcel data = start();
        data.writeString(requestId);
        // writeTypedObject writes a null marker or the object, so a null programUri arrives as
        // null through readTypedObject.
        data.writeTypedObject(programUri, 0);
        send(TRANSACTION_onRequestStartRecording, data, seq);
      }

      @Override
      public void onRequestStopRecording(String recordingId, int seq) throws RemoteException {
        Parcel data = start();
        data.writeString(recordingId);
        send(TRANSACTION_onRequestStopRecording, data, seq);
      }

      @Override
      public void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri,
          Uri programUri, Bundle params, int seq) throws RemoteException {
        Parcel data = start();
        data.writeString(requestId);
        data.writeString(inputId);
        data.writeTypedObject(channelUri, 0);
        data.writeTypedObject(programUri, 0);
        data.writeTypedObject(params, 0);
        send(TRANSACTION_onRequestScheduleRecording, data, seq);
      }

      @Override
      public void onRequestTvRecordingInfo(String recordingId, int seq) throws RemoteException {
        Parcel data = start();
        data.writeString(recordingId);
        send(TRANSACTION_onRequestTvRecordingInfo, data, seq);
      }

      @Override
      public void onRequestTvRecordingInfoList(int type, int seq) throws RemoteException {
        Parcel data = start();
        data.writeInt(type);
        send(TRANSACTION_onRequestTvRecordingInfoList, data, seq);
      }
    }
  }
}
