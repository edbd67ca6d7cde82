package com.elvetra.crazyuno.gui.indicator.model;

import com.elvetra.cardgame.gui.scene.mesh.Mesh;

/**
 * Square under the discard pile showing the current colour; wider than a card so it shows around
 * the pile, and inside the direction arrows.
 */
public class DeckModel extends Mesh {

    public DeckModel() {
        // 2.4 across against a 1 by 1.5 card leaves borders of 0.7 and 0.45.
        face(2.4f, 2.4f, 0f, false);
    }
}
