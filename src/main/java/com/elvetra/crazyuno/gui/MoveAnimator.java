/*
 * Turns incoming game moves into table animations, sounds and input blocks on the UnoTable given
 * through setTable. Most move handlers run the same chain, each step starting at the previous
 * step's end time. First comes an optional magic-move hand animation for local moves marked
 * rowIndex 1, then an optional reshuffle of the discard pile into the deck, then the card play or
 * hand transfer, and last the input and timed-event notices at the final end time. Wild cards
 * played by magic move go through MagicMoveRunner and MagicMoveTimer, which show the color picker
 * and then call back into animatePositionMove.
 */
package com.elvetra.crazyuno.gui;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.GameResetListener;
import com.elvetra.cardgame.gui.TableAnimator;
import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.movemessage.DealCardsMove;
import com.elvetra.cardgame.movemessage.PositionMove;
import com.elvetra.cardgame.movemessage.StartGameMove;
import com.elvetra.cardgame.movemessage.StatusMove;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.model.UnoCard;
import com.elvetra.crazyuno.gui.animation.MoveAnimations;
import com.elvetra.crazyuno.message.move.DrawCardMove;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.FirstCardMove;
import com.elvetra.crazyuno.message.move.Move;
import com.elvetra.crazyuno.message.move.PassMove;

import java.util.ArrayList;
import java.util.List;

/**
 * Animate moves for the game.
 */
public class MoveAnimator extends TableAnimator {
    /**
     * Set only by setTable; every other method assumes it is not null.
     */
    private UnoTable table;

    @Override
    public Board getTable() {
        return getUnoTable();
    }

    /**
     * The cast throws ClassCastException for any Board that is not an UnoTable.
     */
    public void setTable(Board table) {
        this.table = (UnoTable) table;
    }

    public UnoTable getUnoTable() {
        return table;
    }

    @Override
    protected void clearTable() {
        super.clearTable();

        // Cards whose bag tile is drawTwo are taken out of the deck and hidden, the same treatment
        // animateDeckRefill gives them, so a cleared table starts with none of them in the draw
        // pile.
        for(Card card : getUnoTable().cardsById.values()) {
            UnoCard tile = (UnoCard) getUnoTable().getState().bag.findByLabel(card.cardName);
            if(tile.drawTwo) {
                getUnoTable().getDeck().remove(card);
                card.visible = false;
            }
        }
    }

    @Override
    public long animateDealt(DealCardsMove move) {
        // With getHandSize fixed at 7, this queues draw sounds at now, now+100 and so on up to
        // now+600 ms before the base class builds the deal animation.
        for(int i = 0; i < table.getState().getHandSize(); ++i) {
            CrazyUnoApp.getSoundManager().playDraw(
                    Time.now() + i * 100);
        }
        return super.animateDealt(move);
    }

    @Override
    public void handleStateChange(StartGameMove move) {
        super.handleStateChange(move);
        CrazyUnoApp.getSoundManager().playLastDrop(Time.now());
    }

    public long animateFirstCard(FirstCardMove move) {
        CardGroup draw =  getUnoTable().getDeck();
        CardGroup discard =  getUnoTable().getDiscardPile();

        // The deck's card at index 0 becomes the first card: it is face down, so it takes its real
        // name from the move before it moves to the discard pile.
        Card card = draw.getCard(0);
        card.blank = false;
        card.moving = true;
        card.cardName = move.firstCard;
        getUnoTable().moveCard(card, draw, discard);

        AnimationBatch anims = MoveAnimations.dealAnimation(getUnoTable());
        addAnimations(anims.animations);
        CrazyUnoApp.getSoundManager().playDrop(Time.now());
        // Only the timed event is sent at the end of the deal animation; this handler sends no
        // input block.
        sendTimedEvent(anims.endTime);
        return anims.endTime;
    }

    @Override
    public long handleEvent(final StatusMove move) {
        for(int i = 0; i < this.table.getState().playerCount; ++i) {
            // The local hand is fanned in front of the camera; other hands get the seat layout.
            if (table.localSeat == i)
                this.table.placeLocalHand();
            else
                this.table.placeSeatGroup(this.table.getGroup(i), i);
        }

        // The round-end animation runs after every seat has been laid out again, and input stays
        // blocked until it ends.
        AnimationBatch anims = MoveAnimations.roundEndAnimation(getUnoTable());
        addAnimations(anims.animations);
        final long endTime = anims.endTime;

        sendBlockUserInput(endTime);
        sendTimedEvent(endTime);

        return endTime;
    }

    public long animateSimpleMove(PassMove move) {
        // A pass moves no cards, so its end time is either now or the end of its magic-move
        // animation.
        return animateMagicOrNone(move);
    }

