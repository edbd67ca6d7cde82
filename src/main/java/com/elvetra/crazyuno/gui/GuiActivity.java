/*
 * Runs the table screen. It supplies the touch handlers, binds the tool buttons and challenge
 * tools to their views, and keeps the challenge tools and a GameOutcome listening on the app's
 * message queue only while resumed. refreshUi lets both tool panels recompute which controls show.
 * magicMove asks MoveChooser for a move for the local seat and sends it marked with rowIndex 1,
 * and getViewForMove tells the hand animation which on-screen control a move stands for.
 */
package com.elvetra.crazyuno.gui;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.CardGuiActivity;
import com.elvetra.cardgame.gui.dialog.ResultBoard;
import com.elvetra.cardgame.gui.touch.DragTarget;
import com.elvetra.cardgame.gui.touch.InputListener;
import com.elvetra.cardgame.gui.touch.PinchZoomer;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.movemessage.GameMove;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.panels.PanelType;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.ai.MoveChooser;
import com.elvetra.crazyuno.touch.CardDragListener;
import com.elvetra.crazyuno.touch.CardTouchListener;
import com.elvetra.crazyuno.touch.TableInputBlocker;
import com.elvetra.crazyuno.message.move.ChallengeMove;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.Move;
import com.elvetra.crazyuno.message.move.PassMove;
import com.elvetra.crazyuno.panels.game.PlayerCountPanel;
import com.elvetra.crazyuno.panels.game.ScoreBoardPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Android class for the basic playing activity.
 */
public class GuiActivity extends CardGuiActivity {
    /**
     * Set only when getTouchHandlers runs; shouldHideHint checks it for null because it can be asked
     * before that.
     */
    private TableInputBlocker inputBlocker;
    /**
     * Both panels are built once with the activity and rebound to freshly found views on each
     * resume.
     */
    private ToolButtons toolButtons = new ToolButtons();
    private ChallengeTools challengeTools = new ChallengeTools();
    /**
     * Kept so that onPause removes the same instance onResume added; a new one is made on each
     * resume.
     */
    private GameOutcome gameListener;

    @Override
    protected List<InputListener> getTouchHandlers() {
        // Order sets priority: the pinch zoomer comes before the input blocker, which wraps the
        // touch and drag targets.
        List<InputListener> handlers = new ArrayList<InputListener>();
        handlers.add(new PinchZoomer(CrazyUnoApp.getBoardView()));

        List<DragTarget> dragTargets = new ArrayList<DragTarget>();
        dragTargets.add(new CardTouchListener(CrazyUnoApp.getBoardView()));
        dragTargets.add(new CardDragListener(CrazyUnoApp.getBoardView()));
        // The inline assignment also stores the blocker for getInputState and shouldHideHint.
        handlers.add(inputBlocker = new TableInputBlocker(CrazyUnoApp.getBoardView(), dragTargets));
        return handlers;
    }

    /**
     * Returns null until getTouchHandlers has run.
     */
    public TableInputBlocker getInputState() {
        return inputBlocker;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding repeats on every resume, attaching the same listener objects to the views found
        // in the current layout.
        this.toolButtons.bindButtons(this);
        this.challengeTools.bindViews(this);

        gameListener = new GameOutcome(this);
        CardApp.getInstance().messageQueue.addListener(gameListener);
        CardApp.getInstance().messageQueue.addListener(this.challengeTools);
    }

    @Override
    protected void initPanels() {
        super.initPanels();
        // Adds the player-count panel under the game panel and the raw-score panel under the
        // scores panel.
        CardApp.getPanelManager().getPanel(PanelType.GAME_PANEL).addChild("num_players", new PlayerCountPanel());
        CardApp.getPanelManager().getPanel(PanelType.SCORES).addChild("raw_results", new ScoreBoardPanel());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both listeners added in onResume come off here, so a paused activity receives no queue
        // messages through them.
        CardApp.getInstance().messageQueue.removeListener(gameListener);
        CardApp.getInstance().messageQueue.removeListener(this.challengeTools);
    }

    public void magicMove(View view) {
        // Any pending touch input is dropped before the move is chosen.
        CrazyUnoApp.getInputState().cancelPending();

        UnoTable table = CrazyUnoApp.getBoardView();

        try {
            ClientModel state = table.getState();
            // The top of the discard pile, index 0, is mapped back to its model tile by card name.
            Tile discard = state.bag.findByLabel(table.getDiscardPile().getCard(0).cardName);

            // The hand size passed in is the previous seat's, not the local seat's.
            int previousSeat = MoveChooser.wrapIndex(
                    state.currentSeat, state.direction, state.playerCount);
            Move move =
                    MoveChooser.chooseMove(table.localSeat,
                        CardGameUtils.toModelList(state.bag, table.getGroup(table.localSeat).getCards()),
                        discard, state.currentColor,
                        table.getGroup(previousSeat).size(),
                        state.phase, 1.0f);

            // A null result sends nothing.
            if(move != null) {
                // rowIndex 1 tells MoveAnimator to play the magic hand animation for this move and
                // to block the zoomer until the move ends.
                move.rowIndex = 1;
                CrazyUnoApp.sendMove(move);
            }
        } catch (Exception e) {
            // Any exception is logged and no move is sent.
            Log2.errorTrace("GuiActivity", "Prblem", e);
        }

    }

    @Override
    protected void refreshUi() {
        // The base refresh runs first; then each tool panel hides all of its controls and shows
        // only the ones that apply.
        super.refreshUi();
        this.toolButtons.updateVisibility();
        this.challengeTools.updateVisibility();
    }

    @Override
    protected boolean shouldHideHint() {
        // Hints hide while the input blocker blocks input.
        return inputBlocker != null && inputBlocker.isBlocked();
    }

    /**
     * Used by StartMoveRunnable to aim the hand animation; null means no control matches the move.
     */
    public View getViewForMove(GameMove move) {
        if(move instanceof DrawCardMove)
            return this.toolButtons.getDrawButton();
        if(move instanceof PassMove)
            return this.toolButtons.getPassButton();

        // A challenged value of 1 picks the challenge button and any other value picks the
        // draw-cards button, matching the 1 or 0 that ChallengeClickListener sends.
        if(move instanceof ChallengeMove)
            return this.challengeTools.pickChallengeButton(
                    ((ChallengeMove)move).challenged == 1);

        // The first letter of the color picks the button, so a color that does not start with R,
        // B, Y or G yields null.
        if(move instanceof DropCardMove)
            return this.challengeTools.colorButtonFor(
                    ((DropCardMove)move).cardColor);

        return null;
    }

    @Override
    protected ResultBoard createResultBoard() {
        // The result dialog shows each seat's hand size in place of a player name.
        return new GuiAdapter(this);
    }
}
