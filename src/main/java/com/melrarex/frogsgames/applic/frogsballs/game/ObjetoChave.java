/*
 * Static key with a color code, spun about its Z axis by rotate; the six-value constructor gives
 * its body mass 0.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;

public class ObjetoChave extends ObjetoBase{

	private int color;
	
	public ObjetoChave(Object3D obj, CollisionShape colShape, float alt,
			float x, float y, String tipo, int color) {
		super(obj, colShape, alt, x, y, tipo);
		this.color = color;
	}
	
	public void rotate(float f){
		getObj().rotateZ(f);
	}
	
	public int getColor(){
		return color;
	}
	
}
