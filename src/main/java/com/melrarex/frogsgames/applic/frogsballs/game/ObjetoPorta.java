/*
 * Static door with a color code that can hold a key mesh. addKey puts the key at the door's
 * transformed center and gives it the door's rotation matrix, so the two line up.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ObjetoPorta extends ObjetoBase{

	private int color;
	private Object3D chave;
	
	public ObjetoPorta(Object3D obj, CollisionShape colShape, float alt,
			float x, float y, String tipo, int color) {
		super(obj, colShape, alt, x, y, tipo);
		this.color = color;
	}
	
	public int getColor(){
		return color;
	}
	
	/**
	 * Replaces any earlier key; the key's origin is set, not its translation.
	 */
	public void addKey(Object3D key){
		chave = key;
		SimpleVector t = new SimpleVector();
		t = getCentrojPCT(t); // chave alinhada com a porta
		chave.setOrigin(t);
		chave.setRotationMatrix(getObj().getRotationMatrix());
	}
	
	public Object3D getKey(){
		return chave;
	}
}
