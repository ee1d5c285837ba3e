/*
 * Builds a playable level from a text grid, using template models that were registered by name
 * beforehand. Load reads one row per line and one cell per whitespace-separated token. For each
 * cell, processaValores creates the game objects (special tiles, start, doors, contents). For each
 * fence or wall it creates both a render piece and a static physics body in the shared
 * shapes_chao. The tile characters are gathered into a LevelMatrix, which LevelFurnAuto turns into
 * floor objects and LevelShape into floor bodies; the border pieces are merged into grouped
 * terrain objects at the end. Every model named by the grid, plus "plataforma", "lodoHori" and
 * "lodoVert", must be added through addElement before Load.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import com.melrarex.frogsgames.applic.frogsballs.utils.LevelFurnAuto;
import com.melrarex.frogsgames.applic.frogsballs.utils.LevelMatrix;
import com.melrarex.frogsgames.applic.frogsballs.utils.LevelShape;
import com.melrarex.frogsgames.applic.frogsballs.utils.Modelo3DRef;
import com.melrarex.frogsgames.applic.frogsballs.utils.TerrainObject3D;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.dynamics.RigidBody;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.vecmath.Vector3f;

public class Level {
	/**
	 * Side length of one grid cell in world units; cell (i, j) sits at x = j * tiles_wh, y = i *
	 * tiles_wh.
	 */
	private final float tiles_wh;
	
	/**
	 * Cell codes are a prefix plus one character of a token: "t_" for the tile at position 0, "c_"
	 * for the content at position 1 and "b_" for each border at positions 2 to 5. For tiles and
	 * contents, the same string is also the key of the template model in modelos.
	 */
	public final static String CAIXA = "c_" + 1;
	public final static String CHAVE = "c_" + 2;
	/**
	 * Border character 3 is a door; processaValores also treats 2 and 4 as doors, and the digit
	 * becomes the door's color.
	 */
	public final static String PORTA = "b_" + 3;
	public final static String START = "c_" + 5;
	public final static String FINISH = "t_" + 7;
	
	public final static String CERCA = "b_" + 1;
	public final static String SIMPLECERCA = "b_" + 7;
	public final static String MURO_BAIXO = "b_m";
	
	public final static String PIRAMIDE = "t_p";
	public final static String TILE1 = "t_1";
	public final static String TILE2 = "t_2";
	public final static String TILEBURACO1 = "t_3";
	public final static String TILEBURACO2 = "t_4";
	public final static String PONTE_HORI = "t_" + 5;
	public final static String PONTE_VERT = "t_" + 6;
	
	public final static String TILEALTO_A = "t_w";
	public final static String TILEALTO_D = "t_d";
	public final static String TILEALTO_E = "t_a";
	public final static String TILEALTO_B = "t_x";
	
	public final static String TILEBAIXO_A = "t_t";
	public final static String TILEBAIXO_D = "t_h";
	public final static String TILEBAIXO_E = "t_f";
	public final static String TILEBAIXO_B = "t_b";
	
	public final static String MURO_HORI = "c_" + 'd';
	public final static String MURO_VERT = "c_" + 'f';
	
	public final static String TILEALTO = "t_s";
	public final static String MURO_BD = "c_" + 'b';
	public final static String MURO_BE = "c_" + 'x';
	public final static String MURO_AD = "c_" + 't';
	public final static String MURO_AE = "c_" + 'w';
	
	public final static String TILEBAIXO = "t_g";
	public final static String TILEALTO_BD = "c_" + 'c';
	public final static String TILEALTO_BE = "c_" + 'z';
	public final static String TILEALTO_AD = "c_" + 'e';
	public final static String TILEALTO_AE = "c_" + 'q';
	
	
	public final static String SERRA_HORI_1 = "c_" + 'k';
	public final static String SERRA_HORI_2 = "c_" + 'l';
	public final static String SERRA_VERT_1 = "c_" + 'o';
	public final static String SERRA_VERT_2 = "c_" + 'm';
	
	/**
	 * A model key, not a cell code: all four saw codes clone this one model.
	 */
	public final static String SERRA = "serra";
	public final static String ARV = "c_" + 6;
	public final static String ARV2 = "c_" + 9;
	public final static String PARDAL = "c_" + 7;
	
	public final static String PONTE_CONTENT_HORI = "c_#";
	public final static String PONTE_CONTENT_VERT = "c_$";
	
	
	/**
	 * Prefixes joined with single token characters in processaValores and Load to form the codes
	 * above.
	 */
	public final static String TIPOTILE = "t_";
	public final static String TIPOCONTENT = "c_";
	public final static String TIPOBORDA = "b_";
		
	/**
	 * Created by the first Load and cleared, not replaced, by later ones, so a vector obtained
	 * from getTilesChao is refilled in place.
	 */
	private Vector<RigidBody> shapes_chao = null;//conterá os shapes do chão e das bordas
	/**
	 * Render pieces of every fence and wall found while parsing; Load merges them into grouped
	 * terrain objects at the end.
	 */
	private Vector<Object3D> new_bordas_aux;
	
	/**
	 * Number of border pieces merged into one terrain object; 30 pieces give groups of 14, 14 and
	 * 2.
	 */
	private final int tam_grupo_cercas = 14;
	
	/**
	 * Template models keyed by cell code or by fixed names such as "bordaVert"; each placement
	 * clones the Object3D but reuses the same CollisionShape instance.
	 */
	private HashMap<String, Modelo3DRef> modelos = new HashMap<String, Modelo3DRef>();
	
	
	public Level(float tiles_wh) 
	{
		this.tiles_wh = tiles_wh;
	}

    /**
     * After this, Load fails with a NullPointerException at the first model lookup until the
     * models are added again.
     */
    public void dispose()
    {
    	this.modelos.clear();
    }
    
    /**
     * Registering a name again replaces the earlier template.
     */
    public void addElement(String name, Object3D obj, CollisionShape shape){
    	modelos.put(name, new Modelo3DRef(obj, shape));
    }
    
    /**
     * Null until the first Load; afterwards it holds the border bodies added during parsing,
     * followed by the floor bodies from LevelShape.
     */
    public Vector<RigidBody> getTilesChao(){
    	return shapes_chao;
    }
	
	/**
	 * Returns every object to place: cell objects in reading order, then LevelFurnAuto's floor
	 * objects, then the grouped border terrain. A null reader still looks up the three fixed
	 * models and runs both generators on an empty matrix.
	 */
	public Vector<ObjetoBase> Load(InputStreamReader level)
	{ 
		BufferedReader inreader = null; 
		int i = 0, j = 0, qnt_col = 0;
		// Reset on every call, so a new level does not inherit the previous level's bodies or
		// border pieces.
		if(shapes_chao != null) 
			shapes_chao.clear();
		else 
			shapes_chao = new Vector<RigidBody>();
		
		if(new_bordas_aux != null) 
			new_bordas_aux.clear();
		else 
			new_bordas_aux = new Vector<Object3D>();
		
		Vector<ObjetoBase> levelList = new Vector<ObjetoBase>();
		// Flat list of tile codes in reading order, one per token; colsAux says how many of them
		// belong to each row.
		Vector<String> matrixAux = new Vector<String>();
		Vector<Integer> colsAux = new Vector<Integer>(); // células de cada linha
		
		if(level != null)
		{	
			try 
			{
				inreader = new BufferedReader(level);  
				
				String oq = ""; 
				
				while((oq = inreader.readLine()) != null)
				{
					StringTokenizer stok = new StringTokenizer(oq); // separa a linha em células
					while(stok.hasMoreTokens())
					{
						oq = stok.nextToken();
						// Null means tile '0'; such a cell still takes a slot in the matrix.
						Vector<ObjetoBase> l = processaValores(oq, i, j);
						if(l != null)
						{
							levelList.addAll(l);
							// Only the tile character goes into the matrix. Bridges are stored as
							// t_0, so the matrix treats them as holes, while processaValores has
							// already added their own object.
							String T = TIPOTILE + oq.substring(0, 1);

							if(!T.equals(PONTE_HORI) && !T.equals(PONTE_VERT)) matrixAux.add(T);
							else matrixAux.add(TIPOTILE + 0);
						}
						else
						{
							matrixAux.add(TIPOTILE + 0);
						}
						
						j++;
					}
					 
					// A blank line records 0 here, so its whole row becomes t_0 in the matrix.
					colsAux.add(j);
					qnt_col = Math.max(qnt_col, j);
					j = 0;   			     		
					i++;                          		
				}                                 
			} 
			catch (Exception e) 
			{                                                                 
				// Any failure stops reading, for example a token shorter than five characters or a
				// code with no registered model. The rows completed so far are still built; a row
				// cut off midway is not counted in i, and its extra matrixAux entries are never
				// read.
				e.printStackTrace();
			} 
			finally 
			{      
				if (inreader != null) 
				{                                           
					try { 
						inreader.close(); 
					} 
					catch (IOException ex) 
					{                                          
					}	
		
				}                                              
			}																		
		}
		// qnt_col is the longest row; a shorter row (or a blank line) is filled up with empty
		// "t_0" cells. With a null reader, i is 0 and the matrix is 0x0.
		LevelMatrix t = new LevelMatrix(i, qnt_col);
		// v walks matrixAux and advances only for cells that were read. Example: rows of 3 and 5
		// tokens give qnt_col 5; row 0 takes entries 0 to 2, row 1 takes entries 3 to 7.
		int v = 0;
		for(int k = 0; k < i; k++)
 		{
 			for(int m = 0; m < qnt_col; m++)
 			{	
 				t.setIJ(k, m, m < colsAux.get(k) ? matrixAux.get(v++) : TIPOTILE + 0);
 			}
 		}
		matrixAux.clear();
		// These three lookups sit outside the try block, so a missing model makes Load throw
		// instead of returning.
		LevelFurnAuto geradorMapa = new LevelFurnAuto(tiles_wh, modelos.get("plataforma").getObj(), modelos.get("lodoHori").getObj(), modelos.get("lodoVert").getObj());   		      		
 		
		Vector<ObjetoBase> l2 = geradorMapa.getLevelTiles(t);
		levelList.addAll(l2);
 							
 		// The same matrix goes on to LevelShape rather than being rebuilt, since matrixAux was
 		// already cleared.
 		t.resetToShapeCalc();
 		
 		LevelShape geradorShapes = new LevelShape(tiles_wh); 
		
		// Floor bodies are appended after the border bodies added during parsing.
		shapes_chao.addAll(geradorShapes.getLevelShapes(t));
		
		int nump = 0;
		Object3D obj_aux;
		
		// agrupa as bordas em objetos de até tam_grupo_cercas células
		TerrainObject3D bordas_aux = null;
		// A fresh TerrainObject3D starts whenever nump is 0, and the group is closed once it holds
		// tam_grupo_cercas pieces.
		for(Object3D obj: new_bordas_aux)
		{
			if(nump == 0) bordas_aux = new TerrainObject3D(812);
			bordas_aux.addNewTerrainCell(obj, 0, 0);
			nump++;
			
			if(nump == tam_grupo_cercas)
			{
				obj_aux = bordas_aux.getTerrain();
				obj_aux.enableLazyTransformations();
				// The merged border has a null shape and type "0"; the matching bodies are already
				// in shapes_chao.
				levelList.add( new ObjetoBase(obj_aux, null, 0, null, "0") );
				nump = 0;
			} 
		}
		
		// Closes the last, partly filled group; with no borders at all, this is skipped.
		if(nump != 0)
		{
			obj_aux = bordas_aux.getTerrain();
			obj_aux.enableLazyTransformations();
			levelList.add( new ObjetoBase(obj_aux, null, 0, null, "0") );
		}
		
		return levelList;
		
	}
	
	/**
	 * Character 0 is the tile, 1 the content, and 2 to 5 the borders on sides 1 to 4. Everything
	 * from index 5 on is the fourth border, so it matches a code only when exactly one character
	 * is there. Returns null for tile '0' and ignores the rest of the token. Example: "130100"
	 * yields a key of color 3 and a fence on side 2, while its t_1 tile gets no object here.
	 */
	private Vector<ObjetoBase> processaValores(String valores, int i, int j)
	{
		String T = TIPOTILE + valores.substring(0, 1);
		String C = TIPOCONTENT + valores.substring(1, 2);
		String B1 = TIPOBORDA + valores.substring(2, 3);
		String B2 = TIPOBORDA + valores.substring(3, 4);
		String B3 = TIPOBORDA + valores.substring(4, 5);
		String B4 = TIPOBORDA + valores.substring(5);
		Vector<ObjetoBase> levelList;
		
		
		if(!T.equals(TIPOTILE + 0))
		{
			levelList = new Vector<ObjetoBase>();
			ObjetoBase plat_aux;
			
			// Plain tiles 1 and 2 and the finish tile 7 get no object here; every other tile code,
			// bridges included, clones the model registered under that code.
			if(!T.equals(TILE1) && !T.equals(TILE2) && !T.equals(FINISH)) 
			{
				plat_aux = addTileSpecial(T, i, j);
				levelList.add(plat_aux);
			}
			
			// Start is a content code but is placed like a special tile and tagged START; it is
			// excluded from addContent below.
			if(C.equals(START))
			{
				plat_aux = addTileSpecial(C, i, j);
				plat_aux.setType(START);
				levelList.add(plat_aux);
			}
			
			// Fence, plain wall and low wall on sides 1 to 4 map to piece numbers 1–4, 5–8 and
			// 9–12 in addBorda and addShapeBorda; each adds a render piece and a matching body.
			if(B1.equals(CERCA)) 
			{
				new_bordas_aux.add(addBorda(1, i, j));
				shapes_chao.add(addShapeBorda(1, i, j));
			}
			
			if(B2.equals(CERCA)) 
			{
				new_bordas_aux.add(addBorda(2, i, j));
				shapes_chao.add(addShapeBorda(2, i, j));
			}
			
			if(B3.equals(CERCA)) 
			{
				new_bordas_aux.add(addBorda(3, i, j));
				shapes_chao.add(addShapeBorda(3, i, j));
			}
			
			if(B4.equals(CERCA)) 
			{
				new_bordas_aux.add(addBorda(4, i, j));
				shapes_chao.add(addShapeBorda(4, i, j));
			}
			
			if(B1.equals(SIMPLECERCA)) 
			{
				new_bordas_aux.add(addBorda(5, i, j));
				shapes_chao.add(addShapeBorda(5, i, j));
			}
			
			if(B2.equals(SIMPLECERCA)) 
			{
				new_bordas_aux.add(addBorda(6, i, j));
				shapes_chao.add(addShapeBorda(6, i, j));
			}
			
			if(B3.equals(SIMPLECERCA)) 
			{
				new_bordas_aux.add(addBorda(7, i, j));
				shapes_chao.add(addShapeBorda(7, i, j));
			}
			
			if(B4.equals(SIMPLECERCA)) 
			{
				new_bordas_aux.add(addBorda(8, i, j));
				shapes_chao.add(addShapeBorda(8, i, j));
			}
			
			if(B1.equals(MURO_BAIXO)) 
			{
				new_bordas_aux.add(addBorda(9, i, j));
				shapes_chao.add(addShapeBorda(9, i, j));
			}
			
			if(B2.equals(MURO_BAIXO)) 
			{
				new_bordas_aux.add(addBorda(10, i, j));
				shapes_chao.add(addShapeBorda(10, i, j));
			}
			
			if(B3.equals(MURO_BAIXO)) 
			{
				new_bordas_aux.add(addBorda(11, i, j));
				shapes_chao.add(addShapeBorda(11, i, j));
			}
			
			if(B4.equals(MURO_BAIXO)) 
			{
				new_bordas_aux.add(addBorda(12, i, j));
				shapes_chao.add(addShapeBorda(12, i, j));
			}
			
			
			//B1 = "b_2|3|4"
			if(B1.equals(TIPOBORDA + 2) || B1.equals(PORTA) || B1.equals(TIPOBORDA + 4)) levelList.add(addPorta(1, i, j, Integer.valueOf(B1.substring(2))));
			// The border digit 2, 3 or 4 becomes the door's color, the same digits addContent
			// reads as a key's color.
			if(B2.equals(TIPOBORDA + 2) || B2.equals(PORTA) || B2.equals(TIPOBORDA + 4)) levelList.add(addPorta(2, i, j, Integer.valueOf(B2.substring(2))));
	   		if(B3.equals(TIPOBORDA + 2) || B3.equals(PORTA) || B3.equals(TIPOBORDA + 4)) levelList.add(addPorta(3, i, j, Integer.valueOf(B3.substring(2))));
	   		if(B4.equals(TIPOBORDA + 2) || B4.equals(PORTA) || B4.equals(TIPOBORDA + 4)) levelList.add(addPorta(4, i, j, Integer.valueOf(B4.substring(2))));
	   		
	   		// Content '0' means no content; any other code except START goes to addContent, which
	   		// falls back to the model registered under that code.
	   		if(!C.equals(TIPOCONTENT + 0) && !C.equals(START)) 
	   		{
				levelList.add(addContent(C, i, j));
			}
		}
		else
			levelList = null;
		
		return levelList;
	}
	
	/**
	 * Places a clone at the midpoint of a cell edge, at z = -tiles_wh/10. Odd pieces use a
	 * vertical model at y minus (1, 5, 9) or plus (3, 7, 11) half a cell. Even pieces use a
	 * horizontal model at x plus (2, 6, 10) or minus (4, 8, 12) half a cell; 8 takes the final
	 * branch. Example with tiles_wh 10 at i = 2, j = 3: piece 1 sits at (30, 15, -1).
	 */
	private Object3D addBorda(int B, int i, int j)
	{	
		Object3D obj = null;
		
		if(B == 1)
		{
			obj = modelos.get("bordaVert").getObj().cloneObject();
			obj.setOrigin(new SimpleVector(j * tiles_wh, (i * tiles_wh) - tiles_wh * 1.0f/2.0f, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 2)
		{
			obj = modelos.get("bordaHori").getObj().cloneObject();
			obj.setOrigin(new SimpleVector((j * tiles_wh) + tiles_wh * 1.0f/2.0f, i * tiles_wh, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 3)
		{
			obj = modelos.get("bordaVert").getObj().cloneObject();
			obj.setOrigin(new SimpleVector(j * tiles_wh, (i * tiles_wh) + tiles_wh * 1.0f/2.0f, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 4)
		{
			obj = modelos.get("bordaHori").getObj().cloneObject();
			obj.setOrigin(new SimpleVector((j * tiles_wh) - tiles_wh * 1.0f/2.0f, i * tiles_wh, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 9)
		{	
			obj = modelos.get("muro_baixoVert").getObj().cloneObject();
			obj.setOrigin(new SimpleVector(j * tiles_wh, (i * tiles_wh) - tiles_wh * 1.0f/2.0f, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 10)
		{	
			obj = modelos.get("muro_baixoHori").getObj().cloneObject();
			obj.setOrigin(new SimpleVector((j * tiles_wh) + tiles_wh * 1.0f/2.0f, i * tiles_wh, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 11)
		{	
			obj = modelos.get("muro_baixoVert").getObj().cloneObject();
			obj.setOrigin(new SimpleVector(j * tiles_wh, (i * tiles_wh) + tiles_wh * 1.0f/2.0f, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 12)
		{	
			obj = modelos.get("muro_baixoHori").getObj().cloneObject();
			obj.setOrigin(new SimpleVector((j * tiles_wh) - tiles_wh * 1.0f/2.0f, i * tiles_wh, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 5)
		{	
			obj = modelos.get("paredeVert").getObj().cloneObject();
			obj.setOrigin(new SimpleVector(j * tiles_wh, (i * tiles_wh) - tiles_wh * 1.0f/2.0f, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 6)
		{	
			obj = modelos.get("paredeHori").getObj().cloneObject();
			obj.setOrigin(new SimpleVector((j * tiles_wh) + tiles_wh * 1.0f/2.0f, i * tiles_wh, (-1.0f/10.0f)*tiles_wh));
		}
		else if(B == 7)
		{	
			obj = modelos.get("paredeVert").getObj().cloneObject();
			obj.setOrigin(new SimpleVector(j * tiles_wh, (i * tiles_wh) + tiles_wh * 1.0f/2.0f, (-1.0f/10.0f)*tiles_wh));
		}
		else
		{	
			obj = modelos.get("paredeHori").getObj().cloneObject();
			obj.setOrigin(new SimpleVector((j * tiles_wh) - tiles_wh * 1.0f/2.0f, i * tiles_wh, (-1.0f/10.0f)*tiles_wh));
		}
		

		return obj;
	}
	
	/**
	 * Physics counterpart of addBorda with the same branches: a mass-0 body, which Bullet treats
	 * as static, at the same point with y and z negated. The earlier example becomes (30, -15, 1).
	 */
	private RigidBody addShapeBorda(int B, int i, int j)
	{	
		RigidBody body = null;
		
		
		if(B == 1)
		{
			
			body = new RigidBody(0f, null, modelos.get("bordaVert").getShape());
			body.translate(new Vector3f(j * tiles_wh, (i * tiles_wh - tiles_wh * 1.0f/2.0f)*-1 , (-1.0f/10.0f)*tiles_wh*-1));
		}
		else if(B == 2)
		{
			body = new RigidBody(0f, null, modelos.get("bordaHori").getShape());
			body.translate(new Vector3f((j * tiles_wh) + tiles_wh * 1.0f/2.0f, -1 * i * tiles_wh, (-1.0f/10.0f) * tiles_wh*-1));
		}
		else if(B == 3)
		{	
			body = new RigidBody(0f, null, modelos.get("bordaVert").getShape());
			body.translate(new Vector3f(j * tiles_wh, (i * tiles_wh + tiles_wh * 1.0f/2.0f)*-1, (-1.0f/10.0f) * tiles_wh*-1));
		}
		else if(B == 4)
		{
			body = new RigidBody(0f, null, modelos.get("bordaHori").getShape());
			body.translate(new Vector3f((j * tiles_wh) - tiles_wh * 1.0f/2.0f, -1 * i * tiles_wh, (-1.0f/10.0f) * tiles_wh*-1));
		}
		else if(B == 9)
		{	
			body = new RigidBody(0f, null, modelos.get("muro_baixoVert").getShape());
			body.translate(new Vector3f(j * tiles_wh, (i * tiles_wh - tiles_wh * 1.0f/2.0f)*-1, (-1.0f/10.0f)*tiles_wh*-1));
		}
		else if(B == 10)
		{	
			body = new RigidBody(0f, null, modelos.get("muro_baixoHori").getShape());
			body.translate(new Vector3f((j * tiles_wh) + tiles_wh * 1.0f/2.0f, -1 * i * tiles_wh, (-1.0f/10.0f) * tiles_wh*-1));
		}
		else if(B == 11)
		{						
			body = new RigidBody(0f, null, modelos.get("muro_baixoVert").getShape());
			body.translate(new Vector3f(j * tiles_wh, (i * tiles_wh + tiles_wh * 1.0f/2.0f)*-1, (-1.0f/10.0f) * tiles_wh*-1));
		}
		else if(B == 12)
		{		
			body = new RigidBody(0f, null, modelos.get("muro_baixoHori").getShape());
			body.translate(new Vector3f((j * tiles_wh) - tiles_wh * 1.0f/2.0f, -1 * i * tiles_wh, (-1.0f/10.0f)*tiles_wh*-1));
		}
		else if(B == 5)
		{	
			body = new RigidBody(0f, null, modelos.get("paredeVert").getShape());
			body.translate(new Vector3f(j * tiles_wh, (i * tiles_wh - tiles_wh * 1.0f/2.0f)*-1, (-1.0f/10.0f)*tiles_wh*-1));
		}
		else if(B == 6)
		{	
			body = new RigidBody(0f, null, modelos.get("paredeHori").getShape());
			body.translate(new Vector3f((j * tiles_wh) + tiles_wh * 1.0f/2.0f, -1 * i * tiles_wh, (-1.0f/10.0f)*tiles_wh *-1));
		}
		else if(B == 7)
		{	
			body = new RigidBody(0f, null, modelos.get("paredeVert").getShape());
			body.translate(new Vector3f(j * tiles_wh, (i * tiles_wh + tiles_wh * 1.0f/2.0f)*-1, (-1.0f/10.0f)*tiles_wh*-1));
		}
		else
		{		
			body = new RigidBody(0f, null, modelos.get("paredeHori").getShape());
			body.translate(new Vector3f((j * tiles_wh) - tiles_wh * 1.0f/2.0f, -1 * i * tiles_wh, (-1.0f/10.0f)*tiles_wh*-1));
		}

		return body;
	}
	
	/**
	 * Doors reuse the border positions for sides 1 to 4, pick the model by orientation and are all
	 * typed PORTA, whatever their color.
	 */
	private ObjetoBase addPorta(int B, int i, int j, int color)
	{	
		ObjetoBase porta = null;
		
		if(B == 1) 
			porta = new ObjetoPorta(modelos.get("portaVert").getObj().cloneObject(), modelos.get("portaVert").getShape(), (-1.0f/10.0f)*tiles_wh, j * tiles_wh, (i * tiles_wh - tiles_wh * 1.0f/2.0f), PORTA, color);
		else if(B == 2) 
			porta = new ObjetoPorta(modelos.get("portaHori").getObj().cloneObject(), modelos.get("portaHori").getShape(), (-1.0f/10.0f)*tiles_wh, (j * tiles_wh) + tiles_wh * 1.0f/2.0f, i * tiles_wh, PORTA, color);
		else if(B == 3) 
			porta = new ObjetoPorta(modelos.get("portaVert").getObj().cloneObject(), modelos.get("portaVert").getShape(), (-1.0f/10.0f)*tiles_wh, j * tiles_wh, (i * tiles_wh + tiles_wh * 1.0f/2.0f), PORTA, color);
		else 
			porta = new ObjetoPorta(modelos.get("portaHori").getObj().cloneObject(), modelos.get("portaHori").getShape(), (-1.0f/10.0f)*tiles_wh, (j * tiles_wh) - tiles_wh * 1.0f/2.0f, i * tiles_wh, PORTA, color);
		
		return porta;
	}
	
	/**
	 * Looks the model up by the raw code; a tile code with no registered model throws a
	 * NullPointerException, which Load catches before it stops reading.
	 */
	private ObjetoBase addTileSpecial(String T, int i, int j)
	{	
		return new ObjetoBase(modelos.get(T).getObj().cloneObject(), modelos.get(T).getShape(), 0, j * tiles_wh, i * tiles_wh, T);
	}
	
	/**
	 * Keys 2, 3 and 4 share the CHAVE model and keep the digit as their color. Saws share the
	 * SERRA model: codes k and o pass false, l and m pass true, and each also passes its own code.
	 * A crate passes -7 where the other objects pass 0.
	 */
	private ObjetoBase addContent(String C, int i, int j)
	{	
		if(C.equals(CAIXA)) 
			return new ObjetoCaixa(modelos.get(C).getObj().cloneObject(), modelos.get(C).getShape(), -7, j * tiles_wh, i * tiles_wh, C);
		else if(C.equals(CHAVE) || C.equals("c_3") || C.equals("c_4")) 
			return new ObjetoChave(modelos.get(CHAVE).getObj().cloneObject(), modelos.get(CHAVE).getShape(), 0, j * tiles_wh, i * tiles_wh, CHAVE, Integer.valueOf(C.substring(2)));
		else if(C.equals(SERRA_HORI_1) || C.equals(SERRA_VERT_1)) 
			return new ObjetoSerra(modelos.get(SERRA).getObj().cloneObject(), modelos.get(SERRA).getShape(), 0, j * tiles_wh, i * tiles_wh, 0, SERRA, false, C);
		else if(C.equals(SERRA_HORI_2) || C.equals(SERRA_VERT_2)) 
			return new ObjetoSerra(modelos.get(SERRA).getObj().cloneObject(), modelos.get(SERRA).getShape(), 0, j * tiles_wh, i * tiles_wh, 0, SERRA, true, C);
		
		// Any other content clones the model registered under its own code.
		return new ObjetoBase(modelos.get(C).getObj().cloneObject(), modelos.get(C).getShape(), 0, j * tiles_wh, i * tiles_wh, C);
		
	}
	
	
	
}
