/*
 * Carries one player's room data, with createdAt stamped at construction and seat starting at -1,
 * and converts it to a ClientUser for serialization.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.Time;

public class GameRecord
{
  public String roomId;
  public String userId;
  public String userName;
  public long createdAt;
  public String key;
  public int seat;
  public int level;
  public String avatar;
  public boolean operator;

  public GameRecord(String key)
  {
    this.key = key;
    createdAt = Time.now();
    seat = -1;
  }

  public String serialize()
  {
    return toClientUser().serialize();
  }

  /**
   * Packs the record into a ClientUser; operator carries whether the record is the room's operator.
   */
  public ClientUser toClientUser()
  {
    ClientUser u = new ClientUser();
    u.userId = userId;
    u.userName = userName;
    u.seat = seat;
    u.operator = operator;
    u.level = level;
    u.avatar = avatar;
    // Users built here are always marked as human, not computer players.
    u.computer = false;
    return u;
  }
}
