/*
 * Holds a game world's entities and advances them one frame per setSpeed call. allVisuals is split
 * by side into sideVisuals, and linkedEntities into sideLinks. Each running frame steps the map
 * and entity lists, then tests the focus entity against its neighbours. It then resolves links for
 * alternating sides, runs a budgeted slice of all-pairs interactions whose cursor persists across
 * frames, and ticks a few visuals round-robin before choosing the camera state. The placement
 * helpers sample random spots until one passes spacing, filter, focus and terrain checks. reset
 * empties all of this so the world can be filled again.
 */
package app.base;

import app.camera.BaseCamera;
import app.camera.CameraSelector;
import app.camera.OffsetCamera;
import app.camera.OrbitCamera;
import app.physics.listeners.CollisionListener;
import app.physics.listeners.SpeedControl;
import resource.loader.EntityActionListener;
import terrain.grid.TerrainSample;
import app.moga.util.ExtendedVector;
import app.log.Log2;
import app.scene.api.Scene;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.EntitySide;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.types.BoundingBox;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

import java.util.ArrayList;

public class World implements SpeedControl
{
	public static final float ENTITY_SCALE = 0.23f;

    /**
     * Shared by every World instance; each query fills it and clears it before returning, so the
     * next caller starts with an empty list.
     */
    private static ArrayList<Entity> tmp = new ArrayList<Entity>(100);
    /**
     * findFreePosition returns this same object, so each call overwrites the position handed back
     * by the previous one.
     */
    private static ExtendedVector tmp_pickLocation = new ExtendedVector();
    /**
     * Camera target seen by the last setCameraState call, used to detect a change of target on the
     * same state object.
     */
    private Entity lastCameraTarget;
	/**
	 * Entity of the active camera state as of the previous updateCameraState call.
	 */
	private Entity lastEntity;
    /**
     * Reused by heightAt for every terrain sample instead of allocating one per call.
     */
    private final TerrainSample collisionInfo = new TerrainSample();
    /**
     * Returned by getSpeed; when 0, setSpeed treats the frame as paused.
     */
    private float timeScale = 1f;
	
    /**
     * Index 0 and 1 are the two sides; allVisuals receives this array when it is constructed.
     */
    public final EntityList sideVisuals[] = new EntityList[2];   //all visuals of this entity-visual sorted by side.

    /**
     * Indices into allVisuals kept between frames, so updatePairs resumes where the previous frame
     * stopped.
     */
    public final int pairCursor[] = new int[2];

    //camera.
    private BaseCamera cameraState = new BaseCamera();
    /**
     * What getBounds returns; replaced each frame by the state the camera controller selects.
     */
    private BaseCamera activeCameraState = cameraState;
    public OffsetCamera trackingCamera = new OffsetCamera(null);
    public OrbitCamera freeCamera = new OrbitCamera(null);

    //listeners
    private MapListener observer;

    //physics
    private final Scene physics;
	
    /**
     * Only 0 or non-zero matters to oppositePhase, which maps 0 to 1 and anything else to 0.
     */
    private int phase;

    /**
     * Cycles 1, 2, 3, 0 on running frames and is passed to allVisuals.update.
     */
    private int frameParity;
    private EntityActionListener scene;
    /**
     * Reset to 0 when a different map is set, then advanced by timeStepMillis on every running
     * frame.
     */
    private long nextUpdateTime;
    private MapModel map;

    public float timeStep;
    public int timeStepMillis;
    
    private EntitySide leftSide;
    private EntitySide rightSide;

    private final ArrayList<CollisionListener> collisionListeners = new ArrayList<CollisionListener>(2);
    private final CameraSelector cameraController;

    /**
     * Checked by detectCollisions and processLinks; separate from setSpeed's own pause test, which
     * only looks at whether the speed is 0.
     */
    boolean paused;
	
    private Entity focus;
	
    public FloatListener ticker;

