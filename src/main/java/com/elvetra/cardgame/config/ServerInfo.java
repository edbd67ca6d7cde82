/*
 * Holds client configuration: local preference key names with their defaults, plus settings that
 * come from the server. parse copies values from a JSON object into these fields. It then passes
 * the crash-report address and login into ACRA's configuration, and only after that marks the
 * object as loaded.
 */
package com.elvetra.cardgame.config;

import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.model.PlayerStats;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.json.JSONObject;

/** Information about the server, loaded from its JSON description */
public class ServerInfo {
    /**
     * Set only after every required key was read and the crash reporter was configured;
     * ServerInfoTask skips fetching once this is true.
     */
    public boolean loaded = false;
    public String infoUrl;
    
    public String prefsName = "cardgame";
    
    public String usernameKey = "username";
    public String computerSkillKey = "computerSkill";
    public String backgroundKey = "background";
    public String statsKey  = "stats";
    public Class<? extends PlayerStats> statsClass;
    
    public String crashUrl = "";
    public String crashUser = "";
    public String crashPassword = "";
    public String multiplayerHost;
    public int multiplayerPort;
    public float rateAppFrequency = 0.2f;
    public float bannerFrequency = 0f;
    public String bannerImage = "";
    public String bannerLink = "";
    public String adsPolicy = "marketBased";
    public int defaultComputerSkill = 50;

    /**
     * Needs crashUrl, crashUser and crashPassword to be set first, which is why parse calls it
     * only after reading all three.
     */
    public void configureCrashReporter() {
        ACRAConfiguration config = ACRA.getConfig();
        config.setFormUri(crashUrl);
        Log2.error("ACRA", "setting "+crashUrl);
        config.setFormUriBasicAuthLogin(crashUser);
        config.setFormUriBasicAuthPassword(crashPassword);
    }
    
    /**
     * Keys are read in order, and any missing key or bad number stops at that point. Fields
     * already read keep their new values, later fields keep their defaults, and loaded stays
     * false.
     */
    public void parse(JSONObject jsonObject) {
        try {
            multiplayerHost = jsonObject.getString("mpServer");
            multiplayerPort = jsonObject.getInt("mpServerPort");      
            crashUrl = jsonObject.getString("crashSrvUrl");
            crashUser = jsonObject.getString("crashSrvUser");
            crashPassword = jsonObject.getString("crashSrvPassword");
            // The frequencies are read as strings and then parsed, so for example "0.2" becomes
            // 0.2f.
            bannerFrequency = Float.parseFloat(jsonObject.getString("bannerFrequency"));
            bannerImage = jsonObject.getString("bannerImg");
            bannerLink = jsonObject.getString("bannerLink");
            rateAppFrequency = Float.parseFloat(jsonObject.getString("rateAppFrequency"));
            // adsPolicy is the only optional key; when it is absent, the "marketBased" default
            // stays.
            if (jsonObject.has("adsPolicy")) {
                adsPolicy = jsonObject.getString("adsPolicy");
            }
            
            configureCrashReporter();
            
            loaded = true;
        } catch (Exception e) {
            Log2.errorTrace("ServerGameInfo", "Problem", e);
        }
    }
}
