/*
 * Looper keeps one queue per thread as a list of messages sorted by due time. loop hands each due
 * message to its target handler until quitSafely or an interrupt ends it. enqueue, remove, has,
 * next and quitSafely all synchronize on the looper; enqueue and quitSafely notify the thread
 * waiting in next so that it rechecks the head. The main looper is created on first request on a
 * daemon thread, and the requesting caller blocks until that thread has published it.
 */
package android.os;

/**
 * Runs the messages of one thread's queue, in the order of their times. The main looper runs on a
 * thread of its own, started when it is first asked for.
 */
public final class Looper {
  /**
   * Holds each thread's looper; prepare fills it once, and myLooper reads it.
   */
  private static final ThreadLocal<Looper> sThreadLocal = new ThreadLocal<>();
  private static Looper sMainLooper;

  private final Thread mThread;
  /**
   * Head of a singly linked list sorted by when, ascending; messages with equal times keep the
   * order they arrived in.
   */
  private Message mMessages;
  /**
   * Once set it stays set: enqueue refuses new messages, and next ends the loop once nothing is
   * due.
   */
  private boolean mQuitting;

  private Looper() {
    mThread = Thread.currentThread();
  }

  /** Gives the calling thread a looper; loop() then runs its messages. */
  public static void prepare() {
    if (sThreadLocal.get() != null) {
      throw new RuntimeException("Only one Looper may be created per thread");
    }
    sThreadLocal.set(new Looper());
  }

  public static Looper myLooper() {
    return sThreadLocal.get();
  }

  /**
   * Synchronizing on the class makes sure only one main thread is started. The caller holds ready
   * while starting the thread and waits on it, and the while loop covers spurious wakeups, so this
   * returns only after sMainLooper is set. Being a daemon, the thread does not keep the JVM alive.
   */
  public static synchronized Looper getMainLooper() {
    if (sMainLooper == null) {
      Object ready = new Object();
      Thread main = new Thread(() -> {
        prepare();
        synchronized (ready) {
          // Published under ready's lock, so it can happen only once the caller has released the
          // lock by waiting, and the notify cannot be missed.
          sMainLooper = myLooper();
          ready.notifyAll();
        }
        loop();
      }, "main");
      main.setDaemon(true);
      synchronized (ready) {
        main.start();
        while (sMainLooper == null) {
          try {
            ready.wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
          }
        }
      }
    }
    return sMainLooper;
  }

  /** Runs the calling thread's messages until its looper quits. */
  public static void loop() {
    Looper me = myLooper();
    if (me == null) {
      throw new RuntimeException("No Looper; Looper.prepare() wasn't called on this thread.");
    }
    Message msg;
    while ((msg = me.next()) != null) {
      // target is never null here: sendMessageAtTime sets it before enqueue.
      msg.target.dispatchMessage(msg);
    }
  }

  public Thread getThread() {
    return mThread;
  }

  public boolean isCurrentThread() {
    return Thread.currentThread() == mThread;
  }

  /** Stops the loop once the messages that are due now have run. */
  public synchronized void quitSafely() {
    mQuitting = true;
    notifyAll();
  }

  synchronized boolean enqueue(Message msg, long when) {
    if (mQuitting) {
      return false;
    }
    msg.when = when;
    Message prev = null;
    Message p = mMessages;
    // Walks past every message due at or before when, so equal times queue in arrival order: with
    // times 100, 100, 200, a new 100 goes third.
    while (p != null && p.when <= when) {
      prev = p;
      p = p.next;
    }
    msg.next = p;
    if (prev == null) {
      mMessages = msg;
    } else {
      prev.next = msg;
    }
    // Wakes next, which may be sleeping until a later head and has to shorten its wait for a
    // message that is now earlier.
    notifyAll();
    return true;
  }

  synchronized void remove(Handler h, java.util.function.Predicate<Message> which) {
    Message prev = null;
    // prev advances only past kept messages, so two matches in a row are both unlinked.
    for (Message p = mMessages; p != null; p = p.next) {
      if (p.target == h && which.test(p)) {
        if (prev == null) {
          mMessages = p.next;
        } else {
          prev.next = p.next;
        }
      } else {
        prev = p;
      }
    }
  }

  synchronized boolean has(Handler h, java.util.function.Predicate<Message> which) {
    for (Message p = mMessages; p != null; p = p.next) {
      if (p.target == h && which.test(p)) {
        return true;
      }
    }
    return false;
  }

  private synchronized Message next() {
    while (true) {
      long now = SystemClock.uptimeMillis();
      // Only the head can be due, since the list is sorted; it is detached and its next cleared
      // before it is handed out.
      if (mMessages != null && mMessages.when <= now) {
        Message msg = mMessages;
        mMessages = msg.next;
        msg.next = null;
        return msg;
      }
      if (mQuitting) {
        return null;
      }
      try {
        // Here the head, if any, is due after now, so the timeout is at least 1. Zero, which means
        // waiting until notified, is used only for an empty queue.
        wait(mMessages == null ? 0 : mMessages.when - now);
      } catch (InterruptedException e) {
        // An interrupt ends the loop as quitting does.
        return null;
      }
    }
  }
}
