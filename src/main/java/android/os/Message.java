/*
 * Message carries a code, two ints, an object and a lazily created Bundle to a Handler, or carries
 * a Runnable instead. Handler sets target, and Looper uses when and next to keep the message in
 * its sorted queue.
 */
package android.os;

/** A message for a Handler: a code and arguments, or a Runnable to run. */
public final class Message {
  public int what;
  public int arg1;
  public int arg2;
  public Object obj;
  /**
   * target, callback, when and next are package-private: Handler sets the first two, and Looper
   * sets when and links next while the message is queued.
   */
  Handler target;
  Runnable callback;
  long when;
  Message next;
  private Bundle data;

  public Message() {}

  public static Message obtain() {
    return new Message();
  }

  public static Message obtain(Handler h, int what, int arg1, int arg2, Object obj) {
    Message m = new Message();
    m.target = h;
    m.what = what;
    m.arg1 = arg1;
    m.arg2 = arg2;
    m.obj = obj;
    return m;
  }

  public static Message obtain(Handler h, Runnable callback) {
    Message m = new Message();
    m.target = h;
    m.callback = callback;
    return m;
  }

  public Handler getTarget() {
    return target;
  }

  public Runnable getCallback() {
    return callback;
  }

  public long getWhen() {
    return when;
  }

  public Bundle getData() {
    // getData creates an empty Bundle on first use, whereas peekData returns null until data is
    // set.
    if (data == null) {
      data = new Bundle();
    }
    return data;
  }

  public Bundle peekData() {
    return data;
  }

  public void setData(Bundle data) {
    this.data = data;
  }

  /** Sends this message to the Handler that obtained it. */
  public void sendToTarget() {
    // Needs a target, which the obtain forms that take a Handler set; the message is queued with
    // zero delay.
    target.sendMessage(this);
  }

  public void recycle() {}

  @Override
  public String toString() {
    return "{ what=" + what + " arg1=" + arg1 + " arg2=" + arg2 + " obj=" + obj + " }";
  }
}
