/*
 * Buffers outgoing message strings and delivers them in order, from one background thread, to the
 * local server through OutgoingQueueWorker.
 */
package com.elvetra.cardgame.dispatch;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class OutgoingQueue {
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Enqueue and the worker poll it from different threads.
     */
    private Queue<String> messages = new ConcurrentLinkedQueue<String>();
    boolean running = true;

    public OutgoingQueue() {
        startWorker();
    }

    final String pollMessage() {
        return messages.poll();
    }

    private void startWorker() {
        executor.execute(new OutgoingQueueWorker(this));
    }

    /**
     * Returns at once, and delivery happens later on the worker thread.
     */
    public void enqueue(String message){
        messages.offer(message);

    }


}
