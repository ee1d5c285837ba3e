package com.melrarex.frogsgames.applic.frogsballs.utils;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.dynamics.RigidBody;

import java.util.Vector;

import javax.vecmath.Vector3f;

public class LevelShape {

	private final float tiles_wh;
	private Vector<RigidBody> shapes;

	/** 
	 * Cria o gerador dos shapes 
	 */
	public LevelShape(float tiles_wh) {
		this.tiles_wh = tiles_wh;
		shapes = new Vector<RigidBody>();
	}

	/**
	 *  Gera os shapes das limbas do mapa 
	 */
	public Vector<RigidBody> getLevelShapes(LevelMatrix mat){
		shapes.clear();

		// Labels start at 2 so they never clash with "0" or "1". Each box relabels its cells, so
		// the matrix must be reset before calling again.
		int numShape = 2;
		RigidBody t = descobreUmShape(mat, numShape);
		while(t!=null){
			shapes.add(t);
			numShape++;
			t = descobreUmShape(mat, numShape);
		}
		return shapes;
	}

	/**
	 * Informa um retângulo da matriz que o limba e os seus lodos
	 *  ocupam e retorna um shape correspondente.
	 *  A função é chamada até que retorne null, pois não há mais 
	 *  superfícies não cobertas pelos shapes 
	 */
	private RigidBody descobreUmShape(LevelMatrix mat, int numShape){

		// The first "1" in row order is the top-left corner. The box grows right while cells are
		// contiguous, then down while the next row is "1" across the full width.
		boolean iniciou = false;
		boolean vert_aux = false;

		int col_ini = 0;
		int lin_ini = 0;
		int tam_hor = 0;
		int tam_vert = 0;

		int tam_aux = 0;

		for (int l = 0; l < mat.getLinhas(); l++)
			for (int c = 0; c < mat.getColunas(); c++) {

				/** procurar um "1" para começar **/
				if(!iniciou){
					if(mat.getIJ(l,c).equals("1")){
						mat.setIJ(l,c,String.valueOf(numShape));
						iniciou = true;
						col_ini = c;
						lin_ini = l;
						tam_hor=1;
						tam_vert=1;
					}
				}else{ 
					/**Estamos na mesma linha da 1ª ocorrência do 1-chefe? **/
					if(lin_ini==l){


						if(mat.getIJ(l, c).equals("1")){

							// Only the cell right after the run qualifies, so a gap stops growth.
							if(c - col_ini == tam_hor){ // verificando se não há desnivelamento
								mat.setIJ(l, c, String.valueOf(numShape));
								tam_hor++;
							}

						}
					}else{ // estamos nas linhas de baixo
						if(mat.getIJ(l, c).equals("1")){

							if(c == col_ini){ // estamos na mesma coluna do 1-chefe

								// Only the row directly under the box can extend it. Any other row
								// ends the search.
								if((l - lin_ini)==tam_vert){ // se a última linha está de fato em baixo do 1-chefe

									// verificar se toda a lagura bate com a da primeira linha
									vert_aux = true;
									for (int i = c; i < col_ini + tam_hor; i++) {
										if(!mat.getIJ(l, i).equals("1")){
											vert_aux = false;
											tam_aux = 0; 
											break;
										}else{
											tam_aux++;
										}
									}
								}
								
								if(tam_aux==tam_hor && vert_aux){ // Bateu!
									vert_aux= false;
									tam_aux = 0;
									tam_vert++;
									for (int t = c; t < col_ini + tam_hor; t++) {
										mat.setIJ(l, t, String.valueOf(numShape));
									}
								}else{ // fim de pesquisa, última linha encontrada
									l = mat.getLinhas();
									c = mat.getColunas();
									break;
								}

							}
						}
					}
				}

			}

		if(iniciou){
			// BoxShape takes half extents, so 3 tiles of width 10 give 15.
			CollisionShape myShape = new BoxShape(new Vector3f( tam_hor *tiles_wh/2f, tam_vert *tiles_wh/2f, 0.0f));
			RigidBody mB = new RigidBody(0, null, myShape);
			mB.setActivationState(CollisionObject.ISLAND_SLEEPING);
			mB.setFriction(10.0f);
			mB.setRestitution(1.0f);
			// Centres the box on its cells, with rows going along negative y. For example, col_ini
			// 1, tam_hor 3 and tiles_wh 10 give x = 20.
			mB.translate(new Vector3f( col_ini *tiles_wh+(tam_hor-1)*tiles_wh/2f, -lin_ini *tiles_wh-(tam_vert-1)*tiles_wh/2f, 0.0f));

			return mB;
		}else{
			return null;
		}
	}

}
