/*
 * Bot player that narrows the base Bot's generic room and controller to an UnoGame room and a
 * CrazyUnoGame controller.
 */
package com.elvetra.crazyuno.server;

import com.elvetra.cardgame.game.BaseGameController;
import com.elvetra.cardgame.server.Bot;
import com.elvetra.cardgame.server.GameRecord;
import com.elvetra.cardgame.server.GameRoom;
import com.elvetra.crazyuno.ai.CrazyUnoGame;

public class GameSession extends Bot {

    @Override
    protected BaseGameController getController() {
        return getState();
    }

    protected GameRoom currentRoom() {
        return getRoom();
    }

    public GameSession(GameRecord record) {
        this.record = record;
        // Gives each session a random level. Math.random()*200 truncates to 0..199, so the level
        // falls in 1400..1599.
        record.level = 1500 + (int)(Math.random() * 200) - 100;
    }

    private CrazyUnoGame state;
    private UnoGame room;


    protected CrazyUnoGame getState() {
        return state;
    }

    protected UnoGame getRoom() {
        return room;
    }

    /**
     * The cast throws ClassCastException for anything but a CrazyUnoGame. setRoom does the same
     * for anything but an UnoGame.
     */
    @Override
    protected void setController(BaseGameController state) {
        this.state = (CrazyUnoGame) state;
    }

    @Override
    protected void setRoom(GameRoom room) {
        this.room = (UnoGame) room;
    }

}
