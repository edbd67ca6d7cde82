package com.elvetra.crazyuno.gui.indicator.model;

import com.elvetra.cardgame.gui.scene.mesh.Mesh;

/**
 * Small square shared by the four direction arrows.
 */
public class CardModel extends Mesh {

    public CardModel() {
        // A side of 0.6, a quarter of DeckModel's 2.4.
        face(.6f, .6f, 0f, false);
    }
}