    /**
     * -1 means none; otherwise a side that processLinks found with parentless links, handled first
     * on the next running frame.
     */
    private int pendingSide;
    /**
     * Toggled between 0 and 1 on every running frame so each side's links are processed every
     * other frame.
     */
    private int activeSide;

    private final String name;

	public World(String name)
	{
        this.name = name;
        this.paused = false;
        this.focus = null;
        this.ticker = null;
        this.pendingSide = -1;
        this.activeSide = 0;
        this.taskCursor = 0;
		// Without a current scene, physics stays null; heightAt, hasClearLine and spawnNear call
		// getPhysics() directly, so they need a World built while a scene existed.
		physics = AppState.currentScene!=null ? AppState.currentScene.createScene(this) : null;

        // Filled here rather than at the declaration; allVisuals already holds a reference to this
        // array from its field initializer.
        sideVisuals[0] = new EntityList(10, null, this, null);
        sideVisuals[1] = new EntityList(10, null, this, null);

        //not used for collisions, as physics code does this.
        //these are our route-followers (missiles to ships etc)
        sideLinks[0] = new EntityList(10, null, this, null);
        sideLinks[1] = new EntityList(10, null, this, null);

        cameraController = new CameraSelector(this);

        Log2.logWarning("CISQ","Created world:"+name);
    }

    /**
     * Returns the world to an empty state: new camera objects, a cleared physics scene, emptied
     * entity lists, groups and listeners, and no focus or map. pairCursor and taskCursor are left
     * alone because their users wrap them against the current list size.
     */
    final void reset()
    {
        cameraState = new BaseCamera();
        activeCameraState = cameraState;
        lastCameraTarget = null;
        lastEntity = null;
        trackingCamera = new OffsetCamera(null);
        freeCamera = new OrbitCamera(null);
        if (physics!=null)
        {
            physics.clear();
        }
        groups.clear();
        allVisuals.clear();
        scene = null;
        // setProfiling receives whether the list was already empty, so it has to run before
        // clear(), after which the size is always 0.
        Log2.setProfiling(sideVisuals[0].size() == 0); sideVisuals[0].clear();
        Log2.setProfiling(sideVisuals[1].size() == 0); sideVisuals[1].clear();

        linkedEntities.clear();

        Log2.setProfiling(sideLinks[0].size() == 0); sideLinks[0].clear();
        Log2.setProfiling(sideLinks[1].size() == 0); sideLinks[1].clear();
        getCameraController().setEnabled(false);
        getCameraController().clear();
        collisionListeners.clear();

        focus = null;
        map = null;
        System.gc();
        System.gc();
    }

    //Detect collisions; alleen focus doet dit.
    private void detectCollisions()
    {
        if (!(focus != null))
        {
            return;
        }

        if (isPaused())
        {
            return;
        }

        final float radius = focus.getRadius();
        final ArrayList<Entity> cellEntities = focus.getNeighbors();

        if (!(cellEntities != null))
        {
            return;
        }

        final Vector3 v = focus.getPosition();

        for (int i=0; i<cellEntities.size(); i++)
        {
            final Entity ent = cellEntities.get(i);
            // Skips the focus itself and neighbours that have no node to hit-test.
            if (ent!= focus && ent.getNode()!=null)
            {
                float d = ent.getRadius() + radius;
                final Vector3 v2 = ent.getPosition();
                if (v2==null)
                {
                    throw new RuntimeException("nlep");
                }

                if (!(focus != null))
                {
                    throw new RuntimeException("nlue");
                }

                if (v2.isWithin(v, d))
                {

                    HitPair col = focus.getNode().hitTest(ent.getNode());

                    if (col!=null)
                    {
						focus.onCollision(ent, col);
						ent.onCollision(focus, col);
						notifyCollisionListeners(focus, ent);
                    }
                }
            }
        }
    }

