/*
 * Declares an empty package-private class with no fields or methods.
 */
package nl.veltabex.pacf.game.missions.builders;

class BuilderMarker
{

}
