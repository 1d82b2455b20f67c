/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package nl.veltabex.pacf.game.missions.builders.generator;

public class UnusedMissionStub {
}
