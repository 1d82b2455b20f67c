/*
 * Makes an aircraft circle a protected entity by steering to four corner points around it, one
 * after another. The action's own coordinates hold the current corner. onEnter computes the first
 * corner before it enables the inherited steering. update picks the next corner whenever the
 * aircraft is within 20 units of the current one. It does not call the superclass update, so the
 * action never ends on arrival. It ends only when the aircraft's damage goes past the mission
 * limit. For the designer, it lists same-side visual entities to choose from as the protected
 * unit.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import java.util.ArrayList;

import app.designer.annotations.ChildListProvider;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Hidden;
import app.designer.annotations.Property;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.MissionScene;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Circle around the given entity, flying from corner to corner around it.
 */
@ComponentInfo(name = "Protect", description = "Protect the given entity")
@Root(name = "AircraftActionProtect")
public class AircraftActionProtect extends AircraftActionNavigate implements ChildListProvider
{
	@Hidden
	@Property(name = "Protect", description = "Unit to protect")
	@Element(name="protect",required=true)
	public EntityVisual			protect;
	/**
	 * Horizontal distance of each corner from the protected entity.
	 */
	private final float			orbitDistance;
	/**
	 * Goes into the z component of the corner, so it sets the height above the protected entity's
	 * position.
	 */
	private float				orbitRadius;
	/**
	 * Corner the next orbitStep will use; starting at NorthWest makes 315 degrees the first
	 * corner.
	 */
	private OrbitDirection 		side	= OrbitDirection.NorthWest;
	private final float			fixedRadius;

	private void orbitStep() {
		if( fixedRadius == 0f ) {
			// Random height from 15 up to 15 plus 40 percent of the maximum altitude. For example,
			// a ceiling of 100 and a random value of 0.5 give 35.
			orbitRadius = MissionScene.missionStateDisplay.maxAltitude * 0.4f * (float)Math.random() + 15f;
		} else {
			orbitRadius = fixedRadius;
		}
		// Corners go NorthWest, SouthWest, SouthEast, NorthEast, then back to NorthWest. Each one
		// is the offset turned by the corner's heading about z and moved to the entity's current
		// position.
		switch( side ) {
		// north east corner
		case NorthEast:
			set( 0f, orbitDistance, orbitRadius );
			rotate( 0, 0,  45f  );
			add( protect.getNodePosition() );
			side = OrbitDirection.NorthWest;
			break;

			// north west corner
		case NorthWest:
			set( 0f, orbitDistance, orbitRadius );
			rotate( 0, 0, 315f );
			add( protect.getNodePosition() );
			side = OrbitDirection.SouthWest;
			break;

			// and now align for south west
		case SouthWest:
			set( 0f, orbitDistance, orbitRadius );
			rotate( 0, 0, 225f);
			add( protect.getNodePosition() );
			side = OrbitDirection.SouthEast;
			break;

			// south east, then back to north east
		case SouthEast:
			set( 0f, orbitDistance, orbitRadius );
			rotate( 0, 0, 135f );
			add( protect.getNodePosition() );
			side = OrbitDirection.NorthEast;
			break;
		}
	}

	public AircraftActionProtect( @Element(name="entity")EntityAircraft aircraft ) {
		// Defaults are a distance of 300 and a random height for each corner.
		this( aircraft, null, 300f, 0f );
	}

	@Override
	public void update()
	{
		// too damaged to keep protecting
		if( aircraft.getDamage() > MissionScene.missionStateDisplay.maxDamage ) {
			aircraft.actions.next();
			return ;
		}

		// The check uses the corner as it was set; the new corner tracks where the protected
		// entity has moved.
		if( super.reachedTarget() ) {
			// arrived at this corner, move on to the next one
			orbitStep();
		}
	}

	@Override
	public ArrayList<?> getChildren( ObjectProperty property )
	{
		if( property.isNamed( "protect" ) ) {
			ArrayList<Object> sel = new ArrayList<Object>();
			// Only entities on this aircraft's own side are offered.
			for( Entity e : entity.world.sideVisuals[entity.getSide()] ) {
				if( e instanceof EntityVisual ) {
					// can only be attached to entities that are in the same scene
					sel.add( e );
				}
			}
			return sel;
		}
		// Other properties have no choice list.
		return null;
	}

	@Override
	public void onEnter() {
		// Must come before super.onEnter so the steering starts toward a real corner rather than
		// the constructor's position.
		orbitStep();
		super.onEnter();
	}

	public AircraftActionProtect( EntityAircraft aircraft, EntityVisual target )
	{
		this( aircraft, target, 300f, 0f );
	}
	
	public AircraftActionProtect( EntityAircraft aircraft, EntityVisual target, float orbitDistance, float fixedRadius ) 
	{
		// Passes the entity's position as the first point and sets the arrival radius to 0.75.
		super( aircraft, target == null ?  null : target.getNodePosition(), 0.75f );
		this.protect = target;
		this.orbitDistance = orbitDistance;
		this.fixedRadius = fixedRadius;
	}

	@Override
	public String toString() {
		return "PROT";
	}


	/**
	 * Declaration order is not the flying order; orbitStep sets the sequence.
	 */
	enum OrbitDirection {
		NorthWest,	NorthEast,	SouthEast,	SouthWest
	}
}
