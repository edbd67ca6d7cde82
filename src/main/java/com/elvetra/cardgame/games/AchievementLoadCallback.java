/*
 * Receives the result of an achievement load and copies each remote entry's unlocked and hidden
 * flags into the matching CardAchievement in the AchievementManager. An entry whose unlocked flag
 * changed is passed back to GameDataListener.syncAchievement. After all entries are copied, the
 * store is marked as remotely loaded and refreshed. A status other than OK leaves the store
 * untouched.
 */
package com.elvetra.cardgame.games;

import com.google.android.gms.games.GamesClient;

import java.util.Iterator;

class AchievementLoadCallback implements com.google.android.gms.games.a.c {

	final GameDataListener owner;
	private final AchievementManager store;
	
	AchievementLoadCallback(GameDataListener owner, AchievementManager store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public void a(int statusCode, final com.google.android.gms.games.a.b buffer) {
        // status 0: loaded successfully
        if (statusCode == GamesClient.STATUS_OK) {
	        Iterator<com.google.android.gms.games.a.a> it = buffer.iterator();
	        while (it.hasNext()) {
	        	com.google.android.gms.games.a.a remote = it.next();
	        	// The entry is matched to a local achievement by passing remote.a() to
	        	// findByGoogleId.
	        	CardAchievement achievement = store.findByGoogleId(remote.a());
	        	
	        	// remote state 0 is unlocked, 2 is hidden
	        	boolean old = achievement.unlocked;
	        	achievement.unlocked = (remote.b() == GamesClient.STATE_UNLOCKED);
	        	achievement.hidden = (remote.b() == GamesClient.STATE_HIDDEN);
	        	// The old flag is read before it is overwritten, so only changed achievements are
	        	// pushed back, and syncAchievement then sees the remote flag.
	        	if (old != achievement.unlocked) {
	        		owner.syncAchievement(achievement);
	        	}
	        }
	        store.setRemoteLoaded(true);
	        store.refreshAll();
        }
	}
}
