/*
 * Holds the context layers of one agent as a list that ignores duplicate layers and compares by
 * identity. update offers an entity at a given distance to every layer, but only when it lies
 * within the largest layer radius; each layer then applies its own radius and filters. cull and
 * clear pass through to each layer.
 */
package nl.veltabex.core.steering;

import java.util.ArrayList;

import app.designer.traversal.MapVisitor;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.types.Vector3;

public class Context extends ArrayList<ContextLayer> {

    private float radius;

    private long radiusState = -1;

    private float getRadius() {
        // modCount counts structural changes, so adding or removing a layer invalidates the cached
        // radius; the initial -1 never matches, so the first call computes it.
        if ( radiusState != modCount ) {
            int numLayers = size();
            radius = 0f;
            for ( int i = 0; i < numLayers; i++ ) {
                radius = Math.max( radius, get( i ).getRadius() );
            }
            radiusState = modCount;
        }
        return radius;
    }

    @Override
    public void clear() {
        int numLayers = size();
        for ( int i = 0; i < numLayers; i++ ) {
            get( i ).clear();
        }
        super.clear();
    }

    public void cull( Vector3 origin ) {
        int numLayers = size();
        for ( int i = 0; i < numLayers; i++ ) {
            get( i ).cull( origin );
        }
    }

    public void paint( Vector3 position, MapModel map, MapVisitor visitor ) {
        if ( visitor.isValid( "context" ) ) {
            for ( ContextLayer l : this ) {
                if ( visitor.isValid( "context_layer_" + l.name ) ) {
                    visitor.placeAt( position, l.getRadius(), 0xFFCCCCCC );
                }
            }
        }
    }

    public void update( Entity entity, float distance ) {
        if ( distance <= getRadius() ) {
            for ( int i = 0; i < size(); i++ ) {
                ContextLayer layer = get( i );
                layer.add( entity, distance );
            }
        }
    }

    @Override
    public boolean add( ContextLayer layer ) {
        if ( contains( layer ) ) {
            return true;
        }
        return super.add( layer );
    }

    @Override
    public boolean equals( Object obj ) {
        return this == obj;
    }

    private static final long serialVersionUID = 1L;
}
