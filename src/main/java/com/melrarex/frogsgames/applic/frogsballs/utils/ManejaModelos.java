/*
 * Builds the 3D content of one game level: it loads the textures for the chosen world into the
 * jPCT TextureManager, loads the 3DS models, pairs most of them with JBullet collision shapes, and
 * registers each one with the Level under a string key. It also builds the player object. The
 * models pick up their textures by name, so setTextures has to run before setModels and setPlayer
 * for those names to be registered when the models ask for them. textureFree undoes setTextures by
 * removing every registered texture. The only state kept between calls is the Resources the assets
 * are read from and the Level that receives the objects.
 */
package com.melrarex.frogsgames.applic.frogsballs.utils;

import android.content.res.Resources;

import com.melrarex.frogsgames.applic.frogsballs.R;
import com.melrarex.frogsgames.applic.frogsballs.game.Level;
import com.melrarex.frogsgames.applic.frogsballs.game.ObjetoPlayer;
import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.SphereShape;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Vector3f;

public class ManejaModelos {

	/**
	 * World names that setTextures compares against its argument; any other string falls through
	 * to the default texture set.
	 */
	public static final String lava="lava";
	public static final String ocean="ocean";
	public static final String forest="forest";
	public static final String city="city";
	
	/**
	 * Source of every raw texture and model stream opened by this class.
	 */
	private Resources res;

	/**
	 * Receives every model and collision shape that setModels registers; this class keeps no list
	 * of its own.
	 */
	private  Level lvlH;
	
	/**
	 * Only stores the references; nothing is loaded until setTextures, setModels or setPlayer is
	 * called.
	 */
	public ManejaModelos(Resources res, Level lvlH) {
		this.res = res; 
		this.lvlH = lvlH;
	}
	
	
	
