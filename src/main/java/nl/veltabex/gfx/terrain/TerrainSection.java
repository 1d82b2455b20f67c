/*
 * Map object for one terrain section: it loads a height grid from an asset, sizes its bounds and
 * scale from that grid, and samples heights in local coordinates. The position, orientation and
 * name fields hold the editor and XML state. activate copies them onto the node transform and
 * registers the section with the current screen's terrain, and deactivate unregisters it. attach
 * runs both in turn so that edited fields take effect. accept draws a cached 100x100 height
 * preview for the map view.
 */
package nl.veltabex.gfx.terrain;

import app.base.AppState;
import terrain.grid.TerrainGrid;
import terrain.grid.TerrainSample;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.SliderRange;
import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.graphics.Graphics;
import app.graphics.GraphicsRegistry;
import app.host.Host;
import app.render.blend.BlendMode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@ComponentInfo(name="Terrain",description="Terrain section")
@Root(name="terrainsection")
public class TerrainSection extends SceneNode2 implements MapObject, MapVisitable
{	
	@Property(name="Position",description="Position of this section")
	@Element(name="position")
	public Vector3 position = new Vector3(); 
	
	/**
	 * Editable in 5 degree steps from 0 to 355; activate copies it into the node's z rotation.
	 */
	@SliderRange(min=0,max=355,step=5)
	@Property(name="Orientation",description="Rotation of this section")
	@Element(name="orientation")
	public int orientation = 0;
	
	@Property(name="Name",description="Name for this terrain section")
	@Attribute(name="name",required=false,empty="")
	public String name = "";

	/**
	 * Set by the constructor, which throws rather than leave it unset; the methods below still
	 * treat null as no grid and return 0 or a reset sample.
	 */
	private TerrainGrid heightField;
	/**
	 * Built on the first call to getHeightImage and then reused, so later grid changes are not
	 * redrawn.
	 */
	private Graphics heightImage;
	
	public TerrainSection(String name, String hmFile, ShaderProgram s, TextureHolder t)
	{
		// The name is used both for the node label and to look up the actor in the current scene.
		super( "Terrain section " + name, AppState.currentScene.findActor(name), s, t, null );
		
		InputStream in = Host.openAsset( hmFile );
		
		DataInputStream ds = new DataInputStream( in );
		
		try 
		{
			heightField = new TerrainGrid( ds );
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			// A read failure is turned into an unchecked exception that names the asset.
			throw new RuntimeException( "Failed to load HM:" + hmFile );
		}
		
		// Bounds are centred on the origin: a 256x128 grid gives x from -128 to 128 and y bounds
		// of +64 and -64.
		float halfWidth = heightField.getWidth()/2f;
		float halfHeight = heightField.getHeight()/2f;
		
		getBounds().getMin().x = -halfWidth;
		getBounds().getMin().y = halfHeight;
		getBounds().getMin().z = Float.MAX_VALUE;
		
		getBounds().getMax().x = halfWidth;
		getBounds().getMax().y = -halfHeight;
		getBounds().getMax().z = -Float.MAX_VALUE;
		
		getBounds().onBoundsChanged();
		setViewDistance( 0 );		
	
		customBlendMode = BlendMode.OPAQ;
		
		// x and y are scaled by the grid's base level and z by half of it.
		getScale().x = heightField.getBaseLevel();
		getScale().y = heightField.getBaseLevel();
		getScale().z = heightField.getBaseLevel()/2f;
	}	
	
	/**
	 * returns the maximum height of the height field, 0 if there is none
	 */
	public float getHeightScale()
	{	
		return (heightField==null) ? 0 : heightField.getMaxHeight();
	}
	
	public Graphics getHeightImage()
	{		
		int texSize = 100;		
	
		// Only the first call builds the image; later calls return the cached one.
		if (heightImage != null) return heightImage;

		heightImage = GraphicsRegistry.getGraphics().createSurface( texSize, texSize );

		TerrainSample hit = new TerrainSample();

		float xst = getBounds().getMin().x;
		float yst = getBounds().getMax().y;

		// Step per pixel in local units: a section 256 wide gives 2.56, so pixel 50 samples x =
		// -128 + 128 = 0.
		float incX = getBounds().getWidth() / heightImage.getWidth();
		float incY = getBounds().getHeight() / heightImage.getHeight();
		float hs = getHeightScale();

		for (int y=0;y<heightImage.getHeight();y++)
			for (int x=0;x<heightImage.getWidth();x++)
			{
				float px = (x*incX) + xst;
				float py = (y*incY) + yst;				
				float depth = sample( px, py, hit ).depth;
				
				// Depth is divided by the maximum height and clamped to 0..1, giving 0 when there
				// is no height; 0.5 becomes green 127.
				float s = hs <= 0 ? 0f : depth/hs;
									
				if (s < 0) s = 0;
				else 
				if (s > 1) s = 1;
				
				// Opaque pixel with red and blue 0, so the height shows only in the green channel.
				int color = (0xff << 24) | (0 << 16) | ((int)(s*255) << 8) | 0;
				
				heightImage.fill( x, y, color );				
			}

		return heightImage;
	}
	
	/**
	 * x and y are in the section's local coordinates, as produced by worldToLocal in the caller.
	 */
	public TerrainSample sample(float x, float y, TerrainSample res)
	{
		if (heightField==null)
		{
			res.reset();
			return res;
		}
		
		return heightField.sampleAt( x, y, res );
	}
	
	@Override
	public void deactivate(boolean fromEvent) 
	{	
		AppState.currentScreen.getPhysics().getTerrain().removeSection(this);
	}

	@Override
	public String toString()
	{
		return name + "(terrain)";
	}
	
	@Override
	public void activate(boolean fromEvent) 
	{
		// The fields are copied onto the transform before registering, then the node is marked
		// dirty so the new transform is applied.
		position().copyFrom( position );
		getRotation().z = orientation;
		AppState.currentScreen.getPhysics().getTerrain().addSection(this);
		updateDirty(true);
	}

	@Override
	public void accept(MapModel model, MapVisitor visitor) 
	{			
		Graphics img = getHeightImage();
		
		float w = getBounds().getWidth();
		float h = getBounds().getHeight();
		
		// The preview is drawn at the field position and the node's z rotation, sized to the
		// section bounds.
		visitor.drawShape(img, w, h, position.x, position.y, rotation.z, true);
	}

	@Override
	public void attach(ObjectProperty p) 
	{
		// Unregistering first and then registering again re-applies position and orientation
		// without adding the section twice.
		deactivate(true);
		activate(true);
	}

	@Override
	public void attachAt(ObjectProperty p, int index) 
	{		
	}
}
