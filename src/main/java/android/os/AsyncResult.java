/*
 * Holds a call's result or exception together with the caller's own object.
 */
package android.os;

/** The outcome of an asynchronous call, carried as a Message's obj. */
public class AsyncResult {
  public Object userObj;
  public Throwable exception;
  public Object result;

  /** Puts the outcome in m.obj, keeping what m.obj held as the userObj; returns that outcome. */
  public static AsyncResult forMessage(Message m, Object r, Throwable ex) {
    AsyncResult ret = new AsyncResult(m.obj, r, ex);
    // Whatever m.obj held before becomes ret.userObj, and m.obj now points to ret, so the handler
    // finds both in one place.
    m.obj = ret;
    return ret;
  }

  public AsyncResult(Object uo, Object r, Throwable ex) {
    userObj = uo;
    result = r;
    exception = ex;
  }
}
