/*
 * Player ball moved by tilt forces, with an optional limbs mesh that copies its pose. setForce
 * stores a force that movethis applies only while bloqueado is false, and retorna blocks it and
 * puts the body back at its start. filtroRestituicao, run each step, switches bounciness by speed
 * and plays impact sound and vibration from changes in velocity.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

public class ObjetoPlayer extends ObjetoBase {

	private Object3D membros;
	private float raio;
	private float massa;
	/**
	 * Starts true, so no force is applied until other code clears it.
	 */
	public boolean bloqueado = true;
	private Vector3f v = new Vector3f();
	private Vector3f v_ant = new Vector3f(0, 0, 0);
	private SimpleVector pos_ini;
	private int filtro_rest = 0;
	private Vector3f forca;

	public ObjetoPlayer(Object3D obj, CollisionShape colShape, float raio, float mass, SimpleVector localini) {
		super(obj, colShape, mass, localini, "0");
		this.raio = raio;
		massa = mass;
		pos_ini = localini;
		forca = new Vector3f(0, 0, 0);
	}

	public float getMassa() {
		return massa;
	}

	public Object3D getMembros() {
		return membros;
	}

	public float getRaio() { return raio;	}

	public void setForce(float vx, float vy) {
		// The cast truncates toward zero, so 2.7 becomes 2 and -0.9 becomes 0.
		forca.set((int)vx, (int)vy, 0);//Zera a componente z da forca
	}
	
	public void movethis() {
		if (!bloqueado){
			// Clearing first keeps only the current force instead of adding it to earlier ones.
			getRigidBody().clearForces();
			getRigidBody().applyCentralForce(forca);
		}
	}

	public boolean noAlcance(SimpleVector pos) {
		// Tests a sphere of radius raio around pos against the mesh's bounding box, unlike the
		// base class's center distance test.
		return getObj().sphereIntersectsAABB(pos, raio);
	}

	public void retorna() {
		bloqueado = true;

		getRigidBody().clearForces();

		// forca doubles as scratch, so after retorna the stored tilt force is zero until setForce
		// runs again.
		forca.set(0.0f, 0.0f, -10.0f);
		getRigidBody().setLinearVelocity(forca);

		forca.set(0.0f, 0.0f, 0.0f);
		getRigidBody().setAngularVelocity(forca);

		getRigidBody().clearForces();

		center = getWorldTransform(getRigidBody().getWorldTransform(center));
		center.setIdentity();
		// Start position converted to physics axes, with identity rotation.
		center.origin.set(pos_ini.x, -pos_ini.y, -pos_ini.z);
		getRigidBody().setWorldTransform(center);

	}

	public boolean isCaindo() {
		Vector3f vel = new Vector3f();
		getRigidBody().getLinearVelocity(vel);
		// Negative z on the physics axes, which is positive z in jPCT.
		return vel.z < 0;
	}

	public void setMembros(Object3D membros) {
		this.membros = membros;
		// transformMembros does nothing until limbs are set here.
		membros.setOrigin(getObj().getOrigin());
	}

	public void transformMembros() {
		if (membros != null) {
			// os membros do Player acompanham o corpo rigido
			membros.setRotationMatrix(getObj().getRotationMatrix());
			membros.setTranslationMatrix(getObj().getTranslationMatrix());
		}
	}

	private void efeitosVelocidade(Vector3f v) {
		float s_ant = (float) Math.sqrt((v_ant.x * v_ant.x) + (v_ant.y * v_ant.y));
		float s = (float) Math.sqrt((v.x * v.x) + (v.y * v.y));

		if (!bloqueado) {
			// batida na parede
			float aux = s_ant - s;
			// A loss of 20 to 50 in horizontal speed counts as a wall hit; e.g. 40 → 10 loses 30
			// and plays sound 5 without vibration, while a loss of 35 to 50 also vibrates.
			if (aux >= 20) {// so em velocidades absolutas horizontais
				if (aux <= 50) {
					if (aux >= 35) {
						ManejaEfeitos.vibra(15);// fraca
					}
					ManejaEfeitos.playSound(5);
				} else {
					ManejaEfeitos.vibra(30);// forte
					ManejaEfeitos.playSound(4);
				}
			}
			// batida no chao
			if (v_ant.z <= -20) {// toca a primeira vez que bate no chao
				if (v.z >= 3) {
					if (v_ant.z <= -50) {
						ManejaEfeitos.vibra(30);
						ManejaEfeitos.playSound(4);
					} else {
						ManejaEfeitos.vibra(15);
						ManejaEfeitos.playSound(5);
					}
				}
			}
		}
		// Updated even while blocked, so the next comparison always uses the last step.
		v_ant.set(v.x, v.y, v.z);
	}

	public void filtroRestituicao() {
		v = getRigidBody().getLinearVelocity(v);
		// Restitution changes only on transitions: a speed of 4 or less sets 0 so the ball stops
		// bouncing, and a speed above 4 restores 0.5.
		if (v.length() <= 4) {
			if (filtro_rest == 0) {
				filtro_rest = 1;
				getRigidBody().setRestitution(0);
			}
		} else if (filtro_rest == 1) {
			getRigidBody().setRestitution(0.5f);
			filtro_rest = 0;
		}
		efeitosVelocidade(v);
	}
}
