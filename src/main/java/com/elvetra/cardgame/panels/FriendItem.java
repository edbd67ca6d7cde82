/*
 * Holds one friend score entry as strings, filled from a JSON object with a top-level score and a
 * nested user object carrying id and name.
 */
package com.elvetra.cardgame.panels;

import com.elvetra.cardgame.common.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendItem {
    public String userId;
    public String userName;
    public String score;

    public FriendItem() {
    }

    /**
     * A JSONException is logged and swallowed, so a malformed entry yields a partly filled item
     * instead of failing the caller.
     */
    public FriendItem(JSONObject jsonFriend) {
        try {
            populate(jsonFriend);
        } catch (JSONException e) {
            Log2.errorTrace("FriendItem", "Problem parsin friend", e);
        }
    }

    /**
     * A null object is a no-op, and each absent key leaves its field unchanged, which is null on a
     * new item.
     */
    public void populate(JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }
        if (obj.has("score")) {
            this.score = obj.getString("score");
        }
        if (obj.has("user")) {
            JSONObject userInfo = obj.getJSONObject("user");
            if (userInfo.has("id")) {
                this.userId = userInfo.getString("id");
            }
            if (userInfo.has("name")) {
                this.userName = userInfo.getString("name");
            }
        }
    }
}
