/*
 * Empty public class with no fields or methods.
 */
package nl.veltabex.pacf.cockpit;

public class PlaceholderStub {}
