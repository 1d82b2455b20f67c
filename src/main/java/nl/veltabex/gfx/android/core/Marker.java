/*
 * Empty package-private class with no members or behaviour.
 */
package nl.veltabex.gfx.android.core;

class Marker {

}
