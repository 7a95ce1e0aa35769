/*
 * Runs doInBackground on a shared pool of daemon threads, then hands its result to onPostExecute
 * through a Handler on the main Looper.
 */
package android.os;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Work run off the calling thread. */
public abstract class AsyncTask<Params, Progress, Result> {
  /** Runs tasks in parallel, on background threads that end when idle. */
  public static final Executor THREAD_POOL_EXECUTOR;

  static {
    // Core and maximum size are both 4 and the queue is unbounded, so at most four tasks run at
    // once and the rest wait. Because core time-out is allowed, idle threads end after 30 seconds,
    // and as daemons they never keep the JVM alive.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
        4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
          Thread t = new Thread(r, "AsyncTask");
          t.setDaemon(true);
          return t;
        });
    executor.allowCoreThreadTimeOut(true);
    THREAD_POOL_EXECUTOR = executor;
  }

  protected abstract Result doInBackground(Params... params);

  /** Runs on the main thread with what doInBackground returned. */
  protected void onPostExecute(Result result) {}

  /** Runs doInBackground on the pool, then onPostExecute on the main thread. */
  @SafeVarargs
  public final AsyncTask<Params, Progress, Result> execute(Params... params) {
    Handler main = new Handler(Looper.getMainLooper());
    THREAD_POOL_EXECUTOR.execute(() -> {
      Result result = doInBackground(params);
      // If doInBackground throws, this post is never made, so onPostExecute does not run.
      main.post(() -> onPostExecute(result));
    });
    return this;
  }
}