	/**
	 * Loads every texture a level needs and registers each one under a fixed name. Most textures
	 * are shared by all worlds, and six depend on world: background, the two limba variants, wood,
	 * finish and tile_alto. Because the names stay the same across worlds, setModels works
	 * unchanged for any theme. Each call opens a new resource stream for each texture.
	 */
	public void setTextures(String world){
		
		TextureManager tm =  TextureManager.getInstance(); // para o gerenciamento das texturas do jogo
		// Flushing before adding clears the manager, so textures from a previous call do not stay
		// alongside the new set.
		tm.flush();
		
		//define as imagens que vao ser utilizadas
		Texture frogball = new Texture(res.openRawResource(R.raw.textura_com_frog));
		Texture pardal = new Texture(res.openRawResource(R.raw.textura_com_pardal));
		Texture redkey = new Texture(res.openRawResource(R.raw.textura_com_oldredkey));
		Texture reddoor = new Texture(res.openRawResource(R.raw.textura_com_redwood));
		Texture greenkey = new Texture(res.openRawResource(R.raw.textura_com_oldgreenkey));
		Texture greendoor = new Texture(res.openRawResource(R.raw.textura_com_greenwood));
		Texture bluekey = new Texture(res.openRawResource(R.raw.textura_com_oldbluekey));
		Texture bluedoor = new Texture(res.openRawResource(R.raw.textura_com_bluewood));
		
		// These textures are loaded the same way whatever the world, like the key, door and
		// character textures above.
		Texture lodo = new Texture(res.openRawResource(R.raw.textura_com_lodo_n));
		Texture agua = new Texture(res.openRawResource(R.raw.textura_com_agua));
		Texture caixa = new Texture(res.openRawResource(R.raw.textura_com_caixa));
		Texture ferrugem = new Texture(res.openRawResource(R.raw.textura_com_ferrugem));
		Texture arvore2 = new Texture(res.openRawResource(R.raw.textura_com_arvore2));
		Texture piramide = new Texture(res.openRawResource(R.raw.textura_com_parede));
		Texture grade = new Texture(res.openRawResource(R.raw.textura_com_grade));
		Texture muro = new Texture(res.openRawResource(R.raw.textura_com_muro));
		Texture barro = new Texture(res.openRawResource(R.raw.textura_com_barro));
		Texture serra = new Texture(res.openRawResource(R.raw.textura_com_serra));

		// Declared without a value; each of the five branches below assigns all six, which
		// satisfies Java's definite assignment before the addTexture calls.
		Texture fundo;
		Texture limba;
		Texture limba2;
		Texture madeira;
		Texture finish;
		Texture tile_alto;
		
		// world must not be null, since equals is called on it; a null world throws
		// NullPointerException before any world texture loads.
		if(world.equals(lava)){
			fundo = new Texture(res.openRawResource(R.raw.textura_lava_fundo));
			limba = new Texture(res.openRawResource(R.raw.textura_lava_limba));
			limba2 = new Texture(res.openRawResource(R.raw.textura_lava_limba2));
			madeira = new Texture(res.openRawResource(R.raw.textura_lava_wood1));
			finish = new Texture(res.openRawResource(R.raw.textura_lava_finish));
			
			tile_alto = new Texture(res.openRawResource(R.raw.textura_lava_tile_alto));
		}
		else if(world.equals(ocean)){
			fundo = new Texture(res.openRawResource(R.raw.textura_ocean_fundo));
			limba = new Texture(res.openRawResource(R.raw.textura_ocean_limba));
			limba2 = new Texture(res.openRawResource(R.raw.textura_ocean_limba2));
			madeira = new Texture(res.openRawResource(R.raw.textura_ocean_wood1));
			finish = new Texture(res.openRawResource(R.raw.textura_ocean_finish));
			
			tile_alto = new Texture(res.openRawResource(R.raw.textura_ocean_tile_alto));
		}
		else if(world.equals(forest)){
			fundo = new Texture(res.openRawResource(R.raw.textura_forest_fundo));
			limba = new Texture(res.openRawResource(R.raw.textura_forest_limba));
			limba2 = new Texture(res.openRawResource(R.raw.textura_forest_limba2));
			madeira = new Texture(res.openRawResource(R.raw.textura_forest_wood1));
			finish = new Texture(res.openRawResource(R.raw.textura_forest_finish));
			
			tile_alto = new Texture(res.openRawResource(R.raw.textura_forest_tile_alto));
		}
		else if(world.equals(city)){
			fundo = new Texture(res.openRawResource(R.raw.textura_city_fundo));
			limba = new Texture(res.openRawResource(R.raw.textura_city_limba));
			limba2 = new Texture(res.openRawResource(R.raw.textura_city_limba2));
			madeira = new Texture(res.openRawResource(R.raw.textura_city_wood1));
			finish = new Texture(res.openRawResource(R.raw.textura_city_finish));
			
			tile_alto = new Texture(res.openRawResource(R.raw.textura_city_tile_alto));
		}
		else{
			// Fallback for any world string that matches none of the four constants, for example
			// an empty string or a misspelt name.
			fundo = new Texture(res.openRawResource(R.raw.textura_default_fundo));
			limba = new Texture(res.openRawResource(R.raw.textura_default_limba));
			limba2 = new Texture(res.openRawResource(R.raw.textura_default_limba2));
			madeira = new Texture(res.openRawResource(R.raw.textura_default_wood1));
			finish = new Texture(res.openRawResource(R.raw.textura_default_finish));
			
			tile_alto = new Texture(res.openRawResource(R.raw.textura_default_tile_alto));
		}

		// adiciona as imagens ao manejador de imagens
		tm.addTexture("frogball", frogball);
		// These names are the keys that setModels and setPlayer pass to setTexture, so renaming
		// one here means renaming it there too.
		tm.addTexture("fundo", fundo);
		tm.addTexture("limba", limba);
		tm.addTexture("limba2", limba2);
		tm.addTexture("madeira", madeira);
		
		tm.addTexture("redkey",redkey);
		tm.addTexture("reddoor",reddoor);
		tm.addTexture("greenkey",greenkey);
		tm.addTexture("greendoor",greendoor);
		tm.addTexture("bluekey",bluekey);
		tm.addTexture("bluedoor",bluedoor);
		tm.addTexture("finish", finish);
		tm.addTexture("pardal", pardal);
		
		tm.addTexture("lodo", lodo);
		tm.addTexture("agua", agua);
		tm.addTexture("caixa", caixa);
		tm.addTexture("ferrugem", ferrugem);
		tm.addTexture("arvore2", arvore2);
		tm.addTexture("piramide", piramide);
		tm.addTexture("tile_alto", tile_alto);
		tm.addTexture("grade", grade);
		tm.addTexture("muro", muro);
		tm.addTexture("barro", barro);
		tm.addTexture("serra", serra);
		 
	}
	
