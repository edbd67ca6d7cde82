/*
 * Uno table scene: it holds the client game state, defines the discard ("BB"), deck ("DB") and
 * per-seat groups, and draws a color-surface indicator and four direction arrows on top of the
 * base board. buildMeshes creates the indicator and arrows, so it must run before
 * registerDrawables and layoutBoard, which use them. layoutBoard places the groups, piles every
 * card on the deck and queues the opening deal.
 */
package com.elvetra.crazyuno.gui;

import android.annotation.SuppressLint;
import android.opengl.Matrix;

import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.scene.ReverseCardGroup;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.ai.MoveChooser;
import com.elvetra.crazyuno.model.GameModel;
import com.elvetra.crazyuno.model.Rules;
import com.elvetra.crazyuno.model.UnoCard;
import com.elvetra.crazyuno.gui.animation.MoveAnimations;
import com.elvetra.crazyuno.gui.indicator.ColorSurfaceIndicator;
import com.elvetra.crazyuno.gui.indicator.DirectionArrow;
import com.elvetra.crazyuno.gui.indicator.model.CardModel;
import com.elvetra.crazyuno.gui.indicator.model.DeckModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnoTable extends Board
{
	/**
	 * Shared game state; getClientModel and getState return this same instance, and layout, seat
	 * angles, slot lookup and placement checks all read it.
	 */
	private ClientModel state = new ClientModel();

	public ColorSurfaceIndicator colorSurface;
	
	/**
	 * Keyed "top", "bottom", "left" and "right"; filled in buildMeshes and re-posed by
	 * layoutArrows.
	 */
	public Map<String, DirectionArrow> arrows = new
		HashMap<String, DirectionArrow>();
	
	public String pendingWildCard;

	@Override
	public com.elvetra.cardgame.gui.scene.ClientModel getClientModel()
	{
		return getState();
	}

	public UnoTable()
	{
		// Half of this distance (3 units) is how far layoutBoard pushes the deck out along Z.
		handDistance = 6f;
	}
	
	@Override
	public void layoutBoard()
	{
		groupsById.put("BB", new CardGroup("BB"));
		groupsById.put("DB", new ReverseCardGroup("DB"));
		// To avoid index errors I put the player groups in the
		// hashmap for the maximum number of players.  This group may
		// remain empty for games with few players
		for (int i = 0; i < GameModel.MAX_SEATS; i++)
		{
			groupsById.put("P" + i, new CardGroup("P" + i));
		}
		
		CardGroup base = groupsById.get("BB");
		// Raise the discard pile slightly above the table and lay it flat with a -90 degree turn
		// about X.
		Matrix.translateM(base.matrix, 0, 0f, .1f, 0f);
		Matrix.rotateM(base.matrix, 0, -90f, 1f, 0f, 0f);
		
		// Only seats in play are positioned; the other seat groups keep their default matrices.
		for (int i = 0; i < state.playerCount; i++)
		{
			placeSeatGroup(getGroup(i), i);
		}		
		
		// The deck is turned 45 degrees about Y, pushed out by handDistance / 2 in that turned
		// frame, then laid flat; the calls compose in this order, so reordering them moves the
		// deck.
		Matrix.rotateM(getDeck().matrix, 0, 45f, 0f, 1f, 0f);
		Matrix.translateM(getDeck().matrix, 0, 0f, .01f, handDistance / 2f);
		Matrix.rotateM(getDeck().matrix, 0, 90f, 0f, 1f, 0f);
		Matrix.rotateM(getDeck().matrix, 0, 90f, 1f, 0f, 0f);
		// colorSurface is created in buildMeshes; without that call this line fails on a null
		// indicator.
		Matrix.translateM(colorSurface.matrix, 0, 0f, .09f, 0f);
		Matrix.rotateM(colorSurface.matrix, 0, -90f, 1f, 0f, 0f);
		colorSurface.dirty=true;
		
		layoutArrows(state.direction);
		
		// Every card starts in the deck and is marked dirty so its new placement is redrawn before
		// the deal animations move it.
		for (Card card : cardsById.values())
		{
			getDeck().add(card);
			card.dirty = true;
		}
		
		AnimationBatch batch = MoveAnimations.dealAll(this);
		for (CardAnimation anim : batch.animations)
		{
			renderState.animations.enqueue(anim);
		}			
	}
	
	/**
	 * All four arrows are rebuilt from identity, so repeated calls do not pile up. The argument is
	 * the play direction: 1 turns each arrow by 180 degrees relative to -1.
	 */
	public void layoutArrows(int direction)
	{
		DirectionArrow top = arrows.get("top");
		Matrix.setIdentityM(top.matrix, 0);
		Matrix.translateM(top.matrix, 0, 0f, .1f, 0f);
		Matrix.translateM(top.matrix, 0, 0f, 0f, -1.4f);
		// Each arrow sits 1.4 units from the center on its side, spins about Y in place to point
		// along the play direction, then is laid flat by the -90 degree X turn.
		Matrix.rotateM(top.matrix, 0, direction == 1 ? 180 : 0, 0f, 1f, 0f);
		Matrix.rotateM(top.matrix, 0, -90f, 1f, 0f, 0f);
		top.dirty=true;
		
		DirectionArrow bottom = arrows.get("bottom");
		Matrix.setIdentityM(bottom.matrix, 0);
		Matrix.translateM(bottom.matrix, 0, 0f, .1f, 0f);
		Matrix.translateM(bottom.matrix, 0, 0f, 0f, 1.4f);
		Matrix.rotateM(bottom.matrix, 0, direction == 1 ? 0 : 180, 0f, 1f, 0f);
		Matrix.rotateM(bottom.matrix, 0, -90f, 1f, 0f, 0f);
		bottom.dirty=true;
		
		DirectionArrow left = arrows.get("left");
		Matrix.setIdentityM(left.matrix, 0);
		Matrix.translateM(left.matrix, 0, 0f, .1f, 0f);
		Matrix.translateM(left.matrix, 0, -1.4f, 0f, 0f);
		Matrix.rotateM(left.matrix, 0, direction == 1 ? -90 : 90, 0f, 1f, 0f);
		Matrix.rotateM(left.matrix, 0, -90f, 1f, 0f, 0f);
		left.dirty=true;
		
		DirectionArrow right = arrows.get("right");
		Matrix.setIdentityM(right.matrix, 0);
		Matrix.translateM(right.matrix, 0, 0f, .1f, 0f);
		Matrix.translateM(right.matrix, 0, 1.4f, 0f, 0f);
		Matrix.rotateM(right.matrix, 0, direction == 1 ? 90 : -90, 0f, 1f, 0f);
		Matrix.rotateM(right.matrix, 0, -90f, 1f, 0f, 0f);
		right.dirty=true;
	}

	@Override
	public CardGroup getDiscardPile()
	{
		return groupsById.get("BB");
	}

	@Override
	public CardGroup getDeck()
	{
		return groupsById.get("DB");
	}
	
	/*
	 * UnoTable overrides this to move all the cards to the deck group
	 */
	@Override
	public void clearBoard()
	{
		super.clearBoard();
		// After the base reset every card is put back in the deck group, so no card is left
		// outside a group.
		for (Card card : cardsById.values())
		{
			getDeck().add(card);
		}
	}
	
	@Override
	public List<String> getCardNames()
	{
		return Rules.uniqueCardKeys();
	}

	public ClientModel getState()
	{
		return state;
	}

	@Override
	public float seatAngle(int seat)
	{
		// Integer division: with 4 players seats are 90 degrees apart, so seat 3 is at 270. A
		// player count of zero throws.
		return 360 / state.playerCount * seat;
	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public String getTextureName(String value)
	{
		// Drops the first character and lower-cases the rest, so "Ab7" gives "b7".
		return value.substring(1).toLowerCase();
	}
	
	@Override
	public Map<String, Integer> buildTextureMap()
	{
		Map<String, Integer> map = super.buildTextureMap();
		map.put("color_surface_blue", R.drawable.color_surface_blue);
		map.put("color_surface_red", R.drawable.color_surface_red);
		map.put("color_surface_green",R.drawable.color_surface_green);
		map.put("color_surface_yellow",R.drawable.color_surface_yellow);
		map.put("direction_arrow", R.drawable.direction_arrow);
		return map;
	}
	
	@Override
	public void buildMeshes()
	{
		super.buildMeshes();
		DeckModel deckModel = new DeckModel();
		CardModel cardModel = new CardModel();
		renderState.meshBuffers.add(deckModel);
		renderState.meshBuffers.add(cardModel);
		// The color indicator reuses the deck mesh, and all four arrows share one card mesh.
		colorSurface = new ColorSurfaceIndicator(deckModel);
		arrows.put("top", new DirectionArrow(cardModel));
		arrows.put("bottom", new DirectionArrow(cardModel));
		arrows.put("left", new DirectionArrow(cardModel));
		arrows.put("right", new DirectionArrow(cardModel));
	}
	
	@Override
	public void registerDrawables()
	{
		super.registerDrawables();
		drawables.add(colorSurface);
		for (DirectionArrow arrow : arrows.values())
		{
			drawables.add(arrow);
		}
	}

	/**
	 * Returns the index to insert the labelled card before: wild cards go ahead of the first
	 * non-wild card, non-wild cards sort by letter ascending then count descending, wild cards by
	 * count ascending. Example: inserting letter B count 5 before a B count 3 at index 0 returns
	 * 0. Group cards unknown to the bag are skipped; with no match the group size is returned,
	 * appending.
	 */
	@Override
	public int findSlot(CardGroup deckGroup, String label)
	{
		UnoCard card1 = (UnoCard) state.bag.findByLabel(label);
		int i=0;
		for (i=0; i<deckGroup.size(); i++)
		{
			UnoCard card2 = (UnoCard) state.bag.findByLabel(
					deckGroup.getCard(i).cardName);
			if (card2 == null) continue;
			if ((card1.wild && !card2.wild) || 
					(!card1.wild && !card2.wild && 
					 ((card1.letter.compareTo(card2.letter) < 0) ||
					 ((card1.letter.compareTo(card2.letter) == 0) && (card1.count > card2.count))
					)) ||
					(card1.wild && card2.wild && 
					(card1.count < card2.count)))
			{
				break;
			}
		}
		return i;
	}

	@Override
	public boolean canPlace(Tile tile)
	{
		boolean canPlay = false;
		try
		{
			// The card at index 0 of the discard pile is matched together with the current color;
			// any exception, such as an empty pile, leaves the result false.
			UnoCard current = (UnoCard) state.bag.findByLabel(getDiscardPile().getCard(0).cardName);
			canPlay = MoveChooser.isPlayable((UnoCard) state.bag.findByLabel(tile.label), current, state.currentColor);			
		}
		catch (Exception e)
		{
		}
		return canPlay;
	}
}
