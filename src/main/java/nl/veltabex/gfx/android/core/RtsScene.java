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

/**
 * Scene root holding sprites, terrain, camera nodes and a string-keyed property map.
 */
public class RtsScene extends SceneNode implements Scene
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
		visible = true;
		active = true;
		// Starts with its animation reset, visible and active.
		getAnimation().reset();
	}

	public SpeedControl getHost()
	{
		return host;
	}

	public Placement getCamera()
	{
		return camera;
	}

	public Node getRootNode()
	{
		return rootNode;
	}

	public Node getHudNode()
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
	public void removeSprite(Particle p)
	{
		// Only Sprite instances are accepted; other Particle types fail the cast.
		sprites.removeSprite((Sprite) p);
	}

	/**
	 * Clears children, sprites, terrain when set, and all properties.
	 */
	@Override
	public void clear()
	{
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
		if (n.getParent() != null)
		{
			n.getParent().removeChild(n);
		}
	}

	@Override
	public void attachNode(Node n)
	{
		attach(n);
	}

	@Override
	public LightingModel getRenderState()
	{
		return renderState;
	}

	@Override
	public Menu getRenderer()
	{
		return renderer;
	}

	/**
	 * Returns the enabled flag as set by setEnabled.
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
	public void setRenderState(LightingModel rs)
	{
		this.renderState = rs;
	}

	@Override
	public Object getProperty(String property)
	{
		return properties.get(property);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public void addSprite(Particle p)
	{
		sprites.addSprite((Sprite) p);
	}

	@Override
	public void setRenderer(Menu rd)
	{
		this.renderer = rd;
	}

	@Override
	public TerrainSample queryTerrain(Vector3 v, TerrainSample s)
	{
		// With no terrain, the sample is reset and returned instead of being left stale.
		if (terrain == null)
		{
			s.reset();
			return s;
		}
		else
		{
			return terrain.sample(v, s);
		}
	}

	@Override
	public void setProperty(String property, Object value)
	{
		properties.put(property, value);
	}

	/**
	 * Camera, world root and HUD root are always replaced together.
	 */
	@Override
	public void setCamera(Placement v, Node rootNode, Node hudNode)
	{
		this.camera = v;
		this.rootNode = rootNode;
		this.hudNode = hudNode;
	}
}
