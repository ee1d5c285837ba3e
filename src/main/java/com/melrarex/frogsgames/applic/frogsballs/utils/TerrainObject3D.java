package com.melrarex.frogsgames.applic.frogsballs.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;

// Junta varias celulas (clones ja posicionados) em um unico objeto, para desenhar menos objetos.
public class TerrainObject3D {

	private final Object3D terreno;

	/** maxPoligonos: quantos triangulos cabem no objeto final **/
	public TerrainObject3D(int maxPoligonos) {
		terreno = new Object3D(maxPoligonos);
	}

	/**
	 * Copies every triangle of the cell where it stands in the world (origin, rotation and
	 * translation applied), moved by x and y, keeping its texture and coordinates.
	 */
	public void addNewTerrainCell(Object3D celula, float x, float y) {
		PolygonManager pm = celula.getPolygonManager();
		SimpleVector desloc = new SimpleVector(x, y, 0);
		for (int p = 0; p < pm.getMaxPolygonID(); p++) {
			SimpleVector[] v = new SimpleVector[3];
			SimpleVector[] uv = new SimpleVector[3];
			for (int k = 0; k < 3; k++) {
				v[k] = pm.getTransformedVertex(p, k);
				v[k].add(desloc);
				uv[k] = pm.getTextureUV(p, k);
			}
			terreno.addTriangle(v[0], uv[0].x, uv[0].y, v[1], uv[1].x, uv[1].y, v[2], uv[2].x, uv[2].y,
					pm.getPolygonTexture(p));
		}
	}

	public Object3D getTerrain() {
		return terreno;
	}
}
