/*
 * Saw that slides back and forth along X when orient is "c_k" or "c_l" and along Y otherwise,
 * between 30 units either side of the constructor's x or y. atualiza moves it by dist times delta
 * per call and reverses direction at the limits.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ObjetoSerra extends ObjetoBase {

	private boolean dir;
	private boolean orient;
	private static float dist = 24.0f;
	private float pos_a, pos_b;

	public ObjetoSerra(Object3D obj, CollisionShape colShape, float alt, float x, float y, float mass, String tipo, boolean dir,
			String orient) {
		super(obj, colShape, alt, x, y, mass, tipo);

		if (orient.equals("c_k") || orient.equals("c_l")) { // se o obj possui
															// orientacao
			this.orient = true;
		} else {
			this.orient = false;
		}

		this.dir = dir;

		if (this.orient) {
			pos_a = x - 30;
			pos_b = x + 30;
		} else {
			pos_a = y - 30;
			pos_b = y + 30;
		}

	}

	public void rotate(float f) {
		getObj().rotateZ(f);
	}

	private SimpleVector moves_aux = new SimpleVector();
	
	public void atualiza(float delta) {
		// The center is read once before moving, so the limit tests use the position from the
		// start of the call.
		moves_aux = getCentrojPCT(moves_aux);

		if (orient) {// caso for "c_k" ou "c_l"
			if (dir) {
				getObj().translate(dist*delta, 0, 0);//atualiza o objeto
				// When a limit flips dir, the next block also runs in the same call and moves back
				// by the same amount; e.g. at x 130 with pos_b 130 and delta 0.5, it moves +12
				// then -12.
				if (moves_aux.x >= pos_b) {//trata a direcao
					dir = false;
				}
			}

			if (!dir) {
				getObj().translate(-dist*delta, 0, 0);
				if (moves_aux.x <= pos_a) {
					dir = true;
				}
			}
		} else {
			if (dir) {
				getObj().translate(0, dist*delta, 0);
				if (moves_aux.y >= pos_b) {
					dir = false;
				}
			}

			if (!dir) {
				getObj().translate(0, -dist*delta, 0);
				if (moves_aux.y <= pos_a) {
					dir = true;
				}
			}
		}

	}
}
