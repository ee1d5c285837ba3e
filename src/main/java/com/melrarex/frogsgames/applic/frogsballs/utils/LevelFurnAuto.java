package com.melrarex.frogsgames.applic.frogsballs.utils;

import com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Vector;

// Gera o mapa que deve aparecer no game.
public class LevelFurnAuto {

	private final float tiles_wh; // comprimento dos tiles
	private Vector<Object3D> tiles;
	private Vector<Object3D> lodos;

	private Object3D tile;
	private Object3D vert;
	private Object3D hori;

	private final int tam_grupo;

	/** Cria o gerador de mapa **/
	public LevelFurnAuto(float tiles_wh, Object3D tile, Object3D vert, Object3D hori) {
		// Number of cloned cells merged into one terrain object.
		this.tam_grupo = 200;
		this.tiles_wh = tiles_wh;
		tiles = new Vector<Object3D>();
		lodos = new Vector<Object3D>();
		this.tile = tile;
		this.vert = vert;
		this.hori = hori;
	}

	/** Gera mapa a ser exibido **/
	public Vector<ObjetoBase> getLevelTiles(LevelMatrix mat){

		// Alocar tiles em cada elemento não vazio da matriz
		// e determinar a posição de lodos em suas faces
		tiles.clear();
		// Every cell must be non-null. A non-"t_0" cell gets a lodo on each face that lies on the
		// matrix edge or next to a "t_0" cell, so an isolated cell gets four.
		for (int l = 0; l < mat.getLinhas(); l++) {
			for (int c = 0; c < mat.getColunas(); c++) {
				// TILES
				if(!mat.getIJ(l,c).equals("t_0")){
					// Only these codes produce a tile. Other non-"t_0" codes still get lodos.
					if(mat.getIJ(l,c).equals("t_1")||mat.getIJ(l,c).equals("t_2")||mat.getIJ(l,c).equals("t_7"))
						tiles.add(addTile(mat.getIJ(l,c),l,c)); // se diferente de 0
				}

				// DETERMINAÇÃO DAS QUATRO FACES DE CADA TILE
				// LODO DE CIMA (1)
				if(l==0){ // se é a primeira linha da matriz
					if(!mat.getIJ(l,c).equals("t_0"))
						lodos.add(addLodo(1,l,c));
				}

				// LODO DE BAIXO (3)
				if(l==mat.getLinhas()-1){ // se é a última linha da matriz
					if(!mat.getIJ(l,c).equals("t_0"))
						lodos.add(addLodo(3,l,c));
				}

				// LODO DA ESQUERDA (4)
				if(c==0){ 			// se é a primeira coluna da matriz
					if(!mat.getIJ(l,c).equals("t_0"))
						lodos.add(addLodo(4,l,c));
				}

				// LODO DA DIREITA (2)
				if(c==mat.getColunas()-1){ 	// se é a última coluna da matriz
					if(!mat.getIJ(l,c).equals("t_0"))
						lodos.add(addLodo(2,l,c));
				}

				// demais lodos (se diferente da borda)
				if((!mat.getIJ(l,c).equals("t_0"))){

					if(c!=0){ // lodo à esquerda
						if(mat.getIJ(l,c-1).equals("t_0"))
							lodos.add(addLodo(4,l,c));
					}

					if(c!=mat.getColunas()-1){ // lodo à direita
						if(mat.getIJ(l,c+1).equals("t_0"))
							lodos.add(addLodo(2,l,c));
					}

					if(l!=0){ // lodo acima não é a 1ª linha
						if(mat.getIJ(l-1,c).equals("t_0"))
							lodos.add(addLodo(1,l,c));
					}

					if(l!=mat.getLinhas()-1){ // lodo abaixo não é a última linha
						if(mat.getIJ(l+1,c).equals("t_0"))
							lodos.add(addLodo(3,l,c));
					}

				}

			}			
		}


		// Otimização dos tiles do mapa para ganho em performance
		Vector<Object3D> terrenos_finais = new Vector<Object3D>();
		int nump = 0; // num de partes no grupo atual
		TerrainObject3D terreno_aux = null;

		// Merges clones in groups of tam_grupo. For example, 450 tiles give three objects of 200,
		// 200 and 50.
		for (Object3D obj : tiles) {
			if(nump == 0){
				terreno_aux = new TerrainObject3D(2*tam_grupo);
			}
			terreno_aux.addNewTerrainCell(obj, 0, 0);
			nump++;
			if(nump == tam_grupo){
				Object3D obj_aux = terreno_aux.getTerrain();
				obj_aux.enableLazyTransformations();
				terrenos_finais.add(obj_aux);
				nump = 0;
			}
		}
		// The per-cell clones are dropped once merged.
		tiles.clear();
		// With no tiles, nump stays 0, so the null terreno_aux is never used.
		if(nump != 0){ // se falta adicionar algum terreno
			Object3D obj_aux = terreno_aux.getTerrain();
			obj_aux.enableLazyTransformations();
			terrenos_finais.add(obj_aux);
		}


		// Otimização dos lodos da parede para ganho em performance
		Vector<Object3D> lodos_finais = new Vector<Object3D>();
		nump = 0;
		TerrainObject3D lodo_aux = null;

		for (Object3D obj : lodos) {
			if(nump == 0){
				lodo_aux = new TerrainObject3D(6*tam_grupo);
			}
			lodo_aux.addNewTerrainCell(obj, 0, 0);
			nump++;
			if(nump == tam_grupo){
				Object3D obj_aux = lodo_aux.getTerrain();
				obj_aux.enableLazyTransformations();
				lodos_finais.add(obj_aux);
				nump = 0;
			}
		}

		lodos.clear();
		if(nump != 0){ // se falta adicionar algum terreno
			Object3D obj_aux = lodo_aux.getTerrain();
			obj_aux.enableLazyTransformations();
			lodos_finais.add(obj_aux);
		}


		// Retorno do resultado como um vetor de ObjetoBase's
		Vector<ObjetoBase> resul = new Vector<ObjetoBase>();

		// The result holds all merged tile objects first, then the lodo objects.
		for (Object3D obj_t : terrenos_finais) {
			resul.add(new ObjetoBase(obj_t, null, 0, null, "0"));
		}

		for (Object3D obj_l : lodos_finais) {
			obj_l.setTransparency(100);
			resul.add(new ObjetoBase(obj_l, null, 0, null, "0"));
		}

		return resul;
	}