    //ronde robijn,
    private int taskCursor;
    /**
     * Ticks up to three visuals per call, wrapping the cursor. With 4 visuals and taskCursor 3, it
     * ticks 3, then 0, then 1. With a single visual, that visual is ticked three times. The size
     * is re-read on every pass, so entries removed by a tick are handled.
     */
    private void updateRoundRobin()
    {
        int frames = 3;
        while(frames-- >0)
        {
            int size = allVisuals.size();
            if (size==0)
            {
                return;
            }
            size--;
            if (taskCursor>size)
            {
                taskCursor = 0;
            }

            allVisuals.get(taskCursor).tick();
            taskCursor++;
        }
    }
    /**
     * Runs the refresh task on the calling thread instead of posting it.
     */
    public void load()
    {
        new ScreenRefreshTask(this, this).run();
    }

    public int oppositePhase()
    {
        return phase==0 ? 1 : 0;
    }
    public EntityActionListener getScene()
    {
        return scene;
    }
    public String getName()
    {
        return name; 
    }
    public CameraSelector getCameraController()
    {
        return cameraController;
    }
    public BoundingBox getDiscoveredTag()
    {
        return discoveredTag; 
    }
    public MapListener getObserver()
    {
        return observer; 
    }
    public MapModel getMap()
    {
        return map; 
    }
    public Scene getPhysics()
    {
        return physics; 
    }
    public long getNextUpdateTime()
    {
        return nextUpdateTime; 
    }
    /**
     * Reads the entity of the active camera state, which need not be the focus field.
     */
    public Entity getCameraFocus()
    {
        return getBounds().getEntity(); 
    }
    public boolean isPaused()
    {
        return paused; 
    }

    /**
     * Spreads the interactions of every pair in allVisuals over several frames. The budget is
     * pairs = size*size/2 - size, divided by frameRate*1.5. For example, 100 visuals at 30 fps
     * give 4900/45 = 108 interacting pairs this frame. The budget is clamped to at most 250. Below
     * 50, it is raised to 50 when there are more than 500 pairs and to at least 2 otherwise, so 10
     * visuals get 2.
     */
    public void updatePairs()
    {
        EntityList objects = allVisuals;

        int size = objects.size();

        if (!(size!=0))
        {
            return;
        }


        // The list may have shrunk since the previous frame, so stale cursors restart at 0.
        if (pairCursor[0] >= size)
        {
            pairCursor[0] = 0;
        }
        if (pairCursor[1] >= size)
        {
            pairCursor[1] = 0;
        }

        int maxChecks = 2;

        int pairs = ((size*size)/2)-size;


        // A missing scene counts as 15 fps, giving a divisor of 22; a non-positive rate counts as
        // 4, giving 6.
        float frameRate  = AppState.currentScene!=null ? AppState.currentScene.getFrameRate() : 15;
        if (frameRate<=0)
        {
            frameRate = 4;
        }
        int cycleCount = (int) (frameRate * 1.5f);
        maxChecks = pairs/cycleCount;

        final int MIN_ITERATIONS = 50;
        final int MAX_ITERATIONS = 250;

        if (maxChecks<MIN_ITERATIONS)
        {
            if (pairs>500)
            {
                maxChecks = MIN_ITERATIONS;
            }
            else if (maxChecks<2)
            {
                maxChecks = 2;
            }
        }
        else if (maxChecks>MAX_ITERATIONS)
        {
            maxChecks = MAX_ITERATIONS;
        }

        // Caps the loop steps, since skipped self-pairs and disabled pairs consume steps without
        // counting toward maxChecks.
        int safety = maxChecks*2;

        int iterations = 0;
        int loop = 0;
        int wraps = 0;

        while(iterations<maxChecks && loop<safety)
        {
            loop++;

            if (pairCursor[0]==pairCursor[1])
            {
                //skip this pair.
            }
            else if (pairCursor[0]<size && pairCursor[1]<size)
            {
                Entity first = objects.get(pairCursor[0]);
                Entity second = objects.get(pairCursor[1]);

                // Only pairs where both entities are enabled count toward the budget; each gets
                // interact called in both directions with the same distanceTo value.
                if (first.isEnabled() && second.isEnabled())
                {
                    float distanceSq = first.getPosition().distanceTo(second.getPosition());
                    iterations++;
                    first.interact(second, distanceSq);
                    second.interact(first, distanceSq);
                }
            }

            // Re-read because interact may change the list during the loop.
            size = objects.size();
            //die paar is nu afgewerkt; blijf inkrementeren
            pairCursor[1]++;
            // When the second cursor runs off the end, both cursors move to the next row's
            // diagonal, which the next step skips. With 3 visuals the order is (0,1), (0,2),
            // (1,2), then both cursors return to 0 and wraps counts one full pass.
            if (pairCursor[1] >= size)
            {
                pairCursor[1] = ++pairCursor[0];
                if (pairCursor[0] >= size)
                {
                    pairCursor[0] = 0;
                    pairCursor[1] = 0;
                    wraps++;
                }
            }

            // Stops once the cursors have wrapped twice in one call.
            if (wraps>1)
            {
                break;
            }
        }
    }

