/*
 * Runs one level of a tilted-table style 3D game: it loads level files from an asset folder, draws
 * them with jPCT and simulates them with JBullet, mirroring each level object into both worlds.
 * The constructor sets global jPCT options, and initAll must run before frames do any work, since
 * onDrawFrame does nothing until the physics world, scene, camera, player and frame buffer all
 * exist. Each frame paces itself to one of four fixed steps, adds extra gravity, steps physics,
 * moves the camera and light over the player, renders, then checks fallen boxes, picked keys and
 * the goal. Objects removed during play are kept in level_aux so a restart can put them back.
 * ClassePonte receives load, level-number, pass, finish and quit notices.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.melrarex.frogsgames.applic.frogsballs.R;
import com.melrarex.frogsgames.applic.frogsballs.TelaGamePlay;
import com.melrarex.frogsgames.applic.frogsballs.utils.ClassePonte;
import com.melrarex.frogsgames.applic.frogsballs.utils.Clock;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaModelos;
import com.bulletphysics.collision.broadphase.AxisSweep3;
import com.bulletphysics.collision.dispatch.CollisionDispatcher;
import com.bulletphysics.collision.dispatch.DefaultCollisionConfiguration;
import com.bulletphysics.dynamics.DiscreteDynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.constraintsolver.ContactSolverInfo;
import com.bulletphysics.dynamics.constraintsolver.SequentialImpulseConstraintSolver;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.vecmath.Vector3f;


public class MRenderer implements GLSurfaceView.Renderer {

	/**
	 * Entry names listed under the episode folder; the level number indexes this array, so an
	 * index past its end means no more levels.
	 */
	private String[] assets = null;

	/**
	 * Set while apertouTela scans doors; a call that finds it already set returns without checking
	 * any door.
	 */
	private boolean ver_aux = false;

	/**
	 * While true, onDrawFrame sleeps 100 ms instead of simulating and drawing.
	 */
	private boolean carregando = false;

	public static final float GRAVITY = -10f;
	
	/**
	 * Heights are jPCT z values; a player or box whose center z reaches ALTURA_DEADEND counts as
	 * fallen, and the backdrop plane is placed at that height.
	 */
	public static final int ALTURA_PLAYER_INI = -20;
	public static final int ALTURA_DEADEND = 100;
	public static final int ALTURA_CAM = -150;
	public static final int ALTURA_LUZ = -100;
	public static final int SENSIBILIDADE = -25;

	/**
	 * Near and far distances used to turn a touch point into a segment through the scene.
	 */
	public static final float DIST = 1E6f;
	public static final float PROX = 10f;

	public static final float WORLD_SCALE = 3.0f;
	public static final float tiles_wh = 30f;
	public static final float tam_models = 10f;

	/**
	 * Per-frame spin applied to each key still on the board (π/360 ≈ 0.0087 rad).
	 */
	public static final float GRAU = (float) Math.PI / 360f;

	private FrameBuffer fb = null;

	private World world = null;

	private MCamera cam = null;
	private Light sun = null;
	private SimpleVector pos_aux = new SimpleVector();
	private SimpleVector moves_aux = new SimpleVector();

	private Clock clock = new Clock();
	private float delta = 0f;

	private String episode;
	private int level;

	private AssetManager am;
	private Resources res;

	/**
	 * Four pacing tiers: a frame waits until its tier's millisecond mark, then physics uses the
	 * matching seconds value, which is 1/fixed_dt_inv (1/40, 1/36, 1/34, 1/30); tiers 2 to 4
	 * differ slightly from their wait, for example 27 ms against 1/36 s ≈ 27.8 ms.
	 */
	protected static final long fixed_dt_ms = 25;
	protected static final long fixed_dt_ms_2 = 27;
	protected static final long fixed_dt_ms_3 = 29;
	protected static final long fixed_dt_ms_4 = 33;
	public static final float fixed_dt = 0.025f;
	public static final float fixed_dt_2 = 0.027777778f;
	public static final float fixed_dt_3 = 0.029411765f;
	public static final float fixed_dt_4 = 0.033333335f;
	private static final float fixed_dt_inv = 40f;
	private static final float fixed_dt_inv_2 = 36f;
	private static final float fixed_dt_inv_3 = 34f;
	private static final float fixed_dt_inv_4 = 30f;

	private float segF = 0f;
	private int qual_dt = 1;

	private Level lvlH;
	
	/**
	 * Objects taken out of both worlds during play (picked keys, opened doors, fallen boxes);
	 * restartLevel adds them all back.
	 */
	private Vector<ObjetoBase> level_aux;
	
	private Vector<ObjetoChave> ChaveList;
	private Vector<ObjetoPorta> portaList;
	private Vector<ObjetoPorta> portaList_aux;
	private ObjetoBase bandeira_aux;
	
	/**
	 * Floor bodies built by Level; they exist only in the physics world and have no entry in
	 * levelList.
	 */
	private Vector<RigidBody> tiles_chao;

	private Vector<ObjetoCaixa> caixas;
	/**
	 * Boxes that fell past ALTURA_DEADEND; emptied by freeLevel.
	 */
	private Vector<ObjetoCaixa> caixas_aux;
	private Vector<ObjetoSerra> serras;

	private Vector<ObjetoBase> levelList;

	private ManejaModelos loadResources;
	private DefaultCollisionConfiguration collisionConfiguration;
	private CollisionDispatcher dispatcher;
	private DiscreteDynamicsWorld dynamicWorld;
	private ObjetoPlayer player = null;
	private Vector3f v1 = new Vector3f();

	private ClassePonte comunica;

	/**
	 * japreotimizou is cleared for every new level so its objects get compiled; japreotimizou_aux
	 * stays set for the renderer's lifetime, so texture prewarm and startCr happen once.
	 */
	private boolean japreotimizou = false;
	private boolean japreotimizou_aux = false;

	/**
	 * Toggled by onBack; while set, physics and game checks are skipped but the scene is still
	 * drawn.
	 */
	protected boolean pause = false;
	
	/**
	 * Each frame asks Bullet to advance twice the frame step in substeps of that step, capped at
	 * maxSub; with segF 0.025 that is 0.05 s run as two substeps.
	 */
	private final float timeStepToBullet = 2.0f;
	private final int maxSub = 5;
	
    public MRenderer(TelaGamePlay ativ, Context context, String episodio, int level) {

		episode = episodio;

		// These Config fields are static jPCT settings, so they apply to everything jPCT builds
		// afterwards; the far plane is 150 + 100 = 250, the distance from the camera height to the
		// backdrop height.
		Config.maxPolysVisible = 5000;
		Config.farPlane = Math.abs(ALTURA_CAM)+Math.abs(ALTURA_DEADEND);
		Config.maxLights = 1;
		Config.glTransparencyMul = 0.1f;
		Config.glTransparencyOffset = 0.1f;

		Config.useVBO = false;
		Texture.defaultToMipmapping(true);
		Texture.defaultTo4bpp(true);
		Config.glUseIgnorantBlits = true;

        am = context.getAssets();
        this.level = level;
        res = context.getResources();
        
        lvlH = new Level(tiles_wh);

		comunica = new ClassePonte(new Handler(), ativ);

		loadResources = new ManejaModelos(res, lvlH);
    }

    /**
     * Order matters: the Light needs the World, rigid bodies need the physics world, and textures
     * and models must exist before the level is parsed. The camera is made after loadLevel, so the
     * backdrop is not added there but later by onSurfaceChanged through setDeadEnd.
     */
    public void initAll(String attr) {

		world = new World();

		level_aux = new Vector<ObjetoBase>();
		ChaveList = new Vector<ObjetoChave>();
		portaList = new Vector<ObjetoPorta>();
		portaList_aux = new Vector<ObjetoPorta>();
		caixas = new Vector<ObjetoCaixa>();
		caixas_aux = new Vector<ObjetoCaixa>();
		serras = new Vector<ObjetoSerra>();
		
		setPhysicsWorld();

		setSun();

		loadResources.setTextures(attr);
		loadResources.setModels();

		try{
			assets = am.list(episode);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Picks assets[level], in the order the asset listing returned the entries.
		loadLevel(getLevel(level));

		cam = new MCamera(0f, 0f, ALTURA_CAM);
		world.setCameraTo(cam);

		world.setAmbientLight(70, 70, 70);
		world.buildAllObjects();

		comunica.carregou();
		comunica.setNumFase(level);
    }
    
    /**
     * After this the null check in onDrawFrame fails, so no further frame simulates or draws.
     */
    public void finishAll() {
    	
    	if(loadResources != null)loadResources.textureFree();
    	
    	this.res = null;
    	this.am = null;
    	this.episode = null;
    	this.loadResources = null;
		this.fb = null;
    	this.world = null;
    	this.cam = null;
    	this.sun = null;
    	this.pos_aux = null; 
    	this.dynamicWorld = null;
    	this.dispatcher = null;
    	this.collisionConfiguration = null;
    	this.clock = null;
    	this.player = null;
    	this.lvlH = null;
    	this.levelList = null;
    	this.level_aux = null;
    	this.ChaveList = null;
    	this.portaList = null;
    	this.portaList_aux = null; 
    	this.bandeira_aux = null;
    	this.tiles_chao = null; 
    	this.caixas = null;
    	this.serras = null; 
    	this.v1 = null;
    	
    	System.gc();
    }

    /**
     * The sweep-and-prune broadphase covers ±10000 on each axis; gravity pulls along z, matching
     * the height constants above.
     */
    private void setPhysicsWorld() {

    	collisionConfiguration = new DefaultCollisionConfiguration();
		dispatcher = new CollisionDispatcher(collisionConfiguration);

		Vector3f worldAabbMin = new Vector3f(-10000, -10000, -10000);
		Vector3f worldAabbMax = new Vector3f(10000, 10000, 10000);
		AxisSweep3 overlappingPairCache = new AxisSweep3(worldAabbMin, worldAabbMax);
		SequentialImpulseConstraintSolver solver = new SequentialImpulseConstraintSolver();

		dynamicWorld = new DiscreteDynamicsWorld(dispatcher, overlappingPairCache, solver, collisionConfiguration);
		dynamicWorld.setGravity(new Vector3f(0f, 0f, GRAVITY));
		dynamicWorld.getDispatchInfo().allowedCcdPenetration = 0.4f;


		ContactSolverInfo info = dynamicWorld.getSolverInfo();
        // Five solver iterations per step, with an almost zero allowed penetration slop.
        info.numIterations = 5;
        
        info.linearSlop = 0.000001f;

    }
    
    
    public ObjetoPlayer getPlayer() {
    	return player;
    }

    private void setSun() {
    	sun = new Light(world);
    	sun.setIntensity(250, 250, 250);
    	// Starts over the origin; posDepend and PlayerRetorna later move it over the player at the
    	// same height.
    	pos_aux.set(0, 0, ALTURA_LUZ);
    	sun.setPosition(pos_aux);
    }

    private void setDeadEnd() {
    	
    	// A new surface size replaces the background built for the earlier one.
    	if (cam.getFundo() != null) world.removeObject(cam.getFundo());
    	// The plane scale grows with the value given to setFOV, which onSurfaceChanged sets to
    	// w/h, so a wider surface gets a larger backdrop.
    	Object3D fundo = Primitives.getPlane(4, cam.getFOV() * 250f / 4f);
 
    	fundo.setTexture("fundo");
    	// Centered under the camera at the fall height, so the backdrop sits where falling objects
    	// count as lost.
    	fundo.setOrigin(new SimpleVector(cam.getPosition().x,cam.getPosition().y,ALTURA_DEADEND));

    	Matrix m_aux = fundo.getRotationMatrix();
    	// Dividing entry (1,1) by that same value stretches the plane along one axis only, undoing
    	// part of the uniform scale in that direction.
    	m_aux.set(1, 1, m_aux.get(1, 1) / cam.getFOV());
    	fundo.setRotationMatrix(m_aux);

    	cam.setFundo(fundo, ALTURA_DEADEND);
    	
    	world.addObject(fundo);
    }

    /**
     * The player is not in the parsed list: add_to_world sets it when it meets an object of type
     * "c_5", so adding player right after the list adds the one just made.
     */
    private void loadLevel(InputStreamReader level) {
    	
    	comunica.setNumFase(this.level);
    	
    	levelList = lvlH.Load(level);

		add_to_world(levelList);
		add_to_world(player);

		// Only true when a level is loaded after initAll, since the camera and its backdrop exist
		// by then.
		if (cam != null && cam.getFundo() != null)
			world.addObject(cam.getFundo());

		world.buildAllObjects();
		
		this.tiles_chao = lvlH.getTilesChao();
		
		// Floor bodies go only into the physics world; they have no drawable object.
		for(RigidBody it : tiles_chao){
			
			dynamicWorld.addRigidBody(it);
			
		}
    }

    private void setCarregando(boolean t){
    	
    	// The buffer must exist; the only caller is chegouFim, which onDrawFrame runs only when fb
    	// is non-null.
    	if(t)fb.clear();
		
		carregando = t;
    }
    
    /**
     * Re-adding goes through add_to_world, so restored keys and doors register again;
     * restartDoorKey then hides every door's key model so doors need their keys again.
     */
    private void restartLevel() {
    	
		add_to_world(level_aux);
		level_aux.clear();
		restartDoorKey();
    }

    /**
     * A null level_aux means initAll has not run or finishAll already dropped everything.
     */
    private void freeLevel() {
    	
    	if(level_aux != null) {
		
			// Objects already taken out of the worlds are dropped from levelList first so
			// remove_from_world does not remove them a second time.
			levelList.removeAll(level_aux);
    		
    		remove_from_world(levelList);
	    	remove_from_world(player);

			level_aux.clear();
			
			ChaveList.clear();
			portaList.clear();
			portaList_aux.clear();
			serras.clear();
			bandeira_aux = null;
			
			for(RigidBody it : tiles_chao){
				
				dynamicWorld.removeRigidBody(it);
				
			}
			
			tiles_chao.clear();
			
			for(ObjetoBase caixa : caixas){
				dynamicWorld.removeRigidBody(caixa.getRigidBody());	
			}
			
			caixas.clear();
			caixas_aux.clear();

			// Clears what the loops above do not track, such as the backdrop and door key models.
			world.removeAllObjects();
			
			MemoryHelper.compact();
			
    	}
    }
    
    private void restartDoorKey(){
    	for(ObjetoPorta porta : portaList) porta.getKey().setVisibility(false);
    }
    
    /**
     * Returns null when the index is past the listing or the file fails to open; chegouFim treats
     * null as the end of the episode, so with three files, levels 0 to 2 load and level 3
     * finishes.
     */
    private InputStreamReader getLevel(int level) {
    	InputStream is = null;
    	try {
    		if(level < assets.length) is = am.open(episode + "/" + assets[level]);
    	} catch (IOException e) {e.printStackTrace();}
    	return (is != null) ? new InputStreamReader(is) : null;
    }

    

    private void add_to_world(Vector<ObjetoBase> objetos){

		for(ObjetoBase it : objetos) add_to_world(it);
    }

    private void remove_from_world(Vector<ObjetoBase> objetos){
    	
		for(ObjetoBase it : objetos) remove_from_world(it);
    }

    /**
     * Null objects are skipped; the type checks are independent, and the rigid body, if any, is
     * added to physics last.
     */
    private void add_to_world(ObjetoBase objeto) {

    	if(objeto != null){

    		world.addObject(objeto.getObj());
	    	

			if (objeto.getType().equals("c_5")) {
				
				moves_aux = objeto.getCentrojPCT(moves_aux);
				
				// The player starts at that object's center but at height ALTURA_PLAYER_INI (−20),
				// and the marker itself gets a random turn in [0, π).
				player = loadResources.setPlayer(new SimpleVector(moves_aux.x,moves_aux.y, ALTURA_PLAYER_INI));

				objeto.getObj().rotateZ((float)Math.random() * (float)(Math.PI));
			}
			
			if(objeto.getType().equals("c_2"))reg_Chave((ObjetoChave)objeto);

			if(objeto.getType().equals("b_3"))reg_porta((ObjetoPorta)objeto);

			if(objeto.getType().equals("c_1")){
				if(caixas == null) caixas = new Vector<ObjetoCaixa>();
				caixas.add((ObjetoCaixa)objeto);
			}
			
			if(objeto.getType().equals("serra")){
				if(serras == null) serras = new Vector<ObjetoSerra>();
				serras.add((ObjetoSerra)objeto);
			}
			
			if(objeto.getType().equals("c_7")){
				objeto.getObj().rotateZ((float)Math.random() * (float)(Math.PI));
				this.bandeira_aux = objeto;
			}
			
			if(objeto.getType().equals("c_6") || objeto.getType().equals("c_9")){
				objeto.getObj().rotateZ((float)Math.random() * (float)(Math.PI));
			}
			
			if(objeto.equals(player)){
				if(player.getMembros() != null) world.addObject(player.getMembros());
			}
			

			if(objeto.getRigidBody() != null) dynamicWorld.addRigidBody(objeto.getRigidBody());

    	}

    }

    /**
     * Every removal is recorded in level_aux so restartLevel can bring the object back.
     */
    private void remove_from_world(ObjetoBase objeto) {

		level_aux.add(objeto);

		
		if (objeto.getRigidBody() != null) {
			dynamicWorld.removeRigidBody(objeto.getRigidBody());
		}

		world.removeObject(objeto.getObj());
		
		if(objeto.getType().equals("b_3")) world.removeObject(((ObjetoPorta)objeto).getKey());
		
		if(objeto.equals(player)){
			if(player.getMembros() != null) world.removeObject(player.getMembros());
		}
		
    }


    /**
     * Colors 2, 3 and 4 get matching textures; other colors keep the model's own texture.
     */
    private void reg_Chave(ObjetoChave objeto){

    	ChaveList.add(objeto);

		if(objeto.getColor() == 2) objeto.setTexture("redkey");
		if(objeto.getColor() == 3) objeto.setTexture("greenkey");
		if(objeto.getColor() == 4) objeto.setTexture("bluekey");
    }

    private void reg_porta(ObjetoPorta objeto){

    	// Each door loads its own key model from a raw resource, scaled by 30 / 10 = 3, hidden
    	// until a key of that color is picked.
    	Object3D chave_door = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_oldkey_on_door),tiles_wh/10f)[0]);
    	chave_door.setVisibility(false);

    	portaList.add(objeto);
    	portaList_aux.add(objeto);

		if(objeto.getColor() == 2){
			objeto.setTexture("reddoor");
			chave_door.setTexture("redkey");
			objeto.addKey(chave_door);
			world.addObject(objeto.getKey());
		}

		if(objeto.getColor() == 3){
			objeto.setTexture("greendoor");
			chave_door.setTexture("greenkey");
			objeto.addKey(chave_door);
			world.addObject(objeto.getKey());
		}

		if(objeto.getColor() == 4){
			objeto.setTexture("bluedoor");
			chave_door.setTexture("bluekey");
			objeto.addKey(chave_door);
			world.addObject(objeto.getKey());
		}
    }



    /**
     * Picks at most one key per frame: the loop breaks right after removing, since iterating a
     * Vector further after remove would throw ConcurrentModificationException. Keys before the
     * picked one are spun by GRAU; the picked one and any after it are not spun that frame.
     */
    synchronized private void pegouChave() {
    	if(ChaveList != null){
    		if(ChaveList.size() > 0){
		    	for(ObjetoChave Chave_aux : ChaveList) {

					moves_aux = Chave_aux.getObj().getTransformedCenter(moves_aux);

					if(player.noAlcance(moves_aux)) {

				    	ChaveList.remove(Chave_aux);
	
				    	remove_from_world(Chave_aux);
	
				    	ManejaEfeitos.vibra(30);
						ManejaEfeitos.playSound(0);
						
						// Shows the key model on the first door of the same color that has none
						// yet (an opened door keeps its key shown). apertouTela opens a door only
						// while that model is visible.
						for(ObjetoPorta Porta_aux : portaList_aux) {
							
							if(Porta_aux.getColor() == Chave_aux.getColor() && !Porta_aux.getKey().getVisibility()) {
							
								Porta_aux.getKey().setVisibility(true);
								break;
							}
						}
						break;
					}
	
					Chave_aux.rotate(GRAU);
		    	}
    		}
    	}
    }

    /**
     * Removes at most one fallen box per frame, breaking after removal for the same iteration
     * reason; boxes after it skip processaVelocidade that frame.
     */
    private void derrubouCaixa(){
    	if(caixas != null){
    		if(caixas.size() > 0){
		    	if(caixas.size() == 1){
		    		
			    	ObjetoCaixa caixaunica = caixas.get(0);
			    	
			    	caixaunica.processaVelocidade();
			    	
			    	moves_aux = caixaunica.getCentrojPCT(moves_aux);
			    	
					if(moves_aux.z >= ALTURA_DEADEND) {
						
						// A fallen box goes to caixas_aux and, through remove_from_world, to
						// level_aux, so restartLevel restores it.
						caixas_aux.add(caixaunica);
						caixas.remove(caixaunica);
						remove_from_world(caixaunica);
					}
		    	}else{
		    		
			    	for(ObjetoCaixa caixa : caixas){
			    		
					    caixa.processaVelocidade();
					    
						moves_aux = caixa.getCentrojPCT(moves_aux);
	
						if(moves_aux.z >= ALTURA_DEADEND) {
							
							caixas_aux.add(caixa);
							
							caixas.remove(caixa);
		
							remove_from_world(caixa);
							break;
						}
			    	}
		    	}
    		}
    	}
    }

    /**
     * The goal counts as reached when the player's center is within 15 units of the object of type
     * "c_7".
     */
    private void chegouFim() {

    	if(bandeira_aux != null)moves_aux = player.getObj().getTransformedCenter(moves_aux);

    	if(bandeira_aux != null && bandeira_aux.noAlcance(moves_aux, 15f)){
    		
    		ManejaEfeitos.playSound(0);
    		
    		
    		comunica.stopCr();

			comunica.passou(level);
    		
			this.setCarregando(true);
    		
    		this.freeLevel();

			// Cleared so the next frame runs preOtimiza again and compiles the new level's objects.
			japreotimizou = false;

    		level++;
    		
	    	InputStreamReader InputLevel = getLevel(level);
	    	
	    	// A null reader ends the episode: carregando stays true, so later frames only sleep.
	    	if(InputLevel != null){

	        	loadLevel(InputLevel);
		
				// Resets the player created by loadLevel and puts the camera and light over it.
				PlayerRetorna();
				
	        	comunica.resumeCr();
	        	
	    		this.setCarregando(false);
	    	}
	    	
	    	else{
	    		fb.clear();
	    		finishAll();
	    		comunica.concluiu();
	    	}
    	}
    }


    /**
     * Pausing also compacts memory; resuming does not.
     */
    public void onBack(){
    	
		if(pause){
			
			pause = false;
		}else{
			MemoryHelper.compact();
			pause = true;
		}
    }

    /**
     * Removes level objects from both worlds before finishAll drops the references, then reports
     * the quit.
     */
    public void terminate(){
		
        this.freeLevel();
        
        if(fb != null)fb.clear();
        
        comunica.stopCr();
        
        this.finishAll();
        
        comunica.desistiu();
    }

    public void setForce(float x, float y){
    	// Input is scaled and flipped by SENSIBILIDADE: x = 0.4 gives a force of −10.
    	if(player != null)player.setForce(SENSIBILIDADE * x , SENSIBILIDADE * y);
    }

    public void posDepend(){

    	// The fall check must use the real center before z is overwritten with the light height
    	// below.
    	pos_aux = player.getCentrojPCT(pos_aux);
		
		cam.moveHorizontal(pos_aux);
		
		if(pos_aux.z >= ALTURA_DEADEND) {

			ManejaEfeitos.playSound(6);
			
			PlayerRetorna();

			// Falling restores every removed object, so picked keys, opened doors and fallen boxes
			// come back.
			this.restartLevel();
		}

		pos_aux.z = ALTURA_LUZ;
		sun.setPosition(pos_aux);
    }

    private void PlayerRetorna(){

    	player.retorna();

		pos_aux = player.getCentrojPCT(pos_aux);
		
		cam.moveHorizontal(pos_aux);
		
		pos_aux.z = ALTURA_LUZ;
		sun.setPosition(pos_aux);
    }

    /**
     * Reprojects the touch at distances 10 and 10⁶ in camera space, then moves both points to
     * world space with the inverse camera rotation plus the camera position, giving a segment for
     * the door hit test.
     */
    synchronized public void apertouTela(float x, float y){

		SimpleVector sp = Interact2D.reproject2D3D(cam, fb, (int)x, (int)y, PROX);
		SimpleVector sp2 = Interact2D.reproject2D3D(cam, fb, (int)x, (int)y, DIST);

		SimpleVector pos_cam = cam.getPosition();

		Matrix mat = cam.getBack().invert3x3();
		sp.matMul(mat);
		sp.add(pos_cam);

		sp2.matMul(mat);
		sp2.add(pos_cam);

    	if(!ver_aux){
			ver_aux = true;
		}else return;

		for(ObjetoPorta porta_aux : portaList) {
			
			if(porta_aux.touch(sp, sp2)) {
				
				// A touched door opens only while its key model is visible; it is removed and the
				// loop breaks at once, so at most one door opens per touch.
				if(porta_aux.getKey().getVisibility()){

					portaList.remove(porta_aux);
					remove_from_world(porta_aux);
					
					ManejaEfeitos.vibra(30);
					ManejaEfeitos.playSound(1);
					break;
				}
			}
		}

		ver_aux = false;

    }

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		
		// Each size change gets a new buffer; the previous one is disposed first.
		if(fb != null) fb.dispose();
		fb = new FrameBuffer(gl, w, h);
		
		if(cam != null){
			
			// The aspect ratio is used as this value, e.g. 1280×720 gives 1.78, and the backdrop
			// is rebuilt for it.
			cam.setFOV((float)w/(float)h);

			setDeadEnd();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClearColor(255f, 0f, 0f, 1);
	}


	public void preOtimiza() {


		if (!japreotimizou_aux) {

			TextureManager tm = TextureManager.getInstance();
			tm.preWarm(fb);

			comunica.startCr();
			japreotimizou_aux = true;
		}
	
		// Runs for every level; the clock reset keeps compile and load time out of the first
		// frame's delta.
		world.compileAllObjects();

		MemoryHelper.compact();

		clock.reset();
	}
	
    /**
     * The player gets ten extra applications of its gravity force per frame; boxes get them only
     * while moving at 2 or more along z in either direction, so resting boxes are left alone.
     * clearForces after the step drops these forces, so they last one frame.
     */
    public void processaGravidade(){
 
    	int inte = 10;
    	
    	for(int i = 0; i < inte; i++){
    		player.getRigidBody().applyGravity();
    	}
    	
		if(caixas != null){
			if(caixas.size() > 0){
		    	if(caixas.size() == 1){
		    		
		    		
		    		RigidBody rb = caixas.get(0).getRigidBody();
		    		
		    		v1 = rb.getLinearVelocity(v1);
		    		if(v1.z <= -2.0f || v1.z >= 2.0f){
		    		
		    			for(int i = 0; i < inte; i++){rb.applyGravity();}
		    		}
		    		
		    	}else{
		    		
			    	for(ObjetoCaixa caixa : caixas){
			    		
			    		RigidBody rb = caixa.getRigidBody();
			    		
			    		v1 = rb.getLinearVelocity(v1);
			    		if(v1.z <= -2.0f || v1.z >= 2.0f){
			    			
			    			for(int i = 0; i < inte; i++){rb.applyGravity();}
			    		}
			    	}
		    	}
			}
		}
    }

	@Override
	public void onDrawFrame(GL10 gl) {

		if (!carregando) {

			if (dynamicWorld != null && world != null && cam != null && player != null && fb != null) {

				if (!japreotimizou) {
					preOtimiza();
					japreotimizou = true;
				}

				// Milliseconds since the last reset; the frame busy-waits up to its tier's mark.
				// At 20 ms it waits to 25 and uses 1/40 s; at 28 ms it waits to 29 and uses 1/34
				// s; at 40 ms it does not wait and still uses 1/30 s, so slow frames advance
				// physics less than the real time that passed.
				this.delta = clock.getTimeMilliseconds();

				if (delta <= fixed_dt_ms) {
					while (delta < fixed_dt_ms)
						delta = clock.getTimeMilliseconds();
					qual_dt = 1;
				} else if (delta <= fixed_dt_ms_2) {
					while (delta < fixed_dt_ms_2)
						delta = clock.getTimeMilliseconds();
					qual_dt = 2;
				} else if (delta <= fixed_dt_ms_3) {
					while (delta < fixed_dt_ms_3)
						delta = clock.getTimeMilliseconds();
					qual_dt = 3;
				} else {
					while (delta < fixed_dt_ms_4)
						delta = clock.getTimeMilliseconds();
					qual_dt = 4;
				}

				clock.reset();

				switch (qual_dt) {
				case 1:
					segF = fixed_dt;
					break;

				case 2:
					segF = fixed_dt_2;
					break;

				case 3:
					segF = fixed_dt_3;
					break;

				default:
					segF = fixed_dt_4;
					break;
				}
				
				{

					if (!pause) {
						
						processaGravidade();
						
						if(serras != null){
							if(serras.size() > 0){
								for(ObjetoSerra serra : serras){
									// Each saw spins π/36 per frame and updates with the chosen
									// step; a player within 18 units resets the player and
									// restores removed objects.
									serra.rotate((float)Math.PI/36);
									serra.atualiza(this.segF);
									
									moves_aux = player.getCentrojPCT(moves_aux);
									if(serra.noAlcance(moves_aux, 18f)) {
										ManejaEfeitos.playSound(7);
										
										PlayerRetorna();
										this.restartLevel();
									}
								}
							}
						}
						
						dynamicWorld.stepSimulation(timeStepToBullet*segF, maxSub, segF);
						// Drops this frame's accumulated forces, including the extra gravity from
						// processaGravidade.
						dynamicWorld.clearForces();
						
						player.movethis();
						player.transformMembros();
						posDepend();
						
						player.filtroRestituicao();
						
			    		// The block on the player is lifted once it is no longer falling.
			    		if(player.bloqueado && !player.isCaindo()) {
			    			
			    			player.bloqueado = false;
			    		}
			    		
					}
				}

				{
					// Drawing runs even when paused, so the last state stays on screen.
					fb.clear();
					world.renderScene(fb);
					world.draw(fb);
					fb.display();
				}

				{
					if (!pause) {
						
						derrubouCaixa();

						pegouChave();

						// Runs last because it may free the current level and load the next one.
						chegouFim();

					}

				}
			}

		}

		else {

			// Keeps the render thread idle while a level swap or the episode end holds carregando.
			try { Thread.sleep(100); } catch (InterruptedException e) {e.printStackTrace();}

		}
	}
	
	}
