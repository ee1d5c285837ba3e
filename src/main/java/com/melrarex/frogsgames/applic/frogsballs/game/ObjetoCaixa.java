/*
 * Pushable box with a fixed mass of 0.4 whose velocity changes trigger impact sounds.
 * processaVelocidade should run once per step so that v_ant holds the previous step's velocity.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;

import javax.vecmath.Vector3f;

public class ObjetoCaixa extends ObjetoBase {

	private final static float mass = 0.4f;
	private Vector3f v = new Vector3f();
	private Vector3f v_ant = new Vector3f(0, 0, 0);

	public ObjetoCaixa(Object3D obj, CollisionShape colShape, float alt, float x, float y, String tipo) {
		super(obj, colShape, alt, x, y, mass, tipo);
	}

	private void efeitosVelocidade(Vector3f v) {
		float s_ant = (float) Math.sqrt((v_ant.x * v_ant.x) + (v_ant.y * v_ant.y));
		float s = (float) Math.sqrt((v.x * v.x) + (v.y * v.y));

		float aux = s - s_ant;
		// A gain of 10 to 30 in horizontal speed plays the lighter sound and more plays the other;
		// e.g. 5 → 20 gains 15 and plays sound 9.
		if (aux >= 10) {// so em velocidades absolutas horizontais
			if (aux <= 30) {
				ManejaEfeitos.playSound(9);
			} else {
				ManejaEfeitos.playSound(8);
			}
		}
		// A landing is a fall of 20 or faster followed by an upward velocity of at least 3.
		if (v_ant.z <= -20) {
			// batida no chao
			if (v.z >= 3) {
				if (v_ant.z <= -30) {
					ManejaEfeitos.playSound(8);
				} else {
					ManejaEfeitos.playSound(9);
				}
			}
		}
		
		v_ant.set(v.x, v.y, v.z);
	}

	public void processaVelocidade() {
		v = getRigidBody().getLinearVelocity(v);
		efeitosVelocidade(v);

	}
}
