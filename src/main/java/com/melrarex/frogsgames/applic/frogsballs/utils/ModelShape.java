package com.melrarex.frogsgames.applic.frogsballs.utils;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.ConvexHullShape;
import com.bulletphysics.util.ObjectArrayList;
import com.threed.jpct.GenericVertexController;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

//aqui se descobre o shape do objeto, (existe uma forma automatica do bullet detectar mas as vezes nao eh muito legal...), entao acrescentou este mod de descobrir vertices.
	public final class ModelShape{
		
		/**
		 * Runs the controller once over the mesh to capture its vertices, then builds a convex
		 * hull from them.
		 */
		public CollisionShape descobreShape(Object3D modelo){
			
			  Mesh malha = modelo.getMesh();
			  Mod controller = new Mod();
			  malha.setVertexController(controller, false);
			  malha.applyVertexController();
			  malha.removeVertexController();

			  return new ConvexHullShape(controller.getVertices());
		}
		
		public class Mod extends GenericVertexController {
			private static final long serialVersionUID = 1L;
			private SimpleVector[] s_aux;
			
			@Override
			public void apply() {
				s_aux = this.getSourceMesh();
			}
			
			/**
			 * Call only after apply and only once, since s_aux is cleared. y and z are negated to
			 * flip the axes between the jPCT model and the physics shape.
			 */
			public ObjectArrayList<Vector3f> getVertices(){
				
				  ObjectArrayList<Vector3f> vertices = new ObjectArrayList<Vector3f>();

				  for (int i = 0; i < s_aux.length; i++)
					   vertices.add(new Vector3f(s_aux[i].x, -s_aux[i].y, -s_aux[i].z));

					s_aux=null;
				  return vertices;
			}
			
		}
		
}
