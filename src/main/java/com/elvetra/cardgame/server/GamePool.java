/*
 * Keeps game rooms in a fixed-size array, filling the first empty slot on add and clearing slots
 * on release or when cleanExpired finds them expired. The sweep holds the pool's own monitor,
 * which the synchronized methods also use, while the lock object and the two cleaning flags decide
 * whose sweep runs.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.lobby.message.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GamePool
{

  public volatile boolean cleaning = false;

  private GameRoom[] slots;
  private Object lock;
  private volatile boolean stopCleaning;
  private boolean empty;
  private long lastCleanup;

  public GamePool(int size)
  {
    empty = true;
    lastCleanup = Time.now();
    stopCleaning = false;
    lock = new Object();
    slots = new GameRoom[size];
  }

  public synchronized boolean add(GameRoom g)
  {
    boolean added = false;
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] == null) {
        slots[i] = g;
        empty = false;
        added = true;
        break;
      }
    }
    return added;
  }

  public synchronized List<GameInfo> takeItems(int num)
  {
    // Returns null rather than an empty list when no room has ever been added, since only the
    // constructor and add set this flag.
    if (empty) {
      return null;
    }
    List<GameInfo> res = new ArrayList<GameInfo>();
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] != null) {
        res.add(slots[i].toInfo());
        num--;
        // Checked after decrementing, so a num of 0 or less lists every occupied slot, while a num
        // of 2 stops at the second room.
        if (num == 0) {
          return res;
        }
      }
    }
    return res;
  }

  public synchronized void release(int index)
  {
    slots[index] = null;
  }

  public GameRoom get(int index)
  {
    return slots[index];
  }

  public int firstFreeIndex()
  {
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] == null) {
        return i;
      }
    }
    return -1;
  }

  // Returns true only when the pass ends because the cleaning flag was cleared elsewhere;
  // a pass that times out or is asked to stop returns false.
  public boolean cleanExpired()
  {

    final long MAX_PASS_MILLIS = 1000L * 60L * 3L;

    synchronized (lock) {
      // A sweep starts when none is running, or when the current one began at least 144000
      // Time.now units ago; otherwise this call returns false at once.
      if (!cleaning || (Time.now() - lastCleanup) >= 144000.0F) {
        stopCleaning = true;
        // Signals a running sweep to stop and waits in 50 ms steps until it clears cleaning; with
        // no sweep running, this loop is skipped.
        while (cleaning) {
          try {
            Thread.sleep(50);
          }
          catch (Exception e) {
          }
        }
        stopCleaning = false;
        lastCleanup = Time.now();
        cleaning = true;
      }
      else {
        return false;
      }
    }

    while (cleaning) {
      try {

        synchronized (this) {
          for (int i = 0; i < slots.length; i++) {
            if ((slots[i] != null) && slots[i].isExpired()) {
              release(i);
            }
          }
        }
        // A single sweep lasts at most 180000 ms, three minutes, measured from lastCleanup.
        if ((Time.now() - lastCleanup) > MAX_PASS_MILLIS) {
          cleaning = false;
          return false;
        }
        else if (stopCleaning) {
          cleaning = false;
          return false;
        }
      }
      catch (Throwable e) {
        Log2.errorTrace("GamesPool", "Problem", e);
      }
      finally {
        try {
          Thread.sleep(50);
        }
        catch (InterruptedException e) {
        }
      }
    }
    return true;
  }
}