    public long animateDrawCard(DrawCardMove move) {
        // Each step starts where the previous one ended: the magic move, then any reshuffle, then
        // the drawn cards flying to the hand.
        long endTime = animateMagicOrNone(move);
        endTime = animateDeckRefill(move, endTime);

        AnimationBatch cardMove = animateHandMove(move, endTime);
        addAnimations(cardMove.animations);
        endTime = cardMove.endTime;

        sendBlockUserInput(endTime);
        sendTimedEvent(endTime);
        // rowIndex 1 marks a move sent by GuiActivity.magicMove; such moves also block the zoomer
        // until the end time.
        if(move.rowIndex == 1)
            sendBlockZoomer(endTime);

        return endTime;
    }

    public long animateDropCard(DropCardMove move) {
        long endTime = animateMagicOrNone(move);
        endTime = animateDeckRefill(move, endTime);

        CardGroup hand =  getUnoTable().getGroup(move.columnIndex);
        CardGroup discard =  getUnoTable().getDiscardPile();

        Card card;
        // The local hand holds named cards, so the played card is found by its id. Other hands are
        // face down, so their first card is taken and renamed to the played card.
        if(move.columnIndex == table.localSeat)
            card = hand.findCard(move.cardId);
        else {
            card = hand.getCard(0);
            card.cardName = move.cardId;
        }
        hand.remove(card);
        // Index 0 is the top of the discard pile, the one card that animateDeckRefill keeps.
        discard.moveTo(card, 0);
        card.blank = false;

        // The model tile supplies the drawTwo flag for the play animation and picks the sound
        // below.
        UnoCard tile = (UnoCard) getUnoTable().getState().bag.findByLabel(move.cardId);
        AnimationBatch cardPlay = MoveAnimations.playCardAnimation(getUnoTable(),
                getUnoTable().getGroup(move.columnIndex), card, tile.drawTwo, endTime);

        // The first match wins. An emptied hand comes first, then counts 10, 12 and 11, then a
        // card that is neither wild nor drawTwo. Anything left, such as a wild card with another
        // count, gets the wild-four sound.
        if(hand.size() == 0) {
            CrazyUnoApp.getSoundManager().playLastDrop(endTime);
        }
        else if(tile.count == 10) {
            CrazyUnoApp.getSoundManager().playReverse(endTime);
        }
        else if(tile.count == 12) {
            CrazyUnoApp.getSoundManager().playSkip(endTime);
        }
        else if(tile.count == 11)
            CrazyUnoApp.getSoundManager().playDraw2(endTime);
        else if(!tile.wild && !tile.drawTwo)
            CrazyUnoApp.getSoundManager().playDrop(endTime);
        else
            CrazyUnoApp.getSoundManager().playWild4(endTime);

        // A hand left with a single card gets a horn 500 ms after the play sound.
        if(hand.size() == 1) {
            CrazyUnoApp.getSoundManager().playHorn(endTime + 500);
        }

        addAnimations(cardPlay.animations);
        endTime = cardPlay.endTime;

        // A negative targetIndex sends no cards to any hand; otherwise the listed cards are dealt
        // after the play animation ends.
        if(move.targetIndex >= 0) {
            AnimationBatch cardMove = animateHandMove(move, endTime);
            addAnimations(cardMove.animations);
            endTime = cardMove.endTime;
        }

        sendBlockUserInput(endTime);
        sendTimedEvent(endTime);
        if(move.rowIndex == 1)
            sendBlockZoomer(endTime);

        return endTime;
    }

    public long animateSpecialMove(Move move) {
        long endTime = animateMagicOrNone(move);
        endTime = animateDeckRefill(move, endTime);

        // The transfer to the target hand starts at the end of the reshuffle.
        if(move.targetIndex >= 0) {
            AnimationBatch transfer = animateHandMove(move, endTime);
            addAnimations(transfer.animations);
        }

        return endTime;
    }

