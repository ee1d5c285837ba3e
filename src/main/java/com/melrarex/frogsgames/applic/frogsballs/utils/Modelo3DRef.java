/*
 * Pairs a jPCT 3D object with the Bullet collision shape built for it; both are set in the
 * constructor and read through getters.
 */
package com.melrarex.frogsgames.applic.frogsballs.utils;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;

public class Modelo3DRef {
	
	//para objetos que possuem shape
	
	private Object3D obj;
	private CollisionShape shape;
	
	public Modelo3DRef(Object3D obj,CollisionShape shape){
		this.obj=obj;
		this.shape=shape;
	}

	public Object3D getObj() {
		return obj;
	}

	public CollisionShape getShape() {
		return shape;
	}
	
}
