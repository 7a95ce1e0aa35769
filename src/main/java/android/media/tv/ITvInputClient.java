/*
 * Defines the one-way binder channel by which the TV input manager service reports session events
 * to an app. Proxy writes the interface token, then each event's arguments, then the seq, and
 * sends without waiting for a reply. Stub checks the token and reads the same fields in the same
 * order before calling the matching method. Each event carries the seq the app chose at
 * createSession, which is how the receiver finds the session.
 */
package android.media.tv;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The app's side of the TV input manager service: session events, by the session's sequence number. */
public interface ITvInputClient extends IInterface {
  /**
   * Written as the interface token by Proxy and checked by Stub, so both ends must use the same
   * string.
   */
  String DESCRIPTOR = "android.media.tv.ITvInputClient";

  void onSessionCreated(String inputId, int token, int seq) throws RemoteException;

  void onCueingMessageAvailability(boolean available, int seq) throws RemoteException;

  void onTimeShiftMode(int mode, int seq) throws RemoteException;

  void onAvailableSpeeds(float[] speeds, int seq) throws RemoteException;

  void onTuned(Uri channelUri, int seq) throws RemoteException;

  void onTvMessage(int type, Bundle data, int seq) throws RemoteException;

  void onRecordingStopped(Uri recordedProgramUri, int seq) throws RemoteException;

  void onError(int error, int seq) throws RemoteException;

  void onBroadcastInfoResponse(BroadcastInfoResponse response, int seq) throws RemoteException;

  /** Local side: receives the events through onTransact. */
  abstract class Stub extends Binder implements ITvInputClient {
    /**
     * The codes are consecutive from FIRST_CALL_TRANSACTION; the range check in onTransact and its
     * default branch rely on that, so a new event needs a code after the last one and a wider
     * check.
     */
    static final int TRANSACTION_onSessionCreated = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onCueingMessageAvailability = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onTimeShiftMode = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onAvailableSpeeds = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onTuned = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onTvMessage = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onRecordingStopped = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_onBroadcastInfoResponse = IBinder.FIRST_CALL_TRANSACTION + 8;

    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
      // finds it.
      attachInterface(this, DESCRIPTOR);
    }

    public static ITvInputClient asInterface(IBinder obj) {
      if (obj == null) {
        // A null binder gives a null client rather than a proxy.
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the Stub itself is returned and calls skip parceling; otherwise a
      // Proxy wraps the binder.
      return iin instanceof ITvInputClient client ? client : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code < TRANSACTION_onSessionCreated || code > TRANSACTION_onBroadcastInfoResponse) {
        // Codes outside the event range, such as the binder's own system codes, go to Binder's
        // handling.
        return super.onTransact(code, data, reply, flags);
      }
      // Checked once for all events, after the range check, so only event codes are checked.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        // Within each call the arguments are read in the order the Proxy method writes them, with
        // seq last because send appends it.
        case TRANSACTION_onSessionCreated ->
            onSessionCreated(data.readString(), data.readInt(), data.readInt());
        case TRANSACTION_onCueingMessageAvailability ->
            onCueingMessageAvailability(data.readBoolean(), data.readInt());
        case TRANSACTION_onTimeShiftMode -> onTimeShiftMode(data.readInt(), data.readInt());
        case TRANSACTION_onAvailableSpeeds -> onAvailableSpeeds(data.createFloatArray(), data.readInt());
        case TRANSACTION_onTuned -> onTuned(data.readTypedObject(Uri.CREATOR), data.readInt());
        case TRANSACTION_onTvMessage ->
            onTvMessage(data.readInt(), data.readTypedObject(Bundle.CREATOR), data.readInt());
        case TRANSACTION_onRecordingStopped ->
            onRecordingStopped(data.readTypedObject(Uri.CREATOR), data.readInt());
        case TRANSACTION_onError -> onError(data.readInt(), data.readInt());
        // Only the last code reaches this branch, since the range check has already excluded every
        // other value.
        default -> onBroadcastInfoResponse(
            data.readTypedObject(BroadcastInfoResponse.CREATOR), data.readInt());
      }
      // Nothing is written to reply, because calls arrive one-way and no caller reads a result.
      return true;
    }

    /** Remote side: sends each event one-way across the binder. */
    private static class Proxy implements ITvInputClient {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Every outgoing parcel starts with the interface token that Stub.onTransact enforces.
       */
      private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      private void send(int code, Parcel data, int seq) throws RemoteException {
        // seq goes last, after the event's own fields, matching the order of the Stub's reads.
        data.writeInt(seq);
        try {
          // FLAG_ONEWAY returns without waiting for the receiver, so failures on its side never
          // come back here.
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Recycled even when transact throws; the parcel must not be touched after send.
          data.recycle();
        }
      }

      @Override
      public void onSessionCreated(String inputId, int token, int seq) throws RemoteException {
        Parcel data = start();
        data.writeString(inputId);
        data.writeInt(token);
        send(TRANSACTION_onSessionCreated, data, seq);
      }

      @Override
      public void onCueingMessageAvailability(boolean available, int seq) throws RemoteException {
        Parcel data = start();
        data.writeBoolean(available);
        send(TRANSACTION_onCueingMessageAvailability, data, seq);
      }

      @Override
      public void onTimeShiftMode(int mode, int seq) throws RemoteException {
        Parcel data = start();
        data.writeInt(mode);
        send(TRANSACTION_onTimeShiftMode, data, seq);
      }

      @Override
      public void onAvailableSpeeds(float[] speeds, int seq) throws RemoteException {
        Parcel data = start();
        data.writeFloatArray(speeds);
        send(TRANSACTION_onAvailableSpeeds, data, seq);
      }

      @Override
      public void onTuned(Uri channelUri, int seq) throws RemoteException {
        Parcel data = start();
        // writeTypedObject records whether the Uri is null, and readTypedObject on the other side
        // restores that.
        data.writeTypedObject(channelUri, 0);
        send(TRANSACTION_onTuned, data, seq);
      }

      @Override
      public void onTvMessage(int type, Bundle message, int seq) throws RemoteException {
        Parcel data = start();
        data.writeInt(type);
        data.writeTypedObject(message, 0);
        send(TRANSACTION_onTvMessage, data, seq);
      }

      @Override
      public void onRecordingStopped(Uri recordedProgramUri, int seq) throws RemoteException {
        Parcel data = start();
        data.writeTypedObject(recordedProgramUri, 0);
        send(TRANSACTION_onRecordingStopped, data, seq);
      }

      @Override
      public void onError(int error, int seq) throws RemoteException {
        Parcel data = start();
        data.writeInt(error);
        send(TRANSACTION_onError, data, seq);
      }

      @Override
      public void onBroadcastInfoResponse(BroadcastInfoResponse response, int seq)
          throws RemoteException {
        Parcel data = start();
        data.writeTypedObject(response, 0);
        send(TRANSACTION_onBroadcastInfoResponse, data, seq);
      }
    }
  }
}
