/*
 * Posts each list of events to the handler's looper as one message with the chosen what, then, on
 * that looper, calls handleEvent for every event in list order.
 */
package com.android.car.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.List;

/** Hands lists of events, one message each, to a looper, and handles each event there in order. */
public abstract class SingleMessageHandler<T> implements Handler.Callback {
  private final Handler mHandler;
  private final int mHandledMessageWhat;

  /** Handles message 0 on the main looper. */
  protected SingleMessageHandler() {
    this(Looper.getMainLooper(), 0);
  }

  public SingleMessageHandler(Looper looper, int handledMessage) {
    mHandledMessageWhat = handledMessage;
    mHandler = new Handler(looper, this);
  }

  protected abstract void handleEvent(T event);

  public void sendEvents(List<T> events) {
    mHandler.sendMessage(mHandler.obtainMessage(mHandledMessageWhat, events));
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean handleMessage(Message msg) {
    if (msg.what != mHandledMessageWhat) {
      // Returning false lets the Handler handle a message with any other what itself.
      return false;
    }
    // msg.obj is the list passed to sendEvents, so it must hold only T.
    for (T event : (List<T>) msg.obj) {
      handleEvent(event);
    }
    return true;
  }
}
