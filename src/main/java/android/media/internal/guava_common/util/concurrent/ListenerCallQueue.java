/*
 * Each listener has its own queue. enqueue appends an event to every queue under the outer lock,
 * and dispatch copies the list of queues and hands each queue to its executor. A running flag per
 * queue keeps at most one drain in flight, which gives the per-listener ordering. A listener added
 * later sees only the events enqueued after it.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Queues events for listeners and delivers them on each listener's executor, one at a time and in
 * the order enqueued. enqueue only records; dispatch, called outside the caller's locks, delivers.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
final class ListenerCallQueue<L> {
  private static final Logger logger = Logger.getLogger(ListenerCallQueue.class.getName());

  /** One call on a listener. */
  interface Event<L> {
    void call(L listener);
  }

  private final List<PerListenerQueue<L>> listeners = new ArrayList<>();

  synchronized void addListener(L listener, Executor executor) {
    listeners.add(new PerListenerQueue<>(Preconditions.checkNotNull(listener), Preconditions.checkNotNull(executor)));
  }

  synchronized void enqueue(Event<L> event) {
    for (PerListenerQueue<L> queue : listeners) {
      queue.add(event);
    }
  }

  void dispatch() {
    List<PerListenerQueue<L>> queues;
    synchronized (this) {
      // Copied under the lock, so executors are called without holding it and addListener can
      // proceed meanwhile.
      queues = new ArrayList<>(listeners);
    }
    for (PerListenerQueue<L> queue : queues) {
      queue.dispatch();
    }
  }

  private static final class PerListenerQueue<L> implements Runnable {
    final L listener;
    final Executor executor;
    final Queue<Event<L>> waiting = new ArrayDeque<>();
    boolean running;

    PerListenerQueue(L listener, Executor executor) {
      this.listener = listener;
      this.executor = executor;
    }

    synchronized void add(Event<L> event) {
      waiting.add(event);
    }

    void dispatch() {
      synchronized (this) {
        // Already draining: the running loop will pick up the new events, so no second submission
        // is needed.
        if (running || waiting.isEmpty()) {
          return;
        }
        running = true;
      }
      try {
        executor.execute(this);
      } catch (RuntimeException e) {
        synchronized (this) {
          // Reset so that a later dispatch can try again; the events stay queued.
          running = false;
        }
        logger.log(Level.SEVERE, "Exception while running callbacks for " + listener + " on " + executor, e);
      }
    }

    @Override
    public void run() {
      while (true) {
        Event<L> event;
        synchronized (this) {
          event = waiting.poll();
          if (event == null) {
            // Cleared in the same locked block that found the queue empty, so an event added after
            // this leads the next dispatch to start a new drain.
            running = false;
            return;
          }
        }
        try {
          event.call(listener);
        } catch (RuntimeException e) {
          // A throwing listener is logged, and the loop goes on to the next event.
          logger.log(Level.SEVERE, "Exception while executing callback: " + listener + " " + event, e);
        }
      }
    }
  }
}