    public Entity  getFocus()
    {
        return focus;

    }
    public int getPhase()
    {
        return phase;
    }

    @Override
    public String toString()
    {
        return super.toString(); 
    }

    public void setMap(MapModel map)
    {
        Log2.logWarning("CISQ","world setmap "+name+" hash "+hashCode()+" set map:" +
                (map==null ? "null" : ((map.title!=null)? map.title : "nulltitle")) + " map hash:"+(map==null ? 0 : map.hashCode()));
        // Only a different map instance resets the update clock; setting the same map again keeps
        // nextUpdateTime.
        if (!(this.map == map))
        {
            nextUpdateTime = 0;
            this.map = map;
        }
    }
    /**
     * Forces z to 1, gathers EntityVisuals within 90 of that point and returns the first whose
     * node pick yields a hit with a firstNormal. tmp is cleared on both return paths.
     */
    public EntityVisual findVisualAt(Vector3 v)
    {
        final Vector3 v2 = new Vector3(v.x, v.y, 1);

        allVisuals.getObjects(v2, 90f, EntityVisual.class, tmp, true);

        final int size = tmp.size();

        for (int i=0; i<size; i++)
        {
            final EntityVisual visual = (EntityVisual) tmp.get(i);
            final HitPair col = visual.getNode().pick(v2);
            final CornerBoundingBox  normal = col!=null ? col.firstNormal : null;
            if (normal!=null)
            {
                tmp.clear();
                return visual;
            }
        }
        tmp.clear();
        return null;
    }

    public void setPhase(int phase)
    {
        this.phase = phase;
    }
    public void setPaused(boolean paused)
    {
        this.paused = paused;
        // Pausing or resuming also clears the camera controller's state.
        cameraController.clear();
    }

