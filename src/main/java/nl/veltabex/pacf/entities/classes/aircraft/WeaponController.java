/*
 * Holds the weapon entities loaded on an aircraft's hard points and releases them in a two-step
 * order. launch records a pending shot, and a later fire call hands the first loaded weapon of
 * that class to its target and drops it from the list. Hard point positions come from the aircraft
 * model, and weapons are built by reflection with an (EntityVisual, Vector3) constructor. Class
 * matching is exact, so a subclass does not count as its parent type.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import java.util.ArrayList;

import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.types.Vector3;

public class WeaponController
{
	private boolean enabled  = true;
	private final EntityAircraft aircraft;
	private final WeaponPointCache ammoStore;
	
	private final ArrayList<EntityVisualWeapon> weapons = new ArrayList<>();
	
	private Entity target = null;
	
	/**
	 * Set by launch and cleared by the next fire, so at most one shot is pending and a second
	 * launch before fire replaces the first.
	 */
	private boolean firePending = false;
	private Class<? extends EntityVisualWeapon> pendingType = null;
	
	public WeaponController(EntityAircraft pp)
	{
		aircraft = pp;
		ammoStore = aircraft.getModel().hardpoints;
	}

	private void releaseFiredWeapon()
	{
		// The flag is cleared before searching, so a pending shot with no matching weapon is
		// dropped rather than kept.
		if (!firePending)
			return;
		
		firePending = false;
		
		int s = weapons.size();
		EntityVisualWeapon match = null;
		
		for (int i = 0; i < s; ++i)
		{
			EntityVisualWeapon w = weapons.get(i);
			if (w.getClass().equals(pendingType))
			{
				match = w;
				break;
			}
		}
		
		if (match == null)
			return;
		
		// The target is null for the player, as recorded by launch.
		match.attachTo(target);
		weapons.remove(match);
	}
	
	public void launch(Entity target, Class<? extends EntityVisualWeapon> type)
	{
		// Notifies the aircraft before the block and enabled checks, so every request is reported
		// even when it is refused.
		aircraft.onFireRequest();
		if (aircraft.isFiringBlocked() || !isEnabled())
			return;
		
		firePending = true;
		pendingType = type;
		this.target = aircraft.isPlayer() ? null : target;
	}

	/**
	 * Counts hard point positions for the type, not weapons currently loaded; use count for those.
	 */
	public int countAvailable(Class<? extends EntityVisualWeapon> type)
	{
		final ArrayList<Vector3> pos = ammoStore.getPoints(type);
		return pos.size();
	}
	
	public void detachAll()
	{
		final Node root = aircraft.getNode();
		for( int i = 0; i < weapons.size(); ++i)
		{
			Node n = weapons.get(i).getNode();
			// Only nodes still parented to the aircraft node are detached, but the list is cleared
			// of every weapon, released ones included.
			if (n.getParent() == root)
				root.detach(n);
		}
		
		weapons.clear();
	}
	
	@SuppressWarnings("unchecked")
	public void loadWeapons(Class<? extends EntityVisualWeapon> type)
	{
		// Clears any previous load so that each hard point holds at most one weapon.
		detachAll();
		
		final ArrayList<Vector3> pos = ammoStore.getPoints(type);
		
		for (int i = 0; i < pos.size(); ++i)
		{
			try
			{
				// A weapon that fails to construct is logged and skipped, so fewer weapons than
				// hard points can end up loaded.
				final EntityVisualWeapon w = type.getConstructor(EntityVisual.class,Vector3.class).newInstance(aircraft,pos.get(i));
				weapons.add(w);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
	}
	
	public void setWeaponsVisible(boolean visible)
	{
		int s = weapons.size();
		for (int i = 0; i < s;++i)
		{
			weapons.get(i).getNode().setVisible(visible);
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean hasWeapons()
	{
		return weapons.size() > 0;
	}

	public int count(Class<? extends EntityVisualWeapon> type)
	{
		int res = 0;
		int s = weapons.size();
		
		for (int i = 0; i < s; ++i)
		{
			EntityVisualWeapon w = weapons.get(i); 
			if (w.getClass().equals(type))
				res++;
		}
		
		return res;
	}

	public boolean isLoaded(Class<? extends EntityVisualWeapon> type)
	{
		return count(type) > 0;
	}

	public void fire()
	{
		releaseFiredWeapon();
	}
	
	public void setEnabled(boolean ena)
	{
		enabled = ena;
	}

	/**
	 * Loads one weapon of the type at its next free hard point.
	 */
	public void add(Class<? extends EntityVisualWeapon> type)
	{
		final ArrayList<Vector3> pos = ammoStore.getPoints(type);
		// The number already loaded is the index of the next point; for example, with 2 loaded and
		// 4 points, this uses point 2. Once the points are full the call does nothing, and a
		// construction failure is rethrown unchecked.
		final int next = count(type);
		if (next >= pos.size())
			return;
		try
		{
			weapons.add(type.getConstructor(EntityVisual.class, Vector3.class).newInstance(aircraft, pos.get(next)));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
