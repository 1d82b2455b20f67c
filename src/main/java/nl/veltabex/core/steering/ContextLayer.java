/*
 * Keeps the live entities within a radius that pass a side filter (-1 accepts any side) and a type
 * filter (null accepts any type). Entities arrive one at a time through add with a known distance,
 * or in bulk through initialUpdate, which first culls and then asks the world's visuals for
 * matching objects near the origin. cull drops entities that died, no longer match or left the
 * range. getState exposes the list's modification count so behaviors can tell when membership
 * changed.
 */
package nl.veltabex.core.steering;

import java.util.ArrayList;

import app.base.World;
import app.log.Log2;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.types.Vector3;

public class ContextLayer extends ArrayList<Entity> {

    private static Vector3.RangeTester rangeTester = new Vector3.RangeTester();

    private float radius = 0.f;

    private int sideFilter = -1;

    protected final String name;

    private final World core;

    private final float radiusSquared;

    private final Class<? extends SteeringAgent> filter;

    public ContextLayer( String name, World core, float radius, Class<? extends SteeringAgent> filter, int validSide ) {
        super( 10 );
        this.name = name;
        this.core = core;
        this.radius = radius;
        radiusSquared = radius * radius;
        this.filter = filter;
        this.sideFilter = validSide;
    }

    private boolean isValidSide( int artifactSide ) {
        return (sideFilter == -1 || artifactSide == sideFilter);
    }

    private boolean isValidType( Entity artifact ) {
        return (filter == null || filter.isInstance( artifact ));
    }

    protected void add( Entity artifact, float distance ) {
        Log2.setTracing( radius > 0 );
        if ( distance > radius ) {
            return;
        }
        if ( artifact.isAlive() && isValidSide( artifact.getSide() ) ) {
            // contains keeps each entity in the list once.
            if ( isValidType( artifact ) && !contains( artifact ) ) {
                add( artifact );
            }
        }
    }

    protected void cull( Vector3 origin ) {
        int size = size();
        for ( int i = 0; i < size; i++ ) {
            Entity e = get( i );
            if ( !e.isAlive() || !isValidSide( e.getSide() ) || !isValidType( e ) || !rangeTester.isInRange( origin, e.getPosition(), radius, radiusSquared ) ) {
                // After a removal the next element shifts into slot i, so i and size step back to
                // test it instead of skipping it.
                remove( i );
                size--;
                i--;
            }
        }
    }

    public float getRadius() {
        return radius;
    }

    protected int getState() {
        return modCount;
    }

    public int initialUpdate( Vector3 origin ) {
        cull( origin );
        (sideFilter == -1 ? core.allVisuals : core.sideVisuals[ sideFilter ]).getObjects( origin, radius, filter, this, false );
        return size();
    }

    @Override
    public boolean equals( Object obj ) {
        return this == obj;
    }
}