    /**
     * Advances the world by one frame. The parameter shadows the timeScale field: the step is
     * getSpeed() times this value, so speed 2 and 0.016 give 0.032 s, or 32 ms. The field alone
     * decides the paused branch, where lists are updated without advancing. The ticker is called
     * on both branches; collisions, links, pairs, round-robin ticks and the camera choice then
     * follow in that order.
     */
    @Override
    public void setSpeed(float timeScale)
    {
        if (allVisuals==null)
        {
            return;
        }
        if (sideVisuals==null)
        {
            return;
        }

        EntityList.stats_updates = 0; EntityList.stats_updatesLazy = 0;
        boolean paused = getSpeed()==0;

        if (paused)
        {
            timeStep = 0;
            timeStepMillis=0;
            allVisuals.update(false, frameParity);
        }
        else
        {
            timeStep = getSpeed()*timeScale;
            timeStepMillis = (int) (timeStep*1000f);
            // Keeps both step values positive, so a very small scale still advances at least 1 ms
            // and 0.001 s.
            if (timeStepMillis<=0)
            {
                timeStepMillis=1;
            }
            if (timeStep<=0)
            {
                timeStep = .001f;
            }
            nextUpdateTime = getNextUpdateTime() + timeStepMillis;
            if (map!=null)
            {
                map.update();
                // The observer's onMapLoaded is called on every running frame that has a map, not
                // just once.
                if (observer!=null)
                {
                    observer.onMapLoaded(this, map);
                }
            }

            frameParity++;
            if (frameParity>3)
            {
                frameParity = 0;
            }

            allVisuals.update(true, frameParity);
            //many linked entities.
            linkedEntities.update(true, 0);
        }

        if (ticker!=null)
        {
            ticker.onProgress(timeScale);
        }

        if (!paused)
        {
            detectCollisions();
            activeSide = (activeSide==0) ? 1 : 0;

            // A pending side is processed first, then the toggled side, unless they are the same
            // side. pendingSide is cleared before the call, so processLinks can set it again.
            if (pendingSide!=-1)
            {
                final int req = pendingSide;
                pendingSide = -1;
                processLinks(req);
                if (activeSide!=req)
                {
                    processLinks(activeSide);
                }
            }
            else
            {
                processLinks(activeSide);
            }

            updatePairs();
            updateRoundRobin();
        }
        if (cameraController!=null && cameraState!=null)
        {
            updateCameraState(cameraController.select(cameraState, timeStep));
        }
	}
	
	
	
	@Override
	public BaseCamera getBounds()
	{
        return activeCameraState;
	}
	
	/**
	 * Compares the new state with the current one and with the entity recorded last time. On a
	 * change it calls update with a near-zero time so the new camera is refreshed at once. It
	 * returns whether a change happened.
	 */
	private boolean updateCameraState(BaseCamera state)
	{
		boolean changed=false;
		final Entity entity = activeCameraState.getEntity();
        if (!(activeCameraState==state && lastEntity==entity))
		{
			changed = true;
		}
        activeCameraState = state;
		lastEntity = entity;
		
		if (changed)
		{
			state.update(.000001f);
		}
		return changed;
	}
	
	public void setTimeScale(float timeScale)
	{
		this.timeScale = timeScale;
	}
	
	@Override
	public float getSpeed() 
	{
		return timeScale;
	}
	
	/**
	 * Returns the sampled depth at pos, or 0 when there is no terrain or the sample is empty.
	 */
	public float heightAt(Vector3 pos)
	{
		final TerrainBase ter =  getPhysics().getTerrain();
		
		if (ter==null)
		{
			return 0;
		}

        ter.sample(pos, collisionInfo);

        if (collisionInfo.isEmpty())
		{
			return 0;
		}
		
        return collisionInfo.depth;
	}
	
	public void setSides(EntitySide leftSide, EntitySide rightSide)
	{
		this.leftSide = leftSide;
		this.rightSide = rightSide;
	}
	/**
	 * 0 selects the left side; any other value selects the right side.
	 */
	public EntitySide getSide(int side) 
	{
		return side==0 ? leftSide : rightSide;
	}
	public void addCollisionListener(CollisionListener listener) 
	{
		// Duplicates, by equals, are ignored, so each listener is notified once per collision.
		if (this.collisionListeners.contains(listener))
		{
			return;
		}
		collisionListeners.add(listener);
	}
	
	private void notifyCollisionListeners(Entity a, Entity b) 
	{
		for (int i=0; i<collisionListeners.size(); i++) 
		{
			CollisionListener cl = collisionListeners.get(i);
			cl.notifyCollision(a,b);
		}
	}

