package com.elvetra.cardgame.gui.util;

import android.opengl.Matrix;

import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;

/**
 * Maps touch points, in window coordinates with y growing upward (see TouchDispatcher), to cards
 * and to points in the scene.
 */
public class HitTester {

	/**
	 * The visible card under the point in the given groups (null entries are skipped), the one
	 * nearest the camera when cards overlap; null when none.
	 */
	public static Card hitTest(Board board, float[] screenXY, CardGroup[] groups) {
		Card hit = null;
		// A lower depth counts as nearer, so any hit beats this starting value.
		float hitDepth = Float.MAX_VALUE;
		// Every card shares Card.vertices, so one output buffer fits them all.
		float[] out = new float[Card.vertices.length];
		for (CardGroup group : groups) {
			if (group == null)
				continue;
			for (Card card : group.getCards()) {
				if (!card.visible || !card.transform(board.renderState.matrices, board.renderState.viewport, out))
					continue;
				// The face is two triangles of three vertices each.
				for (int t = 0; t < out.length; t += 9) {
					if (inTriangle(screenXY[0], screenXY[1], out, t)) {
						// A triangle's depth is the mean window z of its three vertices.
						float depth = (out[t + 2] + out[t + 5] + out[t + 8]) / 3f;
						if (depth < hitDepth) {
							hitDepth = depth;
							hit = card;
						}
						// Once one triangle holds the point, the card's other triangle need not be
						// tested.
						break;
					}
				}
			}
		}
		return hit;
	}

	/**
	 * Moves the card, over durationMs, to where the point meets the table top (y = 0): the point is
	 * kept in card.hitPosition, which AnimationFactory places face-down cards by. Nothing happens when
	 * the point looks above the horizon.
	 */
	public static void dragCard(Board board, Card card, float[] screenXY, long durationMs) {
		float[] ray = pickRay(board, screenXY);
		// The plane through the origin with normal +y is the table top.
		float[] hit = intersect(ray, new float[] { 0f, 0f, 0f }, new float[] { 0f, 1f, 0f });
		CardGroup group = board.groupOf(card);
		// A card outside every group is left where it is, even when the ray meets the table.
		if (hit == null || group == null)
			return;
		System.arraycopy(hit, 0, card.hitPosition, 0, 3);
		CardAnimation animation = new CardAnimation();
		animation.duration = durationMs;
		animation.target = card;
		animation.setToValues(AnimationFactory.cardPosition(group, card));
		board.renderState.animations.enqueue(animation);
	}

	/**
	 * The world point where the point meets the plane the group's cards lie in, or null when it
	 * does not meet it in front of the camera.
	 */
	public static float[] hitTest(Board board, CardGroup group, float[] screenXY) {
		// In the column-major matrix, elements 12 to 14 are the group's translation, its origin.
		float[] origin = { group.matrix[12], group.matrix[13], group.matrix[14] };
		// The cards' faces look along the group's local z axis.
		float[] normal = { group.matrix[8], group.matrix[9], group.matrix[10] };
		return intersect(pickRay(board, screenXY), origin, normal);
	}

	/**
	 * Near and far points, x y z each, under a window point.
	 */
	private static float[] pickRay(Board board, float[] screenXY) {
		int[] viewport = board.renderState.viewport;
		float[] mvp = new float[16];
		float[] inverse = new float[16];
		Matrix.multiplyMM(mvp, 0, board.renderState.matrices.projection, 0, board.renderState.matrices.view, 0);
		Matrix.invertM(inverse, 0, mvp, 0);
		// Window to normalised device coordinates: with viewport x 0 and width 800, x 600 gives
		// 0.5.
		float x = (screenXY[0] - viewport[0]) / viewport[2] * 2f - 1f;
		float y = (screenXY[1] - viewport[1]) / viewport[3] * 2f - 1f;
		float[] ray = new float[6];
		float[] in = new float[4];
		float[] out = new float[4];
		for (int i = 0; i < 2; i++) {
			in[0] = x;
			in[1] = y;
			// Depths -1 and +1 are the near and far planes in normalised device coordinates.
			in[2] = i == 0 ? -1f : 1f;
			in[3] = 1f;
			Matrix.multiplyMV(out, 0, inverse, 0, in, 0);
			for (int j = 0; j < 3; j++)
				ray[i * 3 + j] = out[j] / out[3];
		}
		return ray;
	}

	/**
	 * Where the ray from the near point through the far point meets the plane. Null when the ray
	 * is parallel (|dir·normal| < 1e-6), when the point lies behind the near point, or when t is
	 * NaN.
	 */
	private static float[] intersect(float[] ray, float[] origin, float[] normal) {
		float[] dir = { ray[3] - ray[0], ray[4] - ray[1], ray[5] - ray[2] };
		float denominator = dir[0] * normal[0] + dir[1] * normal[1] + dir[2] * normal[2];
		if (Math.abs(denominator) < 1e-6f)
			return null;
		float t = ((origin[0] - ray[0]) * normal[0] + (origin[1] - ray[1]) * normal[1] + (origin[2] - ray[2]) * normal[2]) / denominator;
		if (t < 0f || Float.isNaN(t))
			return null;
		return new float[] { ray[0] + dir[0] * t, ray[1] + dir[1] * t, ray[2] + dir[2] * t };
	}

	/**
	 * True when no two edge tests disagree in sign, so either winding works and a point on an edge
	 * counts as inside.
	 */
	private static boolean inTriangle(float px, float py, float[] v, int o) {
		float d1 = cross(px, py, v[o], v[o + 1], v[o + 3], v[o + 4]);
		float d2 = cross(px, py, v[o + 3], v[o + 4], v[o + 6], v[o + 7]);
		float d3 = cross(px, py, v[o + 6], v[o + 7], v[o], v[o + 1]);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		return !(negative && positive);
	}

	/**
	 * The sign tells which side of the line through a and b the point lies on.
	 */
	private static float cross(float px, float py, float ax, float ay, float bx, float by) {
		return (px - bx) * (ay - by) - (ax - bx) * (py - by);
	}
}
