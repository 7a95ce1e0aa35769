/*
 * Handler queues messages on one looper and has that looper's thread hand them back to it. Every
 * send reduces to sendMessageAtTime, which turns a delay into an absolute uptime, stamps this
 * handler as the target and inserts the message into the looper's time-ordered queue. Looper.loop
 * later calls dispatchMessage on the looper's thread. dispatchMessage picks the posted Runnable,
 * the Callback or handleMessage. Removal and lookup match only messages whose target is this
 * handler, so handlers that share a looper never touch each other's entries.
 */
package android.os;

/** Sends messages and Runnables to a Looper's queue, and handles them on the looper's thread. */
public class Handler {
  /** Handles a message before the Handler's own handleMessage; true means it was handled. */
  public interface Callback {
    boolean handleMessage(Message msg);
  }

  /**
   * Fixed at construction; every send, removal and lookup goes to this looper's queue.
   */
  final Looper mLooper;
  final Callback mCallback;

  /** A handler on the calling thread's looper. */
  public Handler() {
    this((Callback) null);
  }

  /**
   * Binds to the calling thread's looper, so that thread must already have called Looper.prepare,
   * or the constructor throws.
   */
  public Handler(Callback callback) {
    mLooper = Looper.myLooper();
    if (mLooper == null) {
      throw new RuntimeException(
          "Can't create handler inside thread " + Thread.currentThread() + " that has not called Looper.prepare()");
    }
    mCallback = callback;
  }

  public Handler(Looper looper) {
    this(looper, null);
  }

  /**
   * Takes the looper as given, with none of the calling-thread check that the constructors above
   * make.
   */
  public Handler(Looper looper, Callback callback) {
    mLooper = looper;
    mCallback = callback;
  }

  public final Looper getLooper() {
    return mLooper;
  }

  /** Subclasses handle their messages here. */
  public void handleMessage(Message msg) {}

  /**
   * Precedence is Runnable, then Callback, then handleMessage. A posted message never reaches the
   * other two. A Callback that returns true keeps the message from handleMessage, and one that
   * returns false passes it on.
   */
  public void dispatchMessage(Message msg) {
    if (msg.callback != null) {
      msg.callback.run();
    } else if (mCallback == null || !mCallback.handleMessage(msg)) {
      handleMessage(msg);
    }
  }

  /**
   * Each obtained message has this handler as target, so sendToTarget sends it back here.
   */
  public final Message obtainMessage() {
    return Message.obtain(this, 0, 0, 0, null);
  }

  public final Message obtainMessage(int what) {
    return Message.obtain(this, what, 0, 0, null);
  }

  public final Message obtainMessage(int what, Object obj) {
    return Message.obtain(this, what, 0, 0, obj);
  }

  public final Message obtainMessage(int what, int arg1, int arg2) {
    return Message.obtain(this, what, arg1, arg2, null);
  }

  public final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
    return Message.obtain(this, what, arg1, arg2, obj);
  }

  /**
   * The Runnable rides in the message's callback field, which is what dispatchMessage runs and
   * removeCallbacks matches on.
   */
  public final boolean post(Runnable r) {
    return sendMessageDelayed(Message.obtain(this, r), 0);
  }

  public final boolean postDelayed(Runnable r, long delayMillis) {
    return sendMessageDelayed(Message.obtain(this, r), delayMillis);
  }

  public final boolean sendMessage(Message msg) {
    return sendMessageDelayed(msg, 0);
  }

  public final boolean sendEmptyMessage(int what) {
    return sendMessage(obtainMessage(what));
  }

  public final boolean sendMessageDelayed(Message msg, long delayMillis) {
    // Negative delays are clamped to zero: a delay of -50 at uptime 1000 gives 1000, never 950.
    // Because the queue puts equal times after existing ones, such a message cannot overtake
    // messages already due at 1000.
    return sendMessageAtTime(msg, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
  }

  /** Queues msg to be handled at uptimeMillis; false where the looper has quit. */
  public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
    // The target is overwritten here, even on a message that another handler obtained, so this
    // handler is the one that dispatches it and that remove and has match it against.
    msg.target = this;
    return mLooper.enqueue(msg, uptimeMillis);
  }

  public final void removeMessages(int what) {
    // Only plain messages match; posted Runnables have what 0 and are skipped even when removing
    // what 0.
    mLooper.remove(this, m -> m.callback == null && m.what == what);
  }

  public final void removeCallbacks(Runnable r) {
    // Matches by reference, so only the very Runnable instance that was posted is removed, every
    // queued copy of it.
    mLooper.remove(this, m -> m.callback == r);
  }

  public final boolean hasMessages(int what) {
    // Looks only at this handler's plain messages that are still queued, not at any that have
    // already been dispatched.
    return mLooper.has(this, m -> m.callback == null && m.what == what);
  }
}