	/** Adiciona um tile na coordenada da matriz **/
	private Object3D addTile(String T, int i, int j){
		Object3D objeto = null;

		if(T.equals("t_1")){ // tile de limba;
			// Column maps to x and row to y. With tiles_wh 10, row 2 column 3 sits at (30, 20, 0).
			SimpleVector pos = new SimpleVector( tiles_wh *j, tiles_wh *i, 0);
			objeto = tile.cloneObject();
			objeto.setTexture("limba");
			objeto.setOrigin(pos);
		}else if(T.equals("t_2")){ // tile 2 de limba;
			SimpleVector pos = new SimpleVector( tiles_wh *j, tiles_wh *i, 0);
			objeto = tile.cloneObject();
			objeto.setTexture("limba2");
			objeto.setOrigin(pos);
		}else{ // tile de fim
			SimpleVector pos = new SimpleVector( tiles_wh *j, tiles_wh *i, 0);
			objeto = tile.cloneObject();
			objeto.setTexture("finish");
			objeto.setOrigin(pos);
		}
		return objeto;
	}

	/** Adiciona lodo em alguma face na coordenada da matriz **/
	private Object3D addLodo(int B, int i, int j){
		// Faces are 1 top, 2 right, 3 bottom, and anything else left. Each lodo sits half a tile
		// off the cell's origin; for example, face 2 at row 2 column 3 with tiles_wh 10 is at (35,
		// 20, 0).
		Object3D objeto = null;
		if(B==1){ // lodo de cima
			SimpleVector pos = new SimpleVector(tiles_wh *j, tiles_wh *i - tiles_wh *1/2f, 0);
			objeto = hori.cloneObject();
			objeto.setOrigin(pos);
		}else if(B==2){ // lodo da direita
			SimpleVector pos = new SimpleVector(tiles_wh *j + tiles_wh *1/2f, tiles_wh *i, 0);
			objeto = vert.cloneObject();
			objeto.setOrigin(pos);
		}else if(B==3){ // lodo de baixo
			SimpleVector pos = new SimpleVector(tiles_wh *j, tiles_wh *i + tiles_wh *1/2f, 0);
			objeto = hori.cloneObject();
			objeto.setOrigin(pos);
		}else{ // lodo da esquerda
			SimpleVector pos = new SimpleVector(tiles_wh *j - tiles_wh *1/2f, tiles_wh *i, 0);
			objeto = vert.cloneObject();
			objeto.setOrigin(pos);
		}
		return objeto;
	}

}
