/*
 * Root scene node that implements Scene by holding sprites, terrain, lighting, menu, the cockpit
 * placement and nodes, and a string-keyed property map. Added nodes become its children. Particles
 * go to the Sprites collection and must be Sprite instances. Terrain sampling falls back to a
 * reset sample when no terrain is set. isPaused returns true until setPaused changes it.
 */
package nl.veltabex.gfx.android.core;

import sky.lighting.LightingModel;
import app.physics.listeners.SpeedControl;
import terrain.grid.TerrainSample;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.scene.api.Placement;
import app.scene.api.Scene;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.types.Vector3;

import java.util.HashMap;
import java.util.Map;

public class RtsScene extends SceneNode2 implements Scene
{
	private final Map<String, Object> properties = new HashMap<String, Object>();
	private final Sprites sprites = new Sprites();

	private final SpeedControl host;
	private Placement camera;
	private TerrainBase terrain;
	private Menu renderer;
	private LightingModel renderState = new LightingModel();
	private boolean enabled = true;
	private Node rootNode;
	private Node hudNode;

	public RtsScene(final SpeedControl host)
	{
		super("rtscne");
		this.host = host;
		// The scene starts visible and active, so isReady is true from construction.
		visible = true;
		active = true;
		getAnimation().reset();
	}

	public SpeedControl getHost()
	{
		return host;
	}

	public Placement getFirstPersonPlacement()
	{
		return camera;
	}

	public Node getRootNode()
	{
		return rootNode;
	}

	public Node getPlayerNode()
	{
		return hudNode;
	}

	public Sprites getSprites()
	{
		return sprites;
	}

	@Override
	public void setTerrain(TerrainBase terrain)
	{
		this.terrain = terrain;
	}

	@Override
	public void removeParticle(Particle p)
	{
		// The cast throws ClassCastException for any Particle that is not a Sprite.
		sprites.removeSprite((Sprite) p);
	}

	@Override
	public void clear()
	{
		// Clears children, sprites, terrain contents and properties; the cockpit placement and
		// nodes, the lighting and the menu stay set.
		super.clear();
		sprites.clear();

		if (terrain != null)
		{
			terrain.clear();
		}
		properties.clear();
	}

	@Override
	public void removeNode(Node n)
	{
		// A node without a parent is left as it is.
		if (n.getParent() != null)
		{
			n.getParent().detach(n);
		}
	}

	@Override
	public void add(Node n)
	{
		addChild(n);
	}

	@Override
	public LightingModel getLighting()
	{
		return renderState;
	}

	@Override
	public Menu getMenu()
	{
		return renderer;
	}

	/**
	 * Returns the flag as set by setPaused.
	 */
	@Override
	public boolean isPaused()
	{
		return enabled;
	}

	@Override
	public TerrainBase getTerrain()
	{
		return terrain;
	}

	@Override
	public void setLighting(LightingModel rs)
	{
		this.renderState = rs;
	}

	@Override
	public Object getAttribute(String property)
	{
		return properties.get(property);
	}

	@Override
	public void setPaused(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public void addParticle(Particle p)
	{
		sprites.addSprite((Sprite) p);
	}

	@Override
	public void setMenu(Menu rd)
	{
		this.renderer = rd;
	}

	@Override
	public TerrainSample sampleTerrain(Vector3 v, TerrainSample s)
	{
		if (terrain == null)
		{
			// With no terrain, the caller's sample is reset and returned, instead of returning
			// null.
			s.reset();
			return s;
		}
		else
		{
			return terrain.sample(v, s);
		}
	}

	@Override
	public void putObject(String property, Object value)
	{
		properties.put(property, value);
	}

	@Override
	public void setCockpit(Placement v, Node rootNode, Node hudNode)
	{
		// Until this is called, the placement, the root node and the player node are null.
		this.camera = v;
		this.rootNode = rootNode;
		this.hudNode = hudNode;
	}

	/**
	 * The renderer skips whole frames while the scene is not active.
	 */
	@Override
	public boolean isReady()
	{
		return active;
	}
}