    /**
     * Moves the selection flag from the old focus to the new one; passing null only deselects.
     */
    public void setFocus(Entity entity)
    {
        if (focus!=null)
        {
            focus.setSelected(false);
        }
        
        focus = entity;
        
        if (focus!=null)
        {
            focus.setSelected(true);
        }
    }


    public final EntityList[] sideLinks = new EntityList[2];   //many linked entities.
    public final EntityList linkedEntities = new EntityList(10, sideLinks, this, null);

    /**
     * For each enabled link on the side, a link with an enabled parent is tested against that
     * parent's renderable at the link's node position. A parentless link marks the side pending
     * and is tested against every enabled EntityVisual in allVisuals except its owner. Each hit
     * goes through linkEntities.
     */
    void processLinks(int side)
    {
        if (isPaused())
        {
            return;
        }
        EntityList parents = sideLinks[side];

        for (int i=0; i<parents.size(); i++)
        {
            Entity parent = parents.get(i);

            if (!(parent.isEnabled()))
            {
                continue;
            }

            if (parent.parent!=null)
            {
                if (parent.parent.isEnabled())
                {
                    HitPair col = parent.parent.getRenderable(parent.getNodePosition());
                    if (col!=null)
                    {
                        linkEntities(parent.parent, parent, col);
                    }
                }
            }
            else
            {
                pendingSide = side;

                Vector3 v = parent.getNodePosition();
                for (int j=0; j<allVisuals.size(); j++)
                {
                    Entity ent = allVisuals.get(j);
                    if (!(ent.isEnabled()))
                    {
                        continue;
                    }
                    if (ent!= parent.getOwner() && ent instanceof EntityVisual)
                    {
                        HitPair coll = ((EntityVisual) ent).getRenderable(v);

                        if (coll!=null)
                        {
                            linkEntities(ent, parent, coll);
                        }
                    }
                }
            }
        }
    }
	
	/**
	 * Notifies the target, then the owner, then the listeners with (owner, target), the same order
	 * detectCollisions uses.
	 */
	private void linkEntities(Entity b, Entity owner, HitPair col)
	{
		b.onCollision(owner, col);
		owner.onCollision(b, col);
		notifyCollisionListeners(owner, b);
	}

    /**
     * Returns the first EntityVisual within radius on the given side, or null; side must be 0 or
     * 1.
     */
    public Entity findEntity(int side, Vector3 pos, float radius)
    {
        this.sideVisuals[side].getObjects(pos,radius,EntityVisual.class,tmp,true);

        Entity e = tmp.size()>0 ? tmp.get(0) : null;
        tmp.clear();
        return e;
    }

    /**
     * Samples random points in a ring around freePos, between 0.9 and 1.1 of range, so range 1000
     * gives 900 to 1100. Every 15 attempts the ring grows by 10 percent, for example to 1100. A
     * point is accepted only if several checks pass: no visual lies within spacing; when filter is
     * set, no filter-class entity of sideIndex lies within filterRadius; it is outside 30 degrees
     * of the focus heading within 600 units, unless skipSpacingCheck; and the dryLand or
     * hasClearLine test passes. There is no attempt limit.
     */
    public ExtendedVector findFreePosition(Vector3 freePos, float range, float spacing, boolean dryLand, Class <? extends Entity> filter, float filterRadius, int sideIndex)
    {
        Entity focus = getFocus();
        Vector3 posFocus = focus!=null ? focus.getPosition() : null;
        float r2=range, r1 = range*.10f;
        float dif = range*.20f;
        boolean freeSpot = false;
        float angle = 0;
        int safety = 0;

        while(!freeSpot)
        {
            if (safety!=0 && (safety%15==0))
            {
                r2=r2+r1;
                r1 = r2*.10f;
                dif = r2*.20f;
            }
            safety++;
            range = r2 - r1 + (float)Math.random()*dif;
            tmp_pickLocation.set(0,range,0);
            angle = (float)Math.random() * 359;
            tmp_pickLocation.rotate(0,0,angle);
            tmp_pickLocation.add(freePos);

            allVisuals.getObjects2d(tmp, tmp_pickLocation, spacing, null);


            boolean spotClear = tmp.isEmpty();


            if (spotClear && filter!=null)
            {
                allVisuals.getObjects2d(tmp, tmp_pickLocation, filterRadius, filter, sideIndex);

                spotClear = tmp.isEmpty();
            }

            if (spotClear)
            {
                boolean skipSpacingCheck = Entity.skipSpacingCheck;
                // The focus cone is only enforced when a focus exists and the global skip flag is
                // off.
                if (skipSpacingCheck || !(posFocus!=null && Math.abs(posFocus.angleTo(focus.getHeading(), tmp_pickLocation))<30 && posFocus.distanceXY(tmp_pickLocation)<600))
                {
                    // With dryLand false, a spot is accepted only where hasClearLine returns
                    // false.
                    if (dryLand || !hasClearLine(tmp_pickLocation, spacing))
                    {
                        freeSpot = true;
                    }
                }
            }
        }
        tmp.clear();
        // depth records the planar distance from freePos to the chosen point.
        tmp_pickLocation.depth = tmp_pickLocation.distanceXY(freePos);
        return tmp_pickLocation;
    }

