/*
 * Declares an empty, package-private class with no fields or methods.
 */
package nl.veltabex.pacf.entities.classes.ship;

class ShipBehaviourStub {

}
