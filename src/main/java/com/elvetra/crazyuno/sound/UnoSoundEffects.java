/*
 * Adds four Uno card-effect sounds to the base sound manager, with one method per sound that
 * queues it after a delay.
 */
package com.elvetra.crazyuno.sound;

import com.elvetra.cardgame.sound.SoundManager;
import com.elvetra.crazyuno.R;

public class UnoSoundEffects extends SoundManager {

    @Override
    public void registerSounds()
    {
        // The base sounds load first. The keys loaded here must match the names the play methods
        // enqueue.
        super.registerSounds();

        sounds.load("reverse", R.raw.reverse);
        sounds.load("skip", R.raw.skip);
        sounds.load("wild4", R.raw.wild4);
        sounds.load("draw2", R.raw.draw2);
    }

    public void playReverse(long delay) {
        enqueue("reverse", 1.0f, delay);
    }

    public void playSkip(long delay) {
        enqueue("skip", 1.0f, delay);
    }

    public void playWild4(long delay) {
        enqueue("wild4", 1.0f, delay);
    }

    public void playDraw2(long delay) {
        enqueue("draw2", 1.0f, delay);
    }

}
