/*
 * Routes incoming message strings through one background worker thread. enqueueDelayed parses game
 * moves into a FIFO queue for the ControllerMoveSink and puts every other message into a priority
 * queue ordered by due time for the registered listeners. MoveEnds local messages push lastMoveEnd
 * forward, and pollMoveQueue holds back each queued move until Time.now() passes that time.
 * MessageQueueWorker polls both queues in a loop while running is true.
 */
package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.MoveEndsMessage;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.movemessage.MoveFactory;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public class MessageQueue {
    /**
     * A single thread, so listener callbacks and controller moves are handled one at a time.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * CopyOnWriteArrayList lets the worker iterate while addListener or removeListener run on
     * other threads.
     */
    List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
    private PriorityBlockingQueue<QueuedMessage> timedMessages = new PriorityBlockingQueue<QueuedMessage>();
    /**
     * Filled by the caller's thread and polled by the worker.
     */
    private Queue<GameMove> moveQueue = new ConcurrentLinkedQueue<GameMove>();
    boolean running = true;
    ControllerMoveSink controller;
    /**
     * Volatile because enqueueDelayed writes it on the caller's thread and the worker reads it.
     */
    private volatile long lastMoveEnd;

    public MessageQueue(ControllerMoveSink controller) {
        this.controller = controller;
        startWorker();

    }

    /**
     * Takes the earliest message and puts it back if it is not yet due. For example, a head due in
     * 30 ms is offered again and null is returned, so later entries wait too.
     */
    final QueuedMessage pollTimedMessage() {
        QueuedMessage head = timedMessages.poll();
        if (head!=null) {
            if (head.dueTime<=Time.now()){
                return head;
            } else {
                timedMessages.offer(head);
            }
        }
        return null;
    }
    final GameMove pollMoveQueue() {
        // Moves wait while lastMoveEnd is at or after now. With lastMoveEnd = now + 300, no move
        // leaves for 300 ms.
        if (lastMoveEnd<Time.now()&& moveQueue.size()>0) {
            return moveQueue.poll();
        } else return null;
    }
    private void startWorker() {
        executor.execute(new MessageQueueWorker(this));
    }

    public void enqueue(String message){
        enqueueDelayed(message, 0);
    }

    public void enqueueDelayed(String message, long delay){
        if (GameMove.isGameMove(message)) {
            // Moves ignore the delay argument and are parsed on the caller's thread at enqueue
            // time.
            moveQueue.offer(MoveFactory.getInstance().parse(message));
        } else {
            timedMessages.offer(new QueuedMessage(this, message,delay));
            if (LocalMessage.isLocalMessage(message)) {
                LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
                if ("MoveEnds".equals(localMessage.typeName)) {
                    // Math.max keeps a MoveEnds message with an earlier time from shortening a
                    // wait that is already set.
                    lastMoveEnd = Math.max(lastMoveEnd, ((MoveEndsMessage)localMessage).time);
                }
            }
        }
    }



    public void addListener(MessageListener messageListener) {
        if (!listeners.contains(messageListener)) {
            listeners.add(messageListener);
        }

    }

    public void removeListener(MessageListener messageListener) {
        listeners.remove(messageListener);
    }
}
