package com.elvetra.cardgame.server;

public class RecordStore
{
  private java.util.Map<String, GameRecord> records;

  public RecordStore()
  {
    records = new java.util.HashMap<String, GameRecord>();
  }

  /**
   * Replaces any existing record for the same key with a fresh one.
   */
  public synchronized void create(String key)
  {
    GameRecord rec = new GameRecord(key);
    records.put(key, rec);
  }

  public synchronized GameRecord find(String key)
  {
    return records.get(key);
  }
}
