/*
 * Mutable float shared by reference: HangarScene writes the sway, HangarSpawner receives it.
 */
package nl.veltabex.pacf.display;

public class SwayValue {
    float value;
}
