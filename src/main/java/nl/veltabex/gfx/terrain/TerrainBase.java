/*
 * Scene node that owns a list of terrain sections plus a sky dome and a base model as children,
 * and answers world-space queries against them. Queries such as sample, isUnderSurface and
 * isOverTerrain go through findHit, which converts the world point into each section's local space
 * in turn and returns the first section whose bounds contain it. Sections join through addSection,
 * which also adds them as children with a fixed draw order. They leave through removeSection or
 * removeAllSections, which detach them from the tree and drop them from the list together.
 */
package nl.veltabex.gfx.terrain;

import app.base.AppState;
import terrain.grid.TerrainSample;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

import java.util.ArrayList;

public abstract class TerrainBase extends SceneNode2
{	
	/**
	 * Depth-order values passed to setDepthOrder for sections, sky and base; the two public ones
	 * are available to code outside this class.
	 */
	private static final int SECTION_ORDER = -999980;
	private static final int SKY_ORDER = -999970;
	private static final int BASE_ORDER = -999960;
	public static final int HEIGHT_ORDER = -999950;
	public static final int MARKER_ORDER = -999940;
	
	/**
	 * contains all terrain sections in world
	 */
	private final ArrayList<TerrainSection> sections = new ArrayList<TerrainSection>();
		
	/*
	 * the sky and base models
	 */
	protected final SceneNode2 skyModel;
	protected final SceneNode2 baseModel;
	
	/**
	 * Shared by all instances and calls: findHit overwrites scratchHit and returns it, so a
	 * returned hit is only valid until the next query, and isUnderSurface samples into
	 * scratchVector2.
	 */
	private static TerrainHit scratchHit = new TerrainHit();
	private static TerrainSample scratchVector2 = new TerrainSample();
	
	public TerrainBase()
	{
		super("terrain");
		
		// The sky sits at z -0.1 here; followCamera later recentres it on the camera in x and y
		// and writes z as 0.
		skyModel = createSkyDome();
		skyModel.position().z = -0.1f;
		skyModel.setViewDistance(0);
		skyModel.label2 = "sky";
		skyModel.setDepthOrder(false, SKY_ORDER);
		skyModel.customBlendMode = BlendMode.OPAQ_NO_ZW;
		
		baseModel = createBaseModel();		
		baseModel.setViewDistance(0);
		baseModel.label2 = "base";
		baseModel.setDepthOrder(false, BASE_ORDER);
		baseModel.customBlendMode = BlendMode.OPAQ_BASE;
				
		addChild( skyModel );
		addChild( baseModel );
	}	
	
	protected SceneNode2 createSkyDome()
	{
		SceneNode2 skyModel = (SceneNode2) AppState.currentScene.loadModel("raw/dome1_obj", null, getSkyLoader(), null, null, null, false );
		// The dome model is scaled uniformly by 4900 in all three axes.
		skyModel.getScale().set(4900,4900,4900);
		return skyModel;
	}
	
	/**
	 * Sections are tried in list order, so where sections overlap the one added first wins;
	 * returns null when the list is empty or no section's bounds contain the point.
	 */
	private TerrainHit findHit(Vector3 origPos)
	{
		final int num = getSections().size();
		
		for (int i=0;i<num;i++)
		{			
			TerrainSection s = getSections().get(i);
						
			s.worldToLocal( origPos, scratchHit );
			scratchHit.section = s;
			
			if (scratchHit.isHit()) return scratchHit; 
		}	
				
		return null;
	}
	
	public ArrayList<TerrainSection> getSections()
	{
		return sections;
	}
	
	public void removeAllSections()
	{
		// Each section is detached from the node tree before the list is cleared, so neither the
		// tree nor the list keeps a section the other has dropped.
		for (TerrainSection sec : getSections()) detach( sec );
		getSections().clear();
	}
	
	public CornerBoundingBox getBounds2()
	{
		// Union of all section bounds, flattened to z 0; for example sections spanning x -50..50
		// and 30..130 give -50..130, and with no sections the box stays empty and null is
		// returned.
		final CornerBoundingBox box = new CornerBoundingBox("terrain");
		
		final int num = getSections().size();
		
		for (int i=0;i<num;i++)
		{
			TerrainSection sec = getSections().get(i);
			
			box.extend( sec.getBounds().getMin() );
			box.extend( sec.getBounds().getMax() );
		}
		
		box.flattenZ(0);
		
		return box.isEmpty() ? null : box;		
	}
	
	public void addSection(TerrainSection s)
	{
		getSections().add( s );
		// Every section gets the same draw order before it becomes a child.
		s.setDepthOrder( false, SECTION_ORDER );
		addChild( s );
	}
	
	public void renderSky(TextureHolder r)
	{
		// The texture is set to large size, no mipmaps and wanted before it is applied to the sky
		// model.
		r.forceLargeSize();
		r.setMipmapped(false);
		r.setWanted(true);		
		skyModel.setTransformA( r );		
	}

	/**
	 * clears all scene data in this terrain
	 */
	@Override
	public void clear() 
	{
		// Base scene data is cleared first, then the sections are detached and the list emptied.
		super.clear();
		removeAllSections();		
	}

	/**
	 * finds the nearest terrain section to the supplied location.
	 * May return null if there are no terrain sections
	 */
	public TerrainSection findNearestSection(Vector3 pos)
	{
		TerrainSection found = null;
		
		final int num = getSections().size();

		// Starting at Float.MAX_VALUE lets the first section always win; distance is to each
		// section's world position, not its nearest edge, and on a tie the earlier section is
		// kept.
		float closest = Float.MAX_VALUE;

		for (int i=0;i<num;i++)
		{
			TerrainSection sec = getSections().get(i);			
			float dist = sec.getWorldPosition().distanceTo( pos );

			if (dist < closest) { closest = dist; found = sec; }
		}	

		return found;
	}
	
	/**
	 * checks wether the given position is under the surface
	 */
	public boolean isUnderSurface(Vector3 v)
	{
		// A depth of exactly 0 counts as under the surface.
		return sample(v,scratchVector2).depth <= 0;
	}
	
	public boolean isAboveSurface(Vector3 v)
	{
		return !isUnderSurface(v);
	}
	
	public boolean isOverTerrain(Vector3 v)
	{
		return findHit(v) != null;
	}

	/** No section of this terrain marks a side's territory. */
	public boolean isAlliedTerritory(Vector3 v)
	{
		return false;
	}

	/** No section of this terrain marks a side's territory. */
	public boolean isHostileTerritory(Vector3 v)
	{
		return false;
	}
	
	public TerrainSample sample(Vector3 worldPos, TerrainSample res)
	{
		// With no containing section the caller's sample is reset and returned; otherwise the
		// section samples at the hit's local x and y.
		TerrainHit hit = findHit(worldPos);
		
		if (hit==null)
		{
			res.reset();
			return res;
		}
		
		return hit.section.sample( hit.x, hit.y, res );
	}
	
	public void followCamera(Renderer renderer)
	{
		Vector3 cpos = renderer.getCamera().position();
		// Only x and y follow the camera, so the dome stays centred on the viewer wherever it
		// moves.
		skyModel.position().set( cpos.x, cpos.y, 0 );
	}
	
	public void removeSection(TerrainSection s)
	{
		// Detached from the tree first, then dropped from the list, matching the order used by
		// removeAllSections.
		detach( s ); // remove from tree
		getSections().remove( s );
	}
	
	protected abstract SceneNode2 createBaseModel();
	protected abstract ShaderProgram getSkyLoader();
}
