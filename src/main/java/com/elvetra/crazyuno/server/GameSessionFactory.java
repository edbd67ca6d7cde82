/*
 * Bot pool that creates GameSession bots from records and seats them in rooms. The create and
 * assign overrides delegate to typed helpers.
 */
package com.elvetra.crazyuno.server;

import com.elvetra.cardgame.server.Bot;
import com.elvetra.cardgame.server.BotPool;
import com.elvetra.cardgame.server.GameRecord;
import com.elvetra.cardgame.server.GameRoom;

public class GameSessionFactory extends BotPool {

    public GameSession newSession(GameRecord record)
    {
        return new GameSession(record);
    }

    public void attachRoom(GameSession bot, GameRoom room)
    {
        bot.joinGame(room);
    }

    @Override
    public Bot create(GameRecord record) {
        return newSession(record);
    }

    /**
     * The cast requires bot to be a GameSession, such as one returned by create.
     */
    @Override
    public void assign(Bot bot, GameRoom room) {
        attachRoom((GameSession) bot, room);
    }
}