    /**
     * Deals move.cards from the deck into the hand at targetIndex, starting at startTime. Deck
     * cards are taken from index extraRange-1 downward, where extraRange is the deck size capped
     * at 50. With 80 cards and three to draw it uses indices 49, 48 and 47; with 20 cards it uses
     * 19, 18 and 17. The deck must hold at least as many cards as the move lists, or the index
     * goes negative and get throws.
     */
    private AnimationBatch animateHandMove(Move move, long startTime) {
        int x = 0;
        AnimationBatch anims;
        List<Card> draw = getUnoTable().getDeck().getCards();
        CardGroup cardSet = getUnoTable().getGroup(move.targetIndex);
        int range = move.cards.size();
        int extraRange = (int)Math.min(draw.size(), 50L);
        List<Card> added = new ArrayList<Card>();
        for(int i = 0; i < range; ++i) {
            Card card = draw.get(extraRange - i - 1);
            card.cardName = move.cards.get(i);
            card.moving = true;
            // Cards going to any hand but the local one stay face down.
            card.blank = move.targetIndex != table.localSeat;
            // findSlot gives the sorted position for the card's name, so new cards can land
            // anywhere in the hand.
            cardSet.moveTo(card, table.findSlot(cardSet, card.cardName));
            added.add(card);
        }
        // Drops every card now in the target hand from the deck's list.
        draw.removeAll(cardSet.getCards());

        anims = AnimationFactory.dealRowTimed(getUnoTable(), cardSet, 500, startTime);
        // Only the newly added cards, wherever they were sorted in, get 200 ms steps and a draw
        // sound each.
        for(CardAnimation anim : anims.animations) {
            int i = added.indexOf(anim.target);
            if(i < 0)
                continue;
            // For example, the third added card, at index 2, starts 400 ms after its place in the
            // dealt row.
            anim.startTime += i * 200;
            // x counts the matched cards in animation order, so the draw sounds fall at
            // startTime+100, +200 and so on, one for each new card.
            CrazyUnoApp.getSoundManager().playDraw((++x) * 100 + startTime);
        }

        // The whole-table deal animations are appended so every group settles, and updateDuration
        // recomputes the end time over both sets.
        anims.animations.addAll(MoveAnimations.dealAll(table).animations);
        updateDuration(anims);
        return anims;
    }

    private long animateDeckRefill(Move move, long startTime) {
        long endTime = startTime;

        // A deckRefilled of 0 skips the reshuffle; otherwise every discard but the top goes back to
        // the draw pile, and drawTwo cards are hidden instead.
        if(move.deckRefilled != 0) {
            List<Card> local = getUnoTable().getDeck().getCards();
            List<Card> discardTemp = getUnoTable().getDiscardPile().getCards();
            // The loop reads get(1) on each pass because each removal shifts the next card into
            // index 1; it stops with only the top card at index 0. A discard pile of 6 leaves 1,
            // and the other five go to the deck or are hidden.
            while(discardTemp.size() > 1) {
                Card card =  discardTemp.get(1);
                UnoCard tile = (UnoCard) getUnoTable().getState().bag.findByLabel(card.cardName);
                card.moving = false;
                card.blank = true;
                discardTemp.remove(card);
                if(tile.drawTwo)
                    card.visible = false;
                else
                    local.add(card);
            }

            AnimationBatch anims = MoveAnimations.dealTable(table, startTime, 500);
            // The top discard gets its own animation, starting at the same time as the deck
            // layout.
            AnimationBatch anims2 = MoveAnimations.singleCardAnimation(table, discardTemp.get(0), startTime);
            anims.animations.addAll(anims2.animations);
            addAnimations(anims.animations);
            updateDuration(anims);
            endTime = anims.endTime;
        }

        return endTime;
    }

    private long animateMagicOrNone(Move move) {
        long endTime = Time.now();
        // Only local-seat moves marked rowIndex 1 get the hand animation; every other move starts
        // now.
        if(move.rowIndex == 1 && move.columnIndex == table.localSeat)
            endTime = magicMove(move);
        return endTime;
    }

    public long magicMove(PositionMove move) {
        long endTime;
        CardGroup hand =  table.getGroup(move.columnIndex);

        if(move instanceof  DropCardMove) {
            DropCardMove dropMove = (DropCardMove)move;
            String cardId = dropMove.cardId;
            Card card = hand.findCard(cardId);
            UnoCard tile = (UnoCard) table.getState().bag.findByLabel(cardId);
            AnimationBatch anims = MoveAnimations.magicMove(
                    table, hand, table.handOfGod,
                    card, new GameResetListener(dropMove));
            addAnimations(anims.animations);
            // The hand of god shows once its animation is queued; GameResetListener hides it
            // again.
            table.handOfGod.visible = true;

            endTime = anims.endTime;
            // A wild card still needs its color picked on screen, so MagicMoveRunner is posted to
            // the UI thread and the 1500 ms hint animation is added to the end time. Without an
            // activity, no runner is posted and the end time is unchanged.
            if(tile.wild  && CrazyUnoApp.getActivity() != null) {

                CrazyUnoApp.getActivity().runOnUiThread(new MagicMoveRunner(this, anims, dropMove));

                endTime += 1500;
            }
        }
        else
            endTime = animatePositionMove(move,  Time.now());

        return endTime;
    }

    /**
     * Shows the local player's move on screen, moving the end time past the hint animation.
     *
     * @param move
     * @param startTime
     * @return end time
     */
    long animatePositionMove(PositionMove move, long startTime) {

        final GuiActivity activity = (GuiActivity) CrazyUnoApp.getActivity();
        // For another seat's move, or when there is no activity, nothing is posted and startTime
        // comes back unchanged.
        if(move.columnIndex == table.localSeat && activity != null) {
            activity.runOnUiThread(new StartMoveRunnable(this, activity, move, startTime));

            startTime += 1500;
        }

        return startTime;
    }
}
