/*
 * Package-private class with no members.
 */
package nl.veltabex.gfx.android.core.menu;

class Placeholder {

}
