/*
 * A sound request holding its name, playback rate and due time; SoundManager's priority queue
 * orders these by time, earliest first.
 */
package com.elvetra.cardgame.sound;

class QueuedSound implements Comparable {
  final SoundManager owner;
  String name;
  float rate;
  long time;

  @Override
  public int compareTo(Object o) {
    return compareByTime((QueuedSound) o);
  }

  public QueuedSound(SoundManager owner, String name, float rate, long time) {
    this.owner = owner;
    this.name = name;
    this.rate = rate;
    this.time = time;
  }

  public int compareByTime(QueuedSound right) {
    if (right == null) {
      // A null comparand sorts after this one.
      return -1;
    }
    return time < right.time ? -1 : (time == right.time ? 0 : 1);
  }
}
