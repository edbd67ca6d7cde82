/*
 * Lists games for a lobby search: serialize writes count and hasMore, then each GameInfo joined by
 * ':', and deserialize reads them back into the list, skipping entries that fail to parse.
 */
package com.elvetra.cardgame.lobby.message;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FindGamesMessage extends ServerMessage{
	public int count;
	public int hasMore;
	public List<GameInfo> games;
	
	public FindGamesMessage() {
		this.typeName = "FindGames";
		games = new ArrayList<GameInfo>();
	}
	
	@Override
	public String serialize() {
        //header,count,,hasMore,gameId;gameName;numPlayers;numUsers:...
        StringBuilder sb = new StringBuilder();
        // The empty field written next is dropped by StringTokenizer on parse, since it skips
        // empty tokens, so parse reads count, hasMore, then the game list.
        sb.append(header()).append(",");
        sb.append(count).append(",");
        sb.append(",");
        sb.append(hasMore).append(",");
        for (GameInfo g : games) {
        	sb.append(g.serialize()).append(":");
        }
        return sb.toString();
	}
	
	@Override
	public void deserialize(String message) {
		String s = parseHeader(message);
		StringTokenizer st = new StringTokenizer(s, ",");
		try {
			count = Integer.parseInt(st.nextToken());
			hasMore = Integer.parseInt(st.nextToken());
			// With no games the line ends after hasMore, so this nextToken throws and the outer
			// catch leaves the list empty.
			StringTokenizer sub = new StringTokenizer(st.nextToken(), ":");
			while(sub.hasMoreTokens()) {
				try {
					GameInfo gi = new GameInfo();
					gi.parse(sub.nextToken());
					// An entry whose first ';' field is missing leaves gameId null and is skipped.
					if(gi.gameId != null)
						games.add(gi);
				} catch(Exception ex) {
				}
			}
		} catch(Exception ex) {
		}
    }
}
