package com.elvetra.cardgame.server;

public class RecordStore
{
  private java.util.Map<String, GameRecord> records;

  public RecordStore()
  {
    records = new java.util.HashMap<String, GameRecord>();
  }

  /**
   * Replaces any existing record for the same user with a fresh one.
   */
  public synchronized void create(String userId)
  {
    GameRecord rec = new GameRecord(userId);
    records.put(userId, rec);
  }

  public synchronized GameRecord find(String userId)
  {
    return records.get(userId);
  }
}
