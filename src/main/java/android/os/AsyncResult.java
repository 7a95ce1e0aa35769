package android.os;

/** The outcome of an asynchronous call, carried as a Message's obj. */
public class AsyncResult {
  public Object userObj;
  public Throwable exception;
  public Object result;

  public AsyncResult(Object uo, Object r, Throwable ex) {
    userObj = uo;
    result = r;
    exception = ex;
  }
}
