/*
 * Places a jPCT camera at a starting x/y and height facing +z, and holds a background object that
 * moveHorizontal moves to the given x/y while keeping the z given to setFundo, so setFundo must be
 * called before moveHorizontal.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class  MCamera extends Camera
{
	private static final long serialVersionUID = 1L;
	private float altura;
	/**
	 * Scratch vector reused on every move, so no new vector is allocated per call.
	 */
	private SimpleVector fundo_aux= new SimpleVector();
	private float altura_fundo;
	private Object3D fundo;
	
	public MCamera(float x_ini,float y_ini,int altura)
	{
		super();
		this.altura=altura;
		this.setPosition(x_ini,y_ini,altura);		
		// Looks along +z with (0,-1,0) as the up direction.
		this.setOrientation(new SimpleVector(0,0,1),new SimpleVector(0,-1,0));
	}
	
	public float getAltura()
	{
		return this.altura;
	}
	
	public Object3D getFundo()
	{
		return this.fundo;
	}
	
	// Moves the background to the given x/y, keeping it at its own height
	public void moveHorizontal(SimpleVector pos)
	{
		fundo_aux.set(pos);
		// The same x/y also go into the inherited backBx and backBy fields before z is replaced.
		backBx=fundo_aux.x;
		backBy=fundo_aux.y;
		fundo_aux.z=altura_fundo;
		fundo.setOrigin(fundo_aux);
	}
	
	public void setFundo(Object3D fundo,float altura_fundo)
	{
		this.fundo=fundo;
		this.altura_fundo=altura_fundo;
	}
}
