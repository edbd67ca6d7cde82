/*
 * Keeps the player's name, table background and computer skill in memory, loaded from Preferences
 * when constructed. Setters mark the object dirty only when a value actually changes. saveIfDue
 * then writes the values back at most once per second, announces the change with a local
 * notification, and in single-player sends a modifyGame move with the new skill.
 */
package com.elvetra.cardgame.config;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.support.Preferences;

public class UserSettings {

    private String username;
    private String background;
    private float computerSkill;
    
    private boolean dirty = false;
    private long lastSave = Time.now();
    
    public UserSettings() {
        load();
    }
    
    public void load() {
        username = Preferences.getPlayerName();
	background = Preferences.getSurface();
	computerSkill = Preferences.getComputerSkill();
    }
    
    public void saveIfDue() {
        // Example: with lastSave at 5000, a call at 5800 does nothing, while a call at 6001 sets
        // lastSave to 6001 and writes any pending change. The timestamp moves even when nothing is
        // dirty, so a change made just after an idle check can wait up to another second.
        if (Time.now() > lastSave + 1000) {
            lastSave = Time.now(); // Limit write rate to once per second
            if (dirty) {
                save();
                dirty = false;
            }
        }
    }

    protected void save() {
	Preferences.setPlayerName(username);
	Preferences.setSurface(background);
	Preferences.setComputerSkill(computerSkill);
	// CardController reacts to user_info_loaded by sending the updated user info to the current
	// game.
	CardApp.postLocal(LocalMessageFactory.notification("user_info_loaded", "").serialize(), 0L);
	if (CardApp.getInstance().singlePlayer) {
            CardApp.sendMove(MoveFactory.modifyGame("0", computerSkill));
    	}
    }

    public float getComputerSkill() {
        return computerSkill;
    }

    public void setComputerSkill(float computerSkill) {
        if (this.computerSkill != computerSkill) {
            this.computerSkill = computerSkill;
            dirty = true;
        }
    }

    public void setBackground(String background) {
        // equals is called on the stored value, so the background loaded from Preferences must be
        // non-null.
        if (!this.background.equals(background)) {
            this.background = background;
            dirty = true;
        }
    }

    public void setUsername(String username) {
        // A null username is ignored rather than stored.
        if (username!= null && !this.username.equals(username)) {
            this.username = username;
            dirty = true;
        }
    }
}
