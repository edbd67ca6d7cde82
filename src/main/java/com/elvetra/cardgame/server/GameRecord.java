package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.Time;

public class GameRecord
{
  public String label;
  public String gameId;
  public String creator;
  public long createdAt;
  public String key;
  public int seat;
  public int players;
  public String status;
  public boolean current;

  public GameRecord(String key)
  {
    this.key = key;
    createdAt = Time.now();
    // A seat of -1 means no seat; findBySeat(-1) matches every record still at this value.
    seat = -1;
  }

  public String serialize()
  {
    return toGameInfo().serialize();
  }

  /**
   * Packs the record into a ClientUser by reusing its fields: level carries the player count and
   * avatar carries the status.
   */
  public ClientUser toGameInfo()
  {
    ClientUser u = new ClientUser();
    u.userId = gameId;
    u.userName = creator;
    u.seat = seat;
    u.online = current;
    u.level = players;
    u.avatar = status;
    u.ready = false;
    return u;
  }
}
