/*
 * Shows either the draw button or the pass button on the left tool bar and sends the matching move
 * when it is pressed. bindButtons must run before updateVisibility, which dereferences both
 * buttons; GuiActivity binds them in onResume and updates them in refreshUi.
 */
package com.elvetra.crazyuno.gui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GamePhase;

public class ToolButtons {
    private ImageView passButton;
    private ImageView drawButton;
    private View.OnClickListener passClickListener = new PassClickListener(this);
    private View.OnClickListener drawClickListener = new DrawClickListener(this);

    public void bindButtons(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(R.id.left_tools_holder);
        this.passButton = (ImageView)rootView.findViewById(R.id.pass_btn);
        this.drawButton = (ImageView)rootView.findViewById(R.id.draw_card_btn);
        this.passButton.setOnClickListener(this.passClickListener);
        this.drawButton.setOnClickListener(this.drawClickListener);
    }

    /**
     * Both buttons are hidden first. WAIT_FOR_MOVE then shows draw and WAIT_FOR_MOVE_AFTER_DRAW
     * shows pass, while any other phase shows neither.
     */
    public void updateVisibility() {
        this.passButton.setVisibility(View.GONE);
        this.drawButton.setVisibility(View.GONE);

        int player = CrazyUnoApp.getBoardView().localSeat;
        ClientModel model =  CrazyUnoApp.getBoardView().getState();
        // The magic-move flag overrides the turn checks; otherwise the game must be on, it must be the
        // local seat's turn, and input must not be busy.
        if(CrazyUnoApp.getInstance().magicMoveActive ||
                (model.started && player == model.currentSeat &&
                        !CrazyUnoApp.getInputState().isBlocked())) {
            if(model.phase == GamePhase.WAIT_FOR_MOVE)
                this.drawButton.setVisibility(View.VISIBLE);
            else if(model.phase == GamePhase.WAIT_FOR_MOVE_AFTER_DRAW)
                this.passButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returned to GuiActivity.getViewForMove; null before bindButtons.
     */
    public View getPassButton() {
        return this.passButton;
    }

    public View getDrawButton() {
        return this.drawButton;
    }
}
