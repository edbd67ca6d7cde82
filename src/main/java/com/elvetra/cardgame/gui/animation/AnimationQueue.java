/*
 * Holds the running animations and steps them forward. Enqueueing a new animation drops any active
 * one for the same target whose time span overlaps it, and starts the new one from the target's
 * current matrix. Targets are compared by identity. Every method is synchronized on the queue.
 */
package com.elvetra.cardgame.gui.animation;

import com.elvetra.cardgame.gui.scene.CardSprite;

import java.util.ArrayList;
import java.util.List;

public class AnimationQueue {
    private List<CardAnimation> active = new ArrayList<CardAnimation>();
    /**
     * Scratch list refilled on each advance and used only inside it.
     */
    private List<CardAnimation> finished = new ArrayList<CardAnimation>();

    /**
     * Advances every active animation one step, then drops those that finished. It walks a copy of
     * active, since a finishing animation's listener may enqueue new ones, and removes in a second
     * pass.
     */
    public synchronized void advance() {
        finished.clear();
        for (CardAnimation anim : new ArrayList<CardAnimation>(active)) {
            anim.update();
            if (anim.finished) {
                finished.add(anim);
            }
        }
        for (CardAnimation anim : finished) {
            active.remove(anim);
        }
    }

    public synchronized void enqueue(CardAnimation cardAnim) {
        CardAnimation superseded = findOverlapping(cardAnim);
        if (superseded != null) {
            // The new animation starts where the superseded one has moved the target so far, so
            // the card does not jump.
            cardAnim.setFromValues(superseded.target.matrix);
            active.remove(superseded);
        }
        active.add(cardAnim);
    }

    /**
     * Matches are collected into a separate list first, so removing them does not change the list
     * being walked.
     */
    public synchronized void removeFor(CardSprite target) {
        for (CardAnimation anim : animationsFor(target)) {
            active.remove(anim);
        }
    }

    public synchronized List<CardAnimation> animationsFor(CardSprite target) {
        List<CardAnimation> list = new ArrayList<CardAnimation>();
        for (CardAnimation anim : active) {
            if (anim.target == target) {
                list.add(anim);
            }
        }
        return list;
    }

    /**
     * Picks the animation with the latest start plus duration, and the first one wins a tie.
     * Returns null when the target has none.
     */
    public synchronized CardAnimation latestFor(CardSprite target) {
        CardAnimation tail = null;
        long end = 0;
        for (CardAnimation anim : animationsFor(target)) {
            if (anim.duration + anim.startTime > end) {
                end = anim.duration + anim.startTime;
                tail = anim;
            }
        }
        return tail;
    }

    /**
     * Returns the first active animation on the same target whose span strictly covers the other's
     * start, in either direction. A span of 1000 to 1500 overlaps one starting at 1200. Two
     * animations with equal start times never match.
     */
    public synchronized CardAnimation findOverlapping(CardAnimation other) {
        for (CardAnimation anim : active) {
            if (anim.target == other.target) {
                if (anim.startTime < other.startTime && anim.startTime + anim.duration > other.startTime
                        || other.startTime < anim.startTime && other.startTime + other.duration > anim.startTime) {
                    return anim;
                }
            }
        }
        return null;
    }

    public synchronized boolean hasAnimationFor(CardSprite target) {
        for (CardAnimation anim : active) {
            if (anim.target == target) {
                return true;
            }
        }
        return false;
    }
}
