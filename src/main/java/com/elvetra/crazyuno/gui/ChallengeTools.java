/*
 * Manages the two center controls: the challenge-or-draw choice and the wild-card color picker.
 * bindViews finds the views and attaches listeners that are created once per instance.
 * updateVisibility hides both controls and then shows at most one, based on the board state.
 * onMessage records when a BlockUserInput message says input is free again, and updateVisibility
 * compares that time with Time.now. pickChallengeButton and colorButtonFor map a move back to its
 * button for GuiActivity.
 */
package com.elvetra.crazyuno.gui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.localmessage.BlockUserInputMessage;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.GamePhase;

public class ChallengeTools implements MessageListener {
    private ViewGroup challengeHolder;
    private View challengeButton;
    private View drawCardsButton;
    private ViewGroup colorHolder;
    private View cancelColorButton;
    private View redColorButton;
    private View blueColorButton;
    private View yellowColorButton;
    private View greenColorButton;
    /**
     * Each listener is made once with this as its owner; one instance serves every button of its
     * kind and reads the choice from the clicked view's tag.
     */
    private View.OnClickListener colorClickListener = new CardClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    private View.OnClickListener challengeClickListener = new ChallengeClickListener(this);
    /**
     * End time from the last BlockUserInput message, in the same clock as Time.now. It is 0 until
     * one arrives, and nothing shows while Time.now is at or before it.
     */
    protected long inputBlockedUntil;

    public void bindViews(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(R.id.tools_center);
        this.challengeHolder = (ViewGroup) rootView.findViewById(R.id.challenge_holder);
        this.colorHolder = (ViewGroup) rootView.findViewById(R.id.choose_color_holder);

        this.challengeButton = this.challengeHolder.findViewById(R.id.challenge_btn);
        this.drawCardsButton = this.challengeHolder.findViewById(R.id.draw_cards_btn);
        this.cancelColorButton = this.colorHolder.findViewById(R.id.cancel_choose_color);
        // Both buttons share one listener, which tells them apart by their tags.
        this.challengeButton.setOnClickListener(this.challengeClickListener);
        this.drawCardsButton.setOnClickListener(this.challengeClickListener);
        this.cancelColorButton.setOnClickListener(this.cancelClickListener);

        this.redColorButton = this.colorHolder.findViewById(R.id.color_red_btn);
        this.blueColorButton = this.colorHolder.findViewById(R.id.color_blue_btn);
        this.yellowColorButton = this.colorHolder.findViewById(R.id.color_yellow_btn);
        this.greenColorButton = this.colorHolder.findViewById(R.id.color_green_btn);
        this.redColorButton.setOnClickListener(this.colorClickListener);
        this.blueColorButton.setOnClickListener(this.colorClickListener);
        this.yellowColorButton.setOnClickListener(this.colorClickListener);
        this.greenColorButton.setOnClickListener(this.colorClickListener);
    }

    public void updateVisibility() {
        // Both start hidden on every refresh, so any failed check leaves neither visible.
        this.challengeHolder.setVisibility(View.GONE);
        this.colorHolder.setVisibility(View.GONE);

        UnoTable table =  CrazyUnoApp.getBoardView();
        int player = table.localSeat;
        ClientModel model = table.getState();

        // magicMoveActive, which MagicMoveTimer sets near the end of a magic move, skips every
        // turn and input check.
        if(CrazyUnoApp.getInstance().magicMoveActive ||
                (model.started && player == (model.currentSeat) &&
                        !CrazyUnoApp.getInputState().isBlocked() && Time.now() > this.inputBlockedUntil)) {
            // The challenge phase wins: while it holds, the color picker stays hidden even if a
            // wild card is pending.
            if(model.phase == GamePhase.WAIT_FOR_CHALLENGE)
                this.challengeHolder.setVisibility(View.VISIBLE);
            else if(table.pendingWildCard != null)
                this.colorHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessage(String message) {
        // Messages that are not local messages are ignored.
        if(LocalMessage.isLocalMessage(message)) {
            LocalMessage msg = LocalMessageFactory.parseLocalMessage(message);

            if("BlockUserInput".equals(msg.typeName)) {
                // Each block message replaces the stored end time, even when the new time is
                // earlier than the current value.
                this.inputBlockedUntil = ((BlockUserInputMessage)msg).endTime;
            }
        }
    }

    public View pickChallengeButton(boolean challenge) {
        return challenge ? this.challengeButton : this.drawCardsButton;
    }

    /**
     * Matches on the first letter only, and the match is case-sensitive: "Red" and "R" both give
     * the red button, while "red" gives null. An empty string throws
     * StringIndexOutOfBoundsException and a null string throws NullPointerException.
     */
    public View colorButtonFor(String color) {
        switch(color.charAt(0)) {
            case 'R':
                return redColorButton;
            case 'B':
                return blueColorButton;
            case 'Y':
                return yellowColorButton;
            case 'G':
                return greenColorButton;
        }

        return null;
    }

}