    /**
     * The spacing is twice the larger radius, at least 125, and range is raised to 1.2 times that.
     * For example, radii 40 and 90 give 180 spacing, so a range of 100 becomes 216.
     */
    public void placeNear(Entity obj, Entity parent, float range, boolean dryLand)
    {
        float maxSize = Math.max(obj.getRadius(), parent.getRadius()) * 2;
        if (maxSize<125f)
        {
            maxSize = 125f;
        }

        float limitRadius = maxSize * 1.2f;
        if (range<limitRadius)
        {
            range = limitRadius;
        }

        Vector3 spot = findFreePosition(parent.getPosition(), range, maxSize, dryLand, null, 0, -1);
        obj.setPosition(spot);
    }

    /**
     * Same sizing as placeNear, but the filter only rejects spots near filter-class entities on
     * the side opposite obj; any side other than 0 maps to 0.
     */
    public void placeNearFiltered(Entity obj, Entity parent, float range, boolean dryLand, float filterRadius, Class<? extends Entity> filter)
    {
        float maxSize = Math.max(obj.getRadius(), parent.getRadius()) * 2;
        if (maxSize<125f)
        {
            maxSize = 125f;
        }

        float limitRadius = maxSize * 1.2f;
        if (range<limitRadius)
        {
            range = limitRadius;
        }
        final int side = obj.getSide();
        final int opposite = side==0 ? 1 : 0;
        Vector3 spot = findFreePosition(parent.getPosition(), range, maxSize, dryLand, filter, filterRadius, opposite);
        obj.setPosition(spot);
    }

    /**
     * Sets the base state handed to the camera controller each frame; a new state object or a new
     * target triggers an immediate near-zero-time update.
     */
    public void setCameraState(BaseCamera state) 
    {
        Entity entity = state.getEntity();

        boolean changed=false;
        if (!(cameraState==state && lastCameraTarget==entity))
        {
            changed = true;
        }
        cameraState = state;
        lastCameraTarget = entity;

        if (changed)
        {
            state.update(.000001f);
        }
    }

    /**
     * Returns false without terrain and true if the point itself is over terrain. Otherwise it
     * probes 18 points per ring at radii 200, 400 and so on while the radius is at most
     * maxSize+200. So spacing 125 checks one ring and spacing 250 checks two.
     */
    private boolean hasClearLine(Vector3 pickLocation, float maxSize)
    {
        float step = 200;
        final TerrainBase ter =  getPhysics().getTerrain();
        if (ter==null)
        {
            return false;
        }
        if (ter.isOverTerrain(pickLocation))
        {
            return true;
        }

        // probe rings around the location every 20 degrees, widening by 200 each time
        do
        {
            Vector3 v = new Vector3();
            for (int angle = 0; angle<359; angle += 20)
            {
                v.set(0,step,0);
                v.rotate(0, 0, angle);
                v.add(pickLocation);

                if (ter.isOverTerrain(v))
                {
                    return true;
                }
            }
            step += 200;
        }
        while(step<=maxSize+200);
        return false;
    }
    public void setScene(EntityActionListener scene)
    {
        this.scene = scene;
    }