	//metodo para liberar memoria usada por as texturas
	public void textureFree(){
		// Frees texture memory by removing every name the manager currently reports and then
		// flushing it, leaving the manager empty until setTextures runs again.
		TextureManager tm =  TextureManager.getInstance();	
		HashSet<String> t = tm.getNames();
		Iterator<String> it = t.iterator();
		
		// Removes textures one at a time by name, taken from the set returned by getNames.
		while(it.hasNext()){
			tm.removeTexture(it.next());	
		}
		// Flush comes after the removals so the manager is cleared once every texture has been
		// removed.
		tm.flush();
	}
	
	/**
	 * Loads every level model, textures it by name, builds its collision shape and hands the pair
	 * to lvlH. load3DS returns an array and only its first object is used, copied into a new
	 * Object3D. Shapes come from two sources: hand-written BoxShape half extents, or
	 * shape_aux.descobreShape computed from the finished object. Objects registered with a null
	 * shape get no collision shape from here.
	 */
	public void setModels(){
		
		// Helper whose descobreShape builds a collision shape from an Object3D; one instance
		// serves every model below.
		ModelShape shape_aux = new ModelShape();
		
		// setando o modelo 3D e sua shape
		Object3D plat = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_plat), 3.0f)[0]);
		
		//  SOCO DE CAIXA 1
		Object3D caixa = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_caixa),2.1f)[0]);
		caixa.setTexture("caixa");
		// JBullet BoxShape takes half extents, so 10.5 on each axis gives a 21-unit cube; the
		// crate model is loaded at scale 2.1 instead of the usual 3.0.
		CollisionShape caixa_shape = new BoxShape( new Vector3f(10.5f,10.5f,10.5f));
		
		// SOCO DE BORDA 150
		Object3D borda_vert = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_cerca_opt), 3.0f)[0]);
		borda_vert.setTexture("madeira");
		// Half extents 15,3,15 give a 30 by 6 by 30 box, thin along y.
		CollisionShape borda_shape_vert = new BoxShape( new Vector3f(15,3,15) );
		
		
		// The horizontal border is a clone rotated only in its transform, so its mesh is not
		// changed; the collision box is not derived from it and is written by hand with the x and
		// y extents swapped.
		Object3D borda_hori = borda_vert.cloneObject();
		borda_hori.rotateZ((float)Math.PI/2.0f); //rotaciona o modelo
		
		CollisionShape borda_shape_hori = new BoxShape( new Vector3f(3,15,15) );
		
		
		//codigo para parede
		Object3D parede_vert = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_cerca_superopt), 3.0f)[0]); 
		// Uses the same wood texture and the same box as the border, but from a different model
		// file.
		parede_vert.setTexture("madeira");
		CollisionShape parede_shape_vert = new BoxShape( new Vector3f(15,3,15) );
		
		Object3D parede_hori = parede_vert.cloneObject();
		
		parede_hori.rotateZ((float)Math.PI/2.0f); //rotaciona o modelo
		
		CollisionShape parede_shape_hori = new BoxShape( new Vector3f(3,15,15) );
		
		
		// objeto 2D que eh so a imagem de uma chave
		Object3D Chave = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_oldkey),3.0f)[0]);
		
		
		//SOCO DO BURACO 20 E 30
		Object3D buraco  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_buraco),3.0f)[0]);
		// Texture order matters here: the copy is taken while limba2 is applied, and only
		// afterwards is the original switched to limba, so the two holes start with different
		// textures.
		buraco.setTexture("limba2");
		
		Object3D buraco2 = buraco.cloneObject(); // buraco utilizado no scale
		buraco.setTexture("limba");
		
		
		//codigo para porta
		Object3D porta_vert  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_porta),3.0f)[0]);
		
		// The door box is twice as thick as the wall box, half extent 6 instead of 3; the
		// horizontal copy below swaps x and y as the borders do.
		CollisionShape porta_shape_vert = new BoxShape( new Vector3f(15,6,15) );
		
		Object3D porta_hori = porta_vert.cloneObject();
		
		porta_hori.rotateZ((float)Math.PI/2.0f); //rotaciona o modelo
		
		CollisionShape porta_shape_hori = new BoxShape( new Vector3f(6,15,15) );
		
		//CAIXA 60
		Object3D arvore = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_arvore),3.0f)[0]);
		// Shared with arvore2 further down, which is registered with this same shape instance.
		CollisionShape arvore_shape = new BoxShape(new Vector3f(3,3,15)); // collider estreito, praticamente no chao
		
		
		
		//SOCO DE BURACO 30
		Object3D arvore2 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_arvore2),3.0f)[0]); // arvore que o usuario possa passar embaixo como se fosse um buraco
		arvore2.setTexture("arvore2");
		// Transparency is switched on for this tree and for the mud walls and saw below.
		arvore2.setTransparency(100);
		
		//CAIXA 70
		Object3D pardal = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_pardal_estirado),3.0f)[0]);
		pardal.setTexture("pardal");
				
		//SOCO DE LODO 10
		Object3D lodo_vert = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_lodo_n),3.0f)[0]); 
		lodo_vert.setTexture("lodo");
		Object3D lodo_hori = lodo_vert.cloneObject();
		lodo_hori.rotateZ((float)Math.PI/2.0f); 
		
		
		//AGUA
		Object3D agua  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_plat), 3.0f)[0]);
		// The water reuses the platform model with its own texture, and gets a lower transparency
		// value, 10, than the 100 used for the other transparent objects.
		agua.setTexture("agua");
		agua.setTransparency(10);
		
		
		//PONTE
		Object3D ponte_vert = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_ponte), 3.0f)[0]);
		ponte_vert.setTexture("ferrugem");
		// The z half extent is zero, so the bridge box is flat; the horizontal bridge again swaps
		// x and y: 4.5,15 becomes 15,4.5.
		CollisionShape ponte_shape_vert = new BoxShape(new Vector3f(4.5f,15,0));
		Object3D ponte_hori = ponte_vert.cloneObject();
		ponte_hori.rotateZ((float)Math.PI/2.0f); //rotaciona o modelo
		CollisionShape ponte_shape_hori = new BoxShape(new Vector3f(15,4.5f,0));
		
		
		// THEME
		Object3D piramide = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_piramide), 3.0f)[0]);
		piramide.setTexture("piramide");
		// For this model and those that follow, the collision shape is computed from the object
		// itself rather than written by hand.
		CollisionShape piramide_shape = shape_aux.descobreShape(piramide);
		
		// THEME
		Object3D tile_alto = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto), 3.0f)[0]);
		tile_alto.setTexture("tile_alto");
		CollisionShape tile_alto_shape = shape_aux.descobreShape(tile_alto);
		
		Object3D tile_alto_b = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3.0f)[0]);
		tile_alto_b.setTexture("tile_alto");
		CollisionShape tile_alto_shape_b = shape_aux.descobreShape(tile_alto_b);
		
		Object3D tile_alto_d = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3.0f)[0]);
		tile_alto_d.setTexture("tile_alto");
		// Unlike the clone-and-rotate objects above, rotateMesh bakes the 90° turn into the
		// vertices and clearRotation resets the transform. The object handed to descobreShape
		// therefore already has rotated geometry and no pending rotation.
		tile_alto_d.rotateZ((float)Math.PI/2.0f); 
		tile_alto_d.rotateMesh();
		tile_alto_d.clearRotation();
		CollisionShape tile_alto_shape_d = shape_aux.descobreShape(tile_alto_d);
		
		Object3D tile_alto_a = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3.0f)[0]);
		tile_alto_a.setTexture("tile_alto");
		// A turn of -PI gives the same orientation as +PI, so this variant faces the same way as
		// one rotated by PI; each tile_alto_b variant differs only by its quarter-turn count.
		tile_alto_a.rotateZ((float)-Math.PI); 
		tile_alto_a.rotateMesh();
		tile_alto_a.clearRotation();
		CollisionShape tile_alto_shape_a = shape_aux.descobreShape(tile_alto_a);
		
		Object3D tile_alto_e = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3.0f)[0]);
		tile_alto_e.setTexture("tile_alto");
		// 1.5·PI is a 270° turn, which completes the four orientations 0°, 90°, 180° and 270° for
		// this model.
		tile_alto_e.rotateZ((float)Math.PI*1.5f); 
		tile_alto_e.rotateMesh();
		tile_alto_e.clearRotation();
		CollisionShape tile_alto_shape_e = shape_aux.descobreShape(tile_alto_e);
		////////////////////////////////////////////////////////////////////////////////
		Object3D tile_alto_ad = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3.0f)[0]);
		// The corner model is loaded four times, at 0°, 90°, 180° and 270°, each with its rotation
		// baked into the mesh before the shape is computed.
		tile_alto_ad.setTexture("tile_alto");
		CollisionShape tile_alto_shape_ad = shape_aux.descobreShape(tile_alto_ad);
		
		Object3D tile_alto_ae = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3.0f)[0]);
		tile_alto_ae.setTexture("tile_alto");
		tile_alto_ae.rotateZ((float)Math.PI/2.0f); 
		tile_alto_ae.rotateMesh();
		tile_alto_ae.clearRotation();
		CollisionShape tile_alto_shape_ae = shape_aux.descobreShape(tile_alto_ae);
		
		Object3D tile_alto_be = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3.0f)[0]);
		tile_alto_be.setTexture("tile_alto");
		tile_alto_be.rotateZ((float)Math.PI); 
		tile_alto_be.rotateMesh();
		tile_alto_be.clearRotation();
		CollisionShape tile_alto_shape_be = shape_aux.descobreShape(tile_alto_be);
		
		Object3D tile_alto_bd = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3.0f)[0]);
		tile_alto_bd.setTexture("tile_alto");
		tile_alto_bd.rotateZ((float)Math.PI*1.5f); 
		tile_alto_bd.rotateMesh();
		tile_alto_bd.clearRotation();
		CollisionShape tile_alto_shape_bd = shape_aux.descobreShape(tile_alto_bd);
		////////////////////////////////////////////////////////////////////////////////
		
		Object3D tile_baixo = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo), 3.0f)[0]);
		// The low base tile is textured with the pyramid texture, while its four low variants
		// below use tile_alto.
		tile_baixo.setTexture("piramide");
		CollisionShape tile_baixo_shape = shape_aux.descobreShape(tile_baixo);
		
		Object3D tile_baixo_a = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3.0f)[0]);
		tile_baixo_a.setTexture("tile_alto");
		CollisionShape tile_baixo_shape_a = shape_aux.descobreShape(tile_baixo_a);
		
		Object3D tile_baixo_e = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3.0f)[0]);
		tile_baixo_e.setTexture("tile_alto");
		tile_baixo_e.rotateZ((float)Math.PI/2.0f); 
		tile_baixo_e.rotateMesh();
		tile_baixo_e.clearRotation();
		CollisionShape tile_baixo_shape_e = shape_aux.descobreShape(tile_baixo_e);
		
		Object3D tile_baixo_b = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3.0f)[0]);
		tile_baixo_b.setTexture("tile_alto");
		tile_baixo_b.rotateZ((float)-Math.PI); 
		tile_baixo_b.rotateMesh();
		tile_baixo_b.clearRotation();
		CollisionShape tile_baixo_shape_b = shape_aux.descobreShape(tile_baixo_b);
		
		Object3D tile_baixo_d = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3.0f)[0]);
		tile_baixo_d.setTexture("tile_alto");
		tile_baixo_d.rotateZ((float)Math.PI*1.5f); 
		tile_baixo_d.rotateMesh();
		tile_baixo_d.clearRotation();
		CollisionShape tile_baixo_shape_d = shape_aux.descobreShape(tile_baixo_d);
		
		/////////////////////////////////////////////////////////////////////////////////////
		// muro vermelho
		Object3D muro_vert  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muroh),3.0f)[0]);
		muro_vert.setTexture("muro");
		CollisionShape muro_shape_vert = shape_aux.descobreShape(muro_vert);
		
		Object3D muro_hori  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muroh),3.0f)[0]);
		// Each rotated wall variant loads its own copy of the model and rotates that mesh, instead
		// of cloning the vertical wall.
		muro_hori.setTexture("muro");
		muro_hori.rotateZ((float)Math.PI/2.0f); 
		muro_hori.rotateMesh();
		muro_hori.clearRotation();
		CollisionShape muro_shape_hori = shape_aux.descobreShape(muro_hori);
		
		Object3D muro_diag_bd  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod),3.0f)[0]);
		muro_diag_bd.setTexture("muro");
		CollisionShape muro_diag_bd_shape = shape_aux.descobreShape(muro_diag_bd);
		
		Object3D muro_diag_ad  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod),3.0f)[0]);
		muro_diag_ad.setTexture("muro");
		muro_diag_ad.rotateZ((float)Math.PI/2.0f); 
		muro_diag_ad.rotateMesh();
		muro_diag_ad.clearRotation();
		CollisionShape muro_diag_ad_shape = shape_aux.descobreShape(muro_diag_ad);
		
		Object3D muro_diag_ae  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod),3.0f)[0]);
		muro_diag_ae.setTexture("muro");
		muro_diag_ae.rotateZ((float)Math.PI); 
		muro_diag_ae.rotateMesh();
		muro_diag_ae.clearRotation();
		CollisionShape muro_diag_ae_shape = shape_aux.descobreShape(muro_diag_ae);
		
		Object3D muro_diag_be  = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod),3.0f)[0]);
		muro_diag_be.setTexture("muro");
		muro_diag_be.rotateZ((float)Math.PI*1.5f); 
		muro_diag_be.rotateMesh();
		muro_diag_be.clearRotation();
		CollisionShape muro_diag_be_shape = shape_aux.descobreShape(muro_diag_be);
		/////////////////////////////////////////////////////////////////////////////////
		// grade(ponte vermelha)
		Object3D ponte_content_vert = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_ponte), 3.0f)[0]);
		ponte_content_vert.setTexture("grade");
		CollisionShape ponte_content_shape_vert = new BoxShape(new Vector3f(4.5f,15,0));
		Object3D ponte_content_hori = ponte_content_vert.cloneObject();
		ponte_content_hori.rotateZ((float)Math.PI/2.0f); //rotaciona o modelo
		CollisionShape ponte_content_shape_hori = new BoxShape(new Vector3f(15,4.5f,0));
		
		
		// Condicao do barro
		Object3D muro_baixo_vert = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muro_baixo), 3.0f)[0]);
		muro_baixo_vert.setTexture("barro");
		CollisionShape muro_baixo_shape_vert = shape_aux.descobreShape(muro_baixo_vert);
		// Transparency is set after descobreShape has already computed the shape.
		muro_baixo_vert.setTransparency(100);
		
		Object3D muro_baixo_hori = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muro_baixo), 3.0f)[0]);
		muro_baixo_hori.setTexture("barro");
		muro_baixo_hori.rotateZ((float)Math.PI*1.5f); 
		muro_baixo_hori.rotateMesh();
		muro_baixo_hori.clearRotation();
		CollisionShape muro_baixo_shape_hori = shape_aux.descobreShape(muro_baixo_hori);
		muro_baixo_hori.setTransparency(100);
		//serra
		Object3D serra = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_serra), 3.0f)[0]);
		serra.setTexture("serra");
		serra.setTransparency(100);
		
		/////////////////////////////////////////////////////////////////////////////////
		//adicionando o nivel as listas de objetos para serem desenhados
		lvlH.addElement("plataforma", plat, null);
		// Each key is the name the Level registers the pair under; keys are taken as they stand,
		// so changing one here affects whatever looks it up in Level.
		lvlH.addElement("bordaVert", borda_vert, borda_shape_vert);
		lvlH.addElement("bordaHori", borda_hori, borda_shape_hori);
		lvlH.addElement("paredeVert", parede_vert, parede_shape_vert);
		lvlH.addElement("paredeHori", parede_hori, parede_shape_hori);
		lvlH.addElement("portaVert", porta_vert, porta_shape_vert);
		lvlH.addElement("portaHori", porta_hori, porta_shape_hori);
		lvlH.addElement("lodoVert", lodo_vert, null);
		lvlH.addElement("lodoHori", lodo_hori, null);
		
		// Keys from here on follow the short letter_char pattern; each must stay unique, otherwise
		// two objects would share one key in Level.
		lvlH.addElement("c_1", caixa, caixa_shape);
		lvlH.addElement("c_2", Chave, null);
		lvlH.addElement("t_3", buraco, null);
		lvlH.addElement("t_4", buraco2, null);  // para tirar o buraco do jogo
		lvlH.addElement("c_6", arvore, arvore_shape);
		
		lvlH.addElement("c_7",pardal, null);
		lvlH.addElement("c_5", agua, null);
		lvlH.addElement("t_6", ponte_vert, ponte_shape_vert);
		lvlH.addElement("t_5", ponte_hori, ponte_shape_hori);
		// arvore2 is passed arvore_shape, the same instance already registered under c_6, so both
		// keys share one shape object.
		lvlH.addElement("c_9", arvore2, arvore_shape);
		
		// The four low tiles registered after these are keyed t_f, t_t, t_h and t_b for the 90°,
		// 0°, 180° and 270° variants.
		lvlH.addElement("t_p", piramide, piramide_shape);
		lvlH.addElement("t_s", tile_alto, tile_alto_shape);
		lvlH.addElement("t_a", tile_alto_e, tile_alto_shape_e);
		lvlH.addElement("t_w", tile_alto_a, tile_alto_shape_a);
		lvlH.addElement("t_d", tile_alto_d, tile_alto_shape_d);
		
		lvlH.addElement("t_x", tile_alto_b, tile_alto_shape_b);
		lvlH.addElement("c_z", tile_alto_be, tile_alto_shape_be);
		lvlH.addElement("c_q", tile_alto_ae, tile_alto_shape_ae);
		lvlH.addElement("c_e", tile_alto_ad, tile_alto_shape_ad);
		lvlH.addElement("c_c", tile_alto_bd, tile_alto_shape_bd);
		
		lvlH.addElement("t_g", tile_baixo, tile_baixo_shape);
		lvlH.addElement("t_f", tile_baixo_e, tile_baixo_shape_e);
		lvlH.addElement("t_t", tile_baixo_a, tile_baixo_shape_a);
		lvlH.addElement("t_h", tile_baixo_d, tile_baixo_shape_d);
		lvlH.addElement("t_b", tile_baixo_b, tile_baixo_shape_b);
		
		// The grate bridge is a second load of the bridge model with the grade texture; its flat
		// boxes repeat the 4.5 by 15 extents of t_6 and t_5.
		lvlH.addElement("c_$", ponte_content_vert, ponte_content_shape_vert);
		lvlH.addElement("c_#", ponte_content_hori, ponte_content_shape_hori);
		
		lvlH.addElement("c_f", muro_vert, muro_shape_vert);
		lvlH.addElement("c_d", muro_hori, muro_shape_hori);
		lvlH.addElement("c_x", muro_diag_be, muro_diag_be_shape);
		lvlH.addElement("c_w", muro_diag_ae, muro_diag_ae_shape);
		
		lvlH.addElement("c_t", muro_diag_ad, muro_diag_ad_shape);
		lvlH.addElement("c_b", muro_diag_bd, muro_diag_bd_shape);
		
		// The mud walls keep full collision shapes from descobreShape even though they are drawn
		// with transparency.
		lvlH.addElement("muro_baixoVert", muro_baixo_vert, muro_baixo_shape_vert);
		lvlH.addElement("muro_baixoHori", muro_baixo_hori, muro_baixo_shape_hori);
		lvlH.addElement("serra", serra, null);
	}

	
	/**
	 * Builds the player from a body and a limbs model, both at scale 3·0.7 = 2.1. The player gets
	 * a sphere collision shape, mass 0.5 and the start position pos_ini. The limbs are attached
	 * after construction.
	 */
	public ObjetoPlayer  setPlayer(SimpleVector pos_ini){
		
		//valores para criar um nó central no player, que transfere a rotacao para a bola animada
		float tamanho_off = 0.7f;
		// Mass handed to ObjetoPlayer along with the shape.
		float massa = 0.5f;
		
		//setando os modelos 3D
		Object3D bola = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_bg_corpo),3*tamanho_off)[0]);
		
		//setando a shape
		CollisionShape sphere_shape = new SphereShape(3*tamanho_off*10.0f/2.0f); // *10 eh devido a colisao no Ngine 3D -- /2 ajuste necessário 
		// The sphere radius from the previous line works out as 3·0.7·10/2 = 10.5, the same as the
		// crate box half extent.
		bola.setTexture("frogball");
		
		//setando corpo que animara o modelo
		Object3D membros = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_bg_membros),3*tamanho_off)[0]);
		// Limbs share the frogball texture with the body; the comment above says they form the
		// part that animates the model.
		membros.setTexture("frogball");
		
		//"construindo" o objeto jogador
		ObjetoPlayer player = new ObjetoPlayer(bola, sphere_shape, 30*tamanho_off/4.0f, massa, pos_ini); // /4.0f eh um ajuste necessario
		// The player is constructed first and receives the limbs afterwards; the size value passed
		// above works out as 30·0.7/4 = 5.25.
		player.setMembros(membros);
		
		return player;  // retorna o objeto player
	}

}
