package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.support.IdGenerator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps records by key, with order holding the keys in insertion order; both must be updated
 * together.
 */
public class GameRegistry
{
  private java.util.Map<String, GameRecord> records;
  private List<String> order;
  private GameRecord operator;
  private IdGenerator idPool;

  public GameRegistry()
  {
    records = new java.util.HashMap<String, GameRecord>();
    order = new ArrayList<String>();
    idPool = new IdGenerator();
  }

  /**
   * Marks the chosen record as operator, so callers must assign the result to operator themselves.
   */
  private GameRecord pickOldest()
  {
    GameRecord oldest = null;
    for (GameRecord r : records.values()) {
      if (oldest == null || oldest.createdAt > r.createdAt) {
        oldest = r;
      }
    }
    if (oldest != null) oldest.operator = true;
    return oldest;
  }

  public boolean containsKey(String key)
  {
    // Checks the order list, a linear scan; it agrees with records only while add and remove keep
    // both in step.
    return order.contains(key);
  }

  public GameRecord getOperator()
  {
    return operator;
  }

  public GameRecord getRecord(String key)
  {
    return records.get(key);
  }

  public GameRecord findByUserId(String id)
  {
    if (id != null) {
      for (GameRecord r : records.values()) {
        if (id.equals(r.userId)) {
          return r;
        }
      }
    }
    return null;
  }

  public List<String> getKeys()
  {
    return new ArrayList<String>(order);
  }

  public Set<GameRecord> getRecords()
  {
    return new HashSet<GameRecord>(records.values());
  }

  public void add(GameRecord record)
  {
    // The first record added becomes operator; later adds never change operator.
    if (records.size() == 0) {
      operator = record;
      operator.operator = true;
    }
    // Overwrites the construction time, so pickOldest ranks records by when they were added.
    record.createdAt = Time.now();
    records.put(record.key, record);
    order.add(record.key);
    // The user id is assigned after the put, so it is null until add returns.
    record.userId = idPool.nextId();
  }

  public void remove(String key, String userId)
  {
    records.remove(key);
    order.remove(key);
    // userId must not be null, and operator must be set, or this throws.
    if (userId.equals(operator.userId)) {
      // When the operator leaves, the oldest remaining record takes over, or null if none remain.
      operator = pickOldest();
    }
    idPool.release(userId);
  }

  public GameRecord findBySeat(int seat)
  {
    for (GameRecord r : records.values()) {
      if (seat == r.seat) {
        return r;
      }
    }
    return null;
  }

  public int size()
  {
    return records.size();
  }

  public String join()
  {
    StringBuilder out = new StringBuilder();
    for (GameRecord r : records.values()) {
      out.append(r.serialize()).append(":");
    }

    if (out.length() > 0) {
      // Drops the trailing ':' separator; an empty registry yields an empty string.
      out.deleteCharAt(out.length() - 1);
    }
    return out.toString();
  }
}
