/*
 * Runs decoding on a thread of its own, with all shared state guarded by lock: fixed pools of free
 * input and output buffers used as stacks, a queue of filled inputs and a queue of decoded
 * outputs. The caller dequeues an input, fills it and queues it; the thread pairs it with a free
 * output, decodes, returns the input to its pool and queues the output; the caller takes the
 * output, and once it is done releaseOutputBuffer puts it back. The first decode failure is
 * stored, thrown from every later dequeue or queue call, and stops the thread.
 */
package android.media.internal.exo.decoder;

import java.util.ArrayDeque;

/**
 * A decoder that decodes on a thread of its own: the caller dequeues an input buffer, fills and
 * queues it, and dequeues the output once the thread has decoded it.
 */
public abstract class SimpleDecoder<
        I extends DecoderInputBuffer, O extends OutputBuffer, E extends DecoderException> {
  private final Thread decodeThread;
  private final Object lock = new Object();
  private final ArrayDeque<I> queuedInputBuffers = new ArrayDeque<>();
  private final ArrayDeque<O> queuedOutputBuffers = new ArrayDeque<>();
  private final I[] availableInputBuffers;
  private final O[] availableOutputBuffers;
  private int availableInputBufferCount;
  private int availableOutputBufferCount;
  private I dequeuedInputBuffer;
  private E exception;
  private boolean released;

  protected SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    for (int i = 0; i < availableInputBufferCount; i++) {
      // createInputBuffer and createOutputBuffer run here, before any subclass constructor body,
      // so they must not rely on subclass fields.
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }
    // The thread starts during construction, before any subclass constructor has finished.
    decodeThread = new SimpleDecoder$1(this, "ExoPlayer:SimpleDecoder");
    decodeThread.start();
  }

  /** A free input buffer to fill, or null where all are in use. */
  public final I dequeueInputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      dequeuedInputBuffer = availableInputBufferCount == 0
          ? null : availableInputBuffers[--availableInputBufferCount];
      return dequeuedInputBuffer;
    }
  }

  public final void queueInputBuffer(I inputBuffer) throws E {
    synchronized (lock) {
      maybeThrowException();
      if (inputBuffer != dequeuedInputBuffer) {
        throw new IllegalArgumentException("Not the buffer that was dequeued");
      }
      queuedInputBuffers.addLast(inputBuffer);
      dequeuedInputBuffer = null;
      // Only the decode thread waits on lock, so notify wakes it to check the queue.
      lock.notify();
    }
  }

  /** The next decoded buffer, or null where none is ready yet. */
  public final O dequeueOutputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      return queuedOutputBuffers.pollFirst();
    }
  }

  /** Stops the decode thread and waits for it. */
  public void release() {
    synchronized (lock) {
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // Restores the interrupt flag; the join is then abandoned rather than retried.
      Thread.currentThread().interrupt();
    }
  }

  /** Takes back an output buffer that its owner has released. */
  protected void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      outputBuffer.clear();
      availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
      lock.notify();
    }
  }

  private void maybeThrowException() throws E {
    if (exception != null) {
      throw exception;
    }
  }

  /** The decode thread's loop, until release() or a failure. */
  void run() {
    try {
      while (decode()) {
        // Decodes one buffer a pass.
      }
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  private boolean decode() throws InterruptedException {
    I inputBuffer;
    O outputBuffer;
    synchronized (lock) {
      // Waits until there is both a queued input and a free output, or until release is called; a
      // release while both are ready still stops before decoding.
      while (!released && (queuedInputBuffers.isEmpty() || availableOutputBufferCount == 0)) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
    }
    E error = null;
    // An end-of-stream input is not decoded: the output gets only the flag, and its timeUs is not
    // set.
    if (inputBuffer.isEndOfStream()) {
      outputBuffer.addFlag(Buffer.FLAG_END_OF_STREAM);
    } else {
      outputBuffer.timeUs = inputBuffer.timeUs;
      try {
        error = decode(inputBuffer, outputBuffer, false);
      } catch (RuntimeException e) {
        // Runtime exceptions from a subclass become the decoder's own exception type, so they are
        // reported the same way as decode failures.
        error = createUnexpectedDecodeException(e);
      }
    }
    synchronized (lock) {
      inputBuffer.clear();
      // The input goes back to the pool before the error check, so it can be reused either way; on
      // error the output is neither queued nor returned, and the thread ends.
      availableInputBuffers[availableInputBufferCount++] = inputBuffer;
      if (error != null) {
        exception = error;
        return false;
      }
      queuedOutputBuffers.addLast(outputBuffer);
    }
    return true;
  }

  protected abstract I createInputBuffer();

  protected abstract O createOutputBuffer();

  protected abstract E createUnexpectedDecodeException(Throwable error);

  /** Decodes inputBuffer into outputBuffer; returns the failure, or null. */
  protected abstract E decode(I inputBuffer, O outputBuffer, boolean reset);
}
