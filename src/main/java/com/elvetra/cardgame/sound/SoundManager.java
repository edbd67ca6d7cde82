package com.elvetra.cardgame.sound;

import com.elvetra.cardgame.RawIds;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Class that provides methods for playing sounds.
 */
public class SoundManager {

  /**
   * Ordered by scheduled time, so poll() always returns the earliest pending sound. Moves enqueue
   * from the message thread while the frame loop polls, so the queue is a thread-safe one.
   */
  private PriorityBlockingQueue<QueuedSound> queue;
  protected SoundPlayer sounds = new SoundPlayer();

  public SoundManager() {
    queue = new PriorityBlockingQueue<QueuedSound>();
    registerSounds();
  }

  /**
   * Each name is the key later passed to enqueue; a sound not registered here is silently skipped
   * when played.
   */
  public void registerSounds() {
    sounds.load("draw", RawIds.woosh);
    sounds.load("drop", RawIds.drop);
    sounds.load("timeout", RawIds.timeout);
    sounds.load("tada", RawIds.tada);
    sounds.load("last_drop", RawIds.last_drop);
    sounds.load("horn", RawIds.horn);
    sounds.load("take", RawIds.take);
    sounds.load("click", RawIds.click);
  }

  public void playDraw(long time) {
    enqueue("draw", 1.f, time);
  }

  public void playDrop(long time) {
    enqueue("drop", 1.f, time);
  }

  public void playHorn(long time) {
    enqueue("horn", 1.f, time);
  }

  public void playLastDrop(long time) {
    enqueue("last_drop", 1.f, time);
  }

  public void playTimeout(long time) {
    enqueue("timeout", 1.f, time);
  }

  public void enableSounds() {
    sounds.enable();
  }

  public void disableSounds() {
    sounds.disable();
  }
  
  public boolean isSoundsEnabled() {
    return sounds.isEnabled();
  }

  /**
   * The rate argument is stored as the sound's rate field and ends up as the playback rate in
   * SoundPlayer.
   */
  public void enqueue(String name, float rate, long time) {
    queue.offer(new QueuedSound(this, name, rate, time));
  }

  /**
   * Handles at most one sound per call, so the caller must call this repeatedly.
   */
  public void playNext() {
    QueuedSound item = queue.poll();
    if (item != null) {
      // A sound that is due but more than a second late is dropped rather than played, e.g. time
      // 5000 played only while now is below 6000.
      if (item.time <= Time.now()) {
        if (item.time + 1000L > Time.now()) {
          sounds.play(item.name, item.rate);
        }
      } else {
        try {
          // Not yet due, so it goes back in the queue; being the earliest, nothing behind it is
          // due either.
          queue.offer(item);
        } catch (Exception ex) {
          Log2.errorTrace("CardSounds", "Problem", ex);
        }
      }
    }
  }

}
