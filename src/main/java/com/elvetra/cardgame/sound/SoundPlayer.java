/*
 * Loads named sound samples into a SoundPool and plays them at a volume fixed at construction, but
 * only while sound is enabled; the enabled flag is read from and written back to Preferences.
 */
package com.elvetra.cardgame.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

  private Map<String,Integer> loadedSounds;
  private boolean enabled;
  private SoundPool soundPool;
  private float volume;

  public SoundPlayer() {
    loadedSounds = new HashMap<String,Integer>();
    enabled = true;
    soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC,0);
    // The stored preference overrides the true set above, and it defaults to on.
    enabled = Preferences.isSoundsOn();
    AudioManager audioManager = (AudioManager)
        CardApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    // Casting before dividing keeps the ratio fractional: a stream at 10 of 15 gives 10/15 × 0.7 ≈
    // 0.47.
    this.volume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7f;
  }

  public void load(String name, int resource) {
    try {
      // A failed load is logged and leaves the name unmapped, so playSound then skips that name
      // silently.
      loadedSounds.put(name, soundPool.load(CardApp.getInstance(), resource, 1));
    } catch (Exception ex) {
      Log2.errorTrace("RawSound", "problem loading sound " + name, ex);
    }
  }

  public void play(String name, float rate) {
    playSound(name, rate, Time.now());
  }

  public void playSound(String name, float rate, long time) {
     if (enabled) {
       Integer id = loadedSounds.get(name);
       if (id != null) {
         Log2.info("RawSound", "Playing " + name);
         // Outside Amazon builds the rate is raised by one percent, so a rate of 1.0 plays at
         // 1.01.
         soundPool.play(id, this.volume, this.volume, 0, 0, CardGameUtils.isAmazon() ? rate : rate * 1.01f);
       }
     }
   }

  public void enable() {
    enabled = true;
    persistEnabled();
  }

  public void disable() {
    enabled = false;
    persistEnabled();
  }

  private void persistEnabled() {
    Preferences.setSoundsOn(enabled);
  }

  public boolean isEnabled() {
    return enabled;
  }
}
