/*
 * Holds the 3D table: a 16 by 16 grid of cells, the cards keyed by name, named card groups, the
 * hand of god marker, the turn arrow and the render context with its camera. init builds the
 * meshes and objects, lets the subclass lay out the board, updates the camera and registers the
 * drawables. Game state arrives as a token stream: loading it clears the board, deals cards from
 * the deck into the discard pile and the seat groups, then names the local hand. Subclasses supply
 * the game-specific parts, such as card names, deck, discard pile, layout and seat angles.
 */
package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.mesh.BackMesh;
import com.elvetra.cardgame.gui.scene.mesh.CellMesh;
import com.elvetra.cardgame.gui.scene.mesh.FrontMesh;
import com.elvetra.cardgame.gui.scene.mesh.HandOfGodMesh;
import com.elvetra.cardgame.gui.scene.mesh.SelectedMesh;
import com.elvetra.cardgame.gui.scene.mesh.TurnArrowMesh;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.lobby.message.GameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class Board {
	public static float tiltAngle = 5f;
	public static float cardSpacing = 2f;
	public static float handDistance = 7f;
	public static float boardHeight = 2.5f;
	public static float handTilt = -10.0f;

	public Map<String, Card> cardsById = new HashMap<String, Card>();
	public Map<String, CardGroup> groupsById = new HashMap<String, CardGroup>();
	public RenderContext renderState = new RenderContext();
	public List<RenderableObject> drawables = new ArrayList<RenderableObject>();
	/**
	 * -1 means no local seat; placeLocalHand then does nothing and getCurrentGroup returns null.
	 */
	public int localSeat = -1;
	/**
	 * Set by clearBoard and cleared again by loadState.
	 */
	public boolean reset;
	public boolean initialized = false;
	public GridCell[][] cells;
	public HandOfGod handOfGod;
	public SeatRotation turnArrow;
	public boolean animating = false;
	public List<GameInfo> foundGames = new ArrayList<GameInfo>();

	public abstract ClientModel getClientModel();
	public abstract CardGroup getDiscardPile();
	public abstract CardGroup getDeck();
	public abstract void layoutBoard();
	public abstract float seatAngle(int i);
	public abstract boolean canPlace(Tile tile);
	public abstract int findSlot(CardGroup group, String name);
	public abstract List<String> getCardNames();

	/**
	 * registerDrawables reads the cells, cards, handOfGod and turnArrow that buildMeshes creates,
	 * so buildMeshes must come first; initialized is set only after every step has run.
	 */
	public void init() {
		buildMeshes();
		layoutBoard();
		renderState.camera.update();
		registerDrawables();
		initialized = true;
	}

	/**
	 * Appends the cells row by row, then every card, then the hand of god and the turn arrow; a
	 * second call would add each object to drawables again.
	 */
	public void registerDrawables() {
		for (int row = 0; row < 16; row++)
			for (int col = 0; col < 16; col++)
				drawables.add(cells[row][col]);
		for (Card c : cardsById.values())
			drawables.add(c);
		drawables.add(handOfGod);
		drawables.add(turnArrow);
	}

	/**
	 * Lifts to board height, turns to the seat's angle, pushes out by handDistance, then tips the
	 * hand by handTilt degrees toward the center.
	 */
	public void placeSeatGroup(CardGroup hand, int seat) {
		// Each Matrix call post-multiplies, so later steps act in the frame of earlier ones: the
		// handDistance push runs along the seat's rotated z axis, and the tilt turns the hand
		// about its own x axis.
		Matrix.setIdentityM(hand.matrix, 0);
		Matrix.translateM(hand.matrix, 0, 0.0f, boardHeight, 0.0f);
		Matrix.rotateM(hand.matrix, 0, seatAngle(seat), 0.0f, 1.0f, 0.0f);
		Matrix.translateM(hand.matrix, 0, 0.0f, 0.0f, handDistance);
		Matrix.rotateM(hand.matrix, 0, handTilt, 1.0f, 0.0f, 0.0f);
	}

	/**
	 * One front, back and selection mesh are shared by every card, while each of the 256 cells
	 * gets its own mesh built from its row and column; every mesh is added to the render context's
	 * mesh buffers.
	 */
	public void buildMeshes() {
		FrontMesh frontMesh = new FrontMesh();
		BackMesh backMesh = new BackMesh();
		SelectedMesh selectedMesh = new SelectedMesh();
		HandOfGodMesh handOfGodMesh = new HandOfGodMesh();
		TurnArrowMesh turnArrowMesh = new TurnArrowMesh();
		cells = new GridCell[16][16];
		for (int row = 0; row < 16; row++)
			for (int col = 0; col < 16; col++) {
				CellMesh cellMesh = new CellMesh(row, col);
				renderState.meshBuffers.add(cellMesh);
				cells[row][col] = new GridCell(cellMesh, row, col);
			}
		renderState.meshBuffers.add(handOfGodMesh);
		renderState.meshBuffers.add(frontMesh);
		renderState.meshBuffers.add(backMesh);
		renderState.meshBuffers.add(selectedMesh);
		renderState.meshBuffers.add(turnArrowMesh);
		// Duplicate names collapse into one map entry, with the later Card replacing the earlier
		// one.
		for (String name : getCardNames()) 
			cardsById.put(name, new Card(name, frontMesh, backMesh, selectedMesh));
		handOfGod = new HandOfGod(handOfGodMesh);
		turnArrow = new SeatRotation(turnArrowMesh);
	}

	/**
	 * Places the local hand as a fan in front of the camera so it follows pitch and radius
	 * changes. Nothing happens while localSeat is -1.
	 */
	public void placeLocalHand() {
		if (localSeat >= 0) {
			CardGroup hand = groupsById.get("P" + localSeat);
			// Distance in front of the camera at which the hand is held: 12 when near is 5 (wide
			// screen), 9.5 when near is 2.5.
			float midTilt = renderState.screen.near + 7.0f;
			// Converts the camera pitch from degrees to radians; for
			// example 50 degrees is about 0.873 rad.
			double cameraRad = renderState.camera.getPitch() * Math.PI / 180.0;
			// Matches the eye position that Camera.computeView produces: at pitch 50 and radius
			// 20, depth is about 12.9 and height about 15.3.
			float depth = (float)Math.cos(cameraRad) * renderState.camera.radius;
			float height = (float)Math.sin(cameraRad) * renderState.camera.radius;
			// Angle in degrees subtended by one unit at the near plane: atan(1/5) is about 11.3
			// degrees and atan(1/2.5) about 21.8; it is added to the camera pitch when the hand is
			// tilted.
			float matchTilt = (float)Math.atan(1.00f/renderState.screen.near) * 180.0f / (float) Math.PI;
			Matrix.setIdentityM(hand.matrix, 0);
			Matrix.rotateM(hand.matrix, 0, renderState.camera.getYaw(), 0.0f, 1.0f, 0.0f);
			Matrix.translateM(hand.matrix, 0, 0.0f, height, depth);
			Matrix.rotateM(hand.matrix, 0, -renderState.camera.getPitch() - matchTilt, 1.0f, 0.0f, 0.0f);
			Matrix.translateM(hand.matrix, 0, 0.0f, 0.0f, -midTilt);
			// If a card already has a queued animation, only that animation's end values move to
			// the new spot. Cards without one get the new animation queued, so repeated camera
			// updates do not stack animations.
			for (CardAnimation c : AnimationFactory.dealRow(this, hand, 1L).animations) {
				if (renderState.animations.hasAnimationFor(c.target)) {
					CardAnimation ca = renderState.animations.latestFor(c.target);
					if (ca!= null )
						ca.setToValues(c.getToValues());
				} else
					renderState.animations.enqueue(c);
			}
		}
	}

	/**
	 * Seat groups are keyed "P" plus the seat number; an unknown seat gives null.
	 */
	public CardGroup getGroup(int index) {
		return groupsById.get("P" + index);
	}
	
	public CardGroup getCurrentGroup() {
		return localSeat >= 0? getGroup(localSeat) : null;
	}

	/**
	 * Linear search over all groups; returns the first group that holds the card, or null when
	 * none does.
	 */
	public CardGroup groupOf(Card c) {
		for (CardGroup g : groupsById.values())
			if (g.contains(c))
				return g;
		return null;
	}

	/**
	 * Empties every group and blanks every card without dropping any from cardsById, so the next
	 * load reuses the same Card objects.
	 */
	public void clearBoard() {
		for (CardGroup g : groupsById.values())
			g.clear();
		for (Card c : cardsById.values())
			c.blank = true;
		localSeat = -1;
		reset = true;
	}

	/**
	 * Removal comes before the append, so the card always lands at the end of the target list.
	 */
	public void moveCard(Card card, CardGroup from, CardGroup to) {
		from.remove(card); 
		to.add(card);
	}

	/**
	 * Token order: the discard count and, if positive, a colon-separated name list; then one count
	 * per player; then the local hand count and, if positive, its name list. In a two-player game,
	 * the tokens 2, x:y, 4, 4, 0 put x and y on the discard pile, four cards in each seat and name
	 * no local cards.
	 */
	public void loadState(StringTokenizer st, int localSeat) {
		clearBoard();
		this.localSeat = localSeat;
		loadDiscardPile(st);
		loadHands(st);
		loadCurrentHand(st);
		// A loaded table is no longer a cleared one, so a game finished on it counts.
		reset = false;
		for (Card c : cardsById.values())
			c.dirty = true;
	}

	/**
	 * Names the cards already dealt to the local seat by position, so the n-th name goes to the
	 * n-th card of that group. Only these cards get blank cleared; the other seats' hands stay
	 * blank from clearBoard. loadHands must run first so that the cards are in place.
	 */
	protected void loadCurrentHand(StringTokenizer st) {
		String cardList;
		int count = Integer.parseInt(st.nextToken());
		if (count > 0) {
			cardList = st.nextToken();
			StringTokenizer st2 = new StringTokenizer(cardList, ":");
			int i = 0;
			while (st2.hasMoreTokens()) {
				String name = st2.nextToken();
				Card card = getCurrentGroup().getCard(i++);
				card.cardName = name;
				card.blank = false;
				card.lit = true;
			}
		}
	}

	/**
	 * Takes the deck's card at index 0 for each seat in turn, starting with seat 0; names are not
	 * set here.
	 */
	protected void loadHands(StringTokenizer st) {
		for (int i = 0; i < getClientModel().playerCount; i++) {
			int count = Integer.parseInt(st.nextToken());
			for (int j = 0; j < count; j++) {
				Card card = getDeck().getCard(0);
				card.lit = true;
				moveCard(card, getDeck(), getGroup(i));
			}
		}
	}

	/**
	 * Each name goes to the deck's first card after it has moved, so the discard pile's order
	 * follows the token order.
	 */
	protected void loadDiscardPile(StringTokenizer st) {
		String cardList;
		int count = Integer.parseInt(st.nextToken());
		if (count > 0) {
			cardList = st.nextToken();
			StringTokenizer st2 = new StringTokenizer(cardList, ":");
			while (st2.hasMoreTokens()) {
				String name = st2.nextToken();
				Card card = getDeck().getCard(0);
				moveCard(card, getDeck(), getDiscardPile());
				card.cardName = name;
				card.blank = false;
			}
		}
	}

	/**
	 * Identity mapping; it is public and not final, so subclasses can override it to map several
	 * card names to one texture.
	 */
	public String getTextureName(String cardName) {
		return cardName;
	}

	/**
	 * Starts with fixed keys for the shared textures, then adds one entry per card texture,
	 * resolved by resource name: a texture "AB" looks up drawable/ab. Android's getIdentifier
	 * returns 0 when no such resource exists. Card names come from CardApp.getBoard(), not from
	 * this instance.
	 */
	public Map<String, Integer> buildTextureMap() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("back", DrawableIds.back);
		map.put("blank", DrawableIds.blank);
		map.put("selected", DrawableIds.selected);
		map.put("hand_of_god", DrawableIds.hand_of_god);
		map.put("on_turn_arrow", DrawableIds.on_turn_arrow);
		// Card textures are looked up by their drawable resource name
		for (String name : CardApp.getBoard().getCardNames()) {
			String textureName = CardApp.getBoard().getTextureName(name);
			map.put(textureName,
					CardApp.getInstance().getResources()
					.getIdentifier("drawable/" + textureName.toLowerCase(), null, CardApp.getInstance().getPackageName()));
		}
		return map;
	}

}