    /**
     * Declared before allVisuals; field initializers run in textual order, so both this and
     * sideVisuals are non-null when allVisuals is built.
     */
    private final BoundingBox discoveredTag = new BoundingBox("discovered");
	
	//Entity Groups
	public final EntityList allVisuals = new EntityList(10, sideVisuals, this, discoveredTag);

    final public ArrayList<EntityGroup<? extends EntityVisual>> groups = new ArrayList();

    /**
     * Builds a box around every filter-class entity, from all visuals when side is -1 or from one
     * side otherwise. It optionally flattens z and grows the box by 100 per axis until its radius
     * reaches stdRadius, then adds a random 0 to nonStd per axis.
     */
    public CornerBoundingBox buildSpawnArea(Class<? extends Entity> filter, int side, int stdRadius, int nonStd, boolean lockZ)
    {
        final ArrayList<Entity> k = new ArrayList();
        if (side==-1)
        {
            allVisuals.getObjects2d(k, Vector3.ORIGIN, Float.MAX_VALUE, filter);
        }
        else
        {
            sideVisuals[side].getObjects2d(k, Vector3.ORIGIN, Float.MAX_VALUE, filter);
        }
        CornerBoundingBox invm= new CornerBoundingBox("");

        for (int i=0; i<k.size(); i++)
        {
            invm.extend(k.get(i).getPosition());
        }

        if (lockZ)
        {
            invm.flattenZ(0);
        }

        while (invm.radius< stdRadius)
        {
            invm.inflate(100,100);
        }

        float dw = (float) Math.random()*nonStd;
        float dh = (float) Math.random()*nonStd;

        invm.inflate(dw,dh);

        return invm;
    }

    /**
     * Picks a random point inside the spawn area merged with the terrain bounds, starting from
     * cornerMinMaxMax and adding a random share of the width and height. It then finds a free spot
     * within a random range of 0 to 500. Spacing is 1.5 times the parent radius, at least 187.5,
     * and the filter applies to the side opposite the parent.
     */
    public ExtendedVector spawnNear(Entity parent, Class<? extends Entity> filter, int side, boolean dryLand, float filterRadius, Class<? extends Entity> filterClass)
    {
        CornerBoundingBox invm = buildSpawnArea(filter, side, 1000, 500, true);
        final TerrainBase ter = getPhysics().getTerrain();
        CornerBoundingBox tm = ter!=null ? ter.getBounds2() : null;
        if (tm!=null)
        {
            invm.include(tm);
        }

        //3. doel positie genereren.
        Vector3 tmpcurPos = new Vector3();
        double curPos;
        tmpcurPos.copyFrom(invm.cornerMinMaxMax);

        float width = invm.getWidth();
        curPos = tmpcurPos.x;
        tmpcurPos.x = (float) (curPos + width * Math.random());
        float height = invm.getHeight();
        curPos = tmpcurPos.y;
        tmpcurPos.y = (float) (curPos + height * Math.random());

        float spread;

        spread = parent.getRadius();

        if (spread<125f)
        {
            spread = 125f;
        }

        spread*=1.5f;


        final int opposite = parent.getSide()==0 ? 1 : 0;
        float range = (float) Math.random();

        range = range * 500f;

        return findFreePosition(tmpcurPos, range, spread, dryLand, filterClass, filterRadius, opposite);
    }

    public void setObserver(MapListener listener)
    {
        this.observer = listener;
    }
}
