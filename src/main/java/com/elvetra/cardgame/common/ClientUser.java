/*
 * Holds one player's identity and table state, and converts it to and from one semicolon-separated
 * line. The fields are always in this order: userId, userName, seat, level, operator, computer,
 * avatar. The avatar at the end is optional when reading.
 */
package com.elvetra.cardgame.common;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

public class ClientUser {

    public String userId = null;
    public String userName = null;
    public int seat = -1;
    public int level;
    public boolean operator = false;
    public boolean computer = false;
    public String avatar = "";

    public ClientUser() {
    }

    public String serialize() {
        return userId+";"+userName+";"+seat+";"+level+";"+operator+";"+computer+";"+avatar;
    }

    public void deserialize(String string) {
        StringTokenizer tokens = new StringTokenizer(string, ";");
        try {
            userId = tokens.nextToken();
            userName = tokens.nextToken();
            seat = Integer.parseInt(tokens.nextToken());
            level = Integer.parseInt(tokens.nextToken());
            operator = Boolean.parseBoolean(tokens.nextToken());
            computer = Boolean.parseBoolean(tokens.nextToken());
            // StringTokenizer skips empty tokens, so an empty avatar, written as a trailing ';',
            // gives no token here and the avatar keeps its previous value.
            if (tokens.hasMoreTokens()) {
                avatar = tokens.nextToken();
            }
        } catch (Exception e) {
            Log2.errorTrace("ClientUser", "Problem", e);
        }
    }
}
