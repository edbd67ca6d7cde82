/*
 * Saves PlayerStats by encrypting their serialized text into Preferences, and loads them by
 * decrypting it back. Both directions derive the cipher inputs from the same key bytes with
 * identical sampleBytes arguments, so save and load must change together. Failures are logged, not
 * thrown: a failed load gives fresh default stats, or null if the class can't be instantiated.
 */
package com.elvetra.cardgame.model;

import android.content.Context;

import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.support.CryptoUtils;
import com.elvetra.cardgame.support.Preferences;

public class StatsStorage {

    public static <T extends PlayerStats> void saveStats(Context ctx, T stats, byte[] key) {
        try {
            String encryptedStats = CryptoUtils.encrypt(stats.serialize(),
                    new String(CryptoUtils.sampleBytes(key, 256, 34)),
                    CryptoUtils.sampleBytes(key, 8, 23),
                    CryptoUtils.sampleBytes(key, 16, 243));
            Preferences.setStats(encryptedStats);
        } catch (Exception ex) {
            Log2.errorTrace("StatsManager", "Problem", ex);
        }
    }

    public static <T extends PlayerStats> T loadStats(Context ctx, Class<T> clz, byte[] key) {
        T stats = null;
        try {
            // newInstance needs an accessible no-argument constructor.
            stats = clz.newInstance();
            String serialized = CryptoUtils.decrypt(Preferences.getStats(),
                    new String(CryptoUtils.sampleBytes(key, 256, 34)),
                    CryptoUtils.sampleBytes(key, 8, 23),
                    CryptoUtils.sampleBytes(key, 16, 243));
            stats.deserialize(serialized);
        } catch (Exception ex) {
            Log2.errorTrace("StatsManager", "Problem", ex);
            try {
                // A new instance replaces the first one, which may be null or partly filled by
                // deserialize.
                stats = clz.newInstance();
                stats.resetToDefaults();
            } catch (Exception ex2) {
                Log2.errorTrace("StatsManager", "Problem", ex2);
                stats = null;
            }
        }
        return stats;
    }

}
