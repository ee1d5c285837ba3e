/*
 * Binds a jPCT Object3D to a JBullet RigidBody by acting as the body's MotionState. Physics and
 * graphics use opposite y and z axes. getWorldTransform reads the mesh center with y and z
 * negated, and setWorldTransform writes the simulated pose back by translating the mesh and
 * rewriting its rotation matrix. The constructor picks friction, restitution and sleep settings
 * from mass and type, and objects built without a collision shape get no body.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

public class ObjetoBase extends MotionState{

	private Object3D objeto;
	private RigidBody body;
	private String tipo;
	private Matrix matrixGfx;
	protected Transform center = new Transform();
	private SimpleVector toFill = new SimpleVector(); 

	public ObjetoBase(Object3D obj, CollisionShape colShape, float mass, SimpleVector localini, String tipo) {
		objeto = obj;
		if (localini != null) {
			// localini becomes the mesh origin; when null, the mesh keeps its current placement.
			objeto.calcBoundingBox();
			objeto.setOrigin(localini);
		}

		this.tipo = tipo;
		if (colShape == null)
			body = null;
		else {
			// The rotation matrix object is kept so setWorldTransform can change it in place; it
			// is set only when a shape exists.
			matrixGfx = objeto.getRotationMatrix();
			if (mass != 0) {
				Vector3f localInertia = new Vector3f(0, 0, 0);
				colShape.calculateLocalInertia(mass, localInertia);
				// Dynamic bodies pass this object as motion state, so the simulation drives the
				// mesh through setWorldTransform.
				body = new RigidBody(mass, this, colShape, localInertia);
				if (tipo.equals("c_1")){
					body.setFriction(100);
					body.setRestitution(0);
					body.setDamping(0.5f, 0.5f);
				}else{
					// Dynamic bodies not typed "c_1" never sleep, so forces applied later always
					// act.
					body.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
					body.setFriction(1000);
					body.setRestitution(0.5f);
					body.setDamping(0.5f, 0.5f);
					body.updateInertiaTensor();
				}
			} else {
				// Mass 0 gives a static body with no motion state, so it never moves the mesh.
				body = new RigidBody(mass, null, colShape);
				body.setActivationState(CollisionObject.ISLAND_SLEEPING);
				body.setFriction(10);
				body.setRestitution(1);
			}
			// Starts the body at the mesh's current center with identity rotation.
			body.setWorldTransform(getWorldTransform(center));
		}
		
	}

	public ObjetoBase(Object3D obj, CollisionShape colShape, float alt, float x, float y, String tipo) {
		this(obj, colShape, 0, new SimpleVector(x, y, alt), tipo); // mass = 0
	}

	public ObjetoBase(Object3D obj, CollisionShape colShape, float alt, float x, float y, float mass, String tipo) {
		this(obj, colShape, mass, new SimpleVector(x, y, alt), tipo);
	}
	
	public SimpleVector getCentrojPCT(SimpleVector res){
		return objeto.getTransformedCenter(res);
	}
	
	
	public Object3D getObj() {
		return objeto;
	}

	public RigidBody getRigidBody() {
		return body;
	}

	public String getType() {
		return (tipo != null) ? tipo : " ";
	}

	@Override
	public Transform getWorldTransform(Transform trans) {
		SimpleVector p = objeto.getTransformedCenter();
		// jPCT (x, y, z) maps to physics (x, -y, -z); rotation is not read back.
		trans.origin.set(p.x, -p.y, -p.z);
		trans.basis.setIdentity();
		return trans;
	}
	
	public boolean noAlcance(SimpleVector pos, float raio) {
		// True when the mesh center lies within raio of pos, border included.
		toFill = getObj().getTransformedCenter(toFill);
		return (pos.distance(toFill) <= raio);
	}

	public void setTexture(String mytext) {
		objeto.setTexture(mytext);
	}
	
	public void setType(String t){
		tipo = t;
	}

	@Override
	public void setWorldTransform(Transform worldTrans) {

		toFill = objeto.getTransformedCenter(toFill);

		// Moves the mesh by the gap between its center and the converted physics origin, e.g.
		// origin (1, 2, 3) with center (0, -1, -3) translates by (1, -1, 0).
		objeto.translate(worldTrans.origin.x - toFill.x, -worldTrans.origin.y - toFill.y,
				-worldTrans.origin.z - toFill.z);

		// Rows take the basis columns, i.e. its transpose, then a half turn about X matches the y
		// and z negation used for positions.
		matrixGfx.setRow(0, worldTrans.basis.m00, worldTrans.basis.m10, worldTrans.basis.m20, 0);
		matrixGfx.setRow(1, worldTrans.basis.m01, worldTrans.basis.m11, worldTrans.basis.m21, 0);
		matrixGfx.setRow(2, worldTrans.basis.m02, worldTrans.basis.m12, worldTrans.basis.m22, 0);
		matrixGfx.rotateX((float) Math.PI);
	}

	public boolean touch(final SimpleVector camPos, final SimpleVector line) {
		// 1e12F is the value treated as a miss, so any other result means the ray from camPos
		// along line hits the bounding box.
		return (getObj().rayIntersectsAABB(camPos, line) != 1e12F);
	}
}
