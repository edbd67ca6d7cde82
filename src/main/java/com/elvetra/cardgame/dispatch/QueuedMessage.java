package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.common.Time;

/**
 * Ordered by due time alone, so equal due times come out in no set order from the priority queue.
 */
class QueuedMessage implements Comparable {
    final MessageQueue queue;
    String text;
    long dueTime;

    @Override
    public int compareTo(Object o) {
        return compareDueTime((QueuedMessage)o);
    }

    public QueuedMessage(MessageQueue queue, String text,long delay) {
        this.queue = queue;
        this.text = text;
        // delay is relative to now; for example 500 gives a due time 500 ms from now.
        this.dueTime = Time.now() + delay;
    }

    public int compareDueTime(QueuedMessage op) {

        if (dueTime<op.dueTime) return -1; else if (dueTime>op.dueTime) return 1; else return 0;
    }
}
