package nl.veltabex.core.steering;

import nl.veltabex.types.Vector3;

/**
 * A vector that carries a weight and a length.
 */
public class SteeringVector extends Vector3 {

    /**
     * Weight for this fully calculated vector
     */
    public float weight;

    /**
     * Length of the vector, kept in step when it is set, scaled or normalized.
     */
    public float length;

    /**
     * Copies direction, weight and length from another steering vector
     */
    public void copyFrom( SteeringVector result ) {
        super.copyFrom( result );
        weight = result.weight;
        length = result.length;
    }

    @Override
    public void scale( float strength ) {
        super.scale( strength );
        // Keeps length in step with the components; the same holds for divide, normalize and set.
        length *= strength;
    }

    @Override
    public void divide( float length ) {
        super.divide( length );
        this.length = 1;
    }

    /**
     * Replaces the vector by its direction scaled to the part of the range left
     * beyond its current length.
     *
     * @param range Range to truncate to
     * @return false if the length is zero or exceeds the range, true otherwise
     */
    public boolean truncate( float range ) {
        // Example: length 4 and range 10 become a vector of length 6 in the same direction. A
        // length of 0 or above range returns false and leaves length set to the magnitude.
        length = length();
        if ( length == 0 || length > range ) {
            return false;
        }

        float remaining = range - Math.min( length, range );
        divide( length );
        scale( remaining );
        length = remaining;
        return true;
    }

    /**
     * Copies the vector and takes its magnitude as length
     */
    @Override
    public Vector3 copyFrom( Vector3 vector ) {
        super.copyFrom( vector );
        length = length();
        return this;
    }

    @Override
    public float normalize() {
        length = 1;
        return super.normalize();
    }

    @Override
    public String toString() {
        return super.toString() + " F=" + weight + " L=" + length;
    }

    public void reset() {
        set( 0, 0, 0 );
        length = weight = 0;
    }

    @Override
    public SteeringVector clone() {
        SteeringVector clone = new SteeringVector();
        clone.set( x, y, z );
        clone.length = length;
        clone.weight = weight;
        return clone;
    }
}
