/*
 * Declares one query for whether an implementing object is enabled.
 */
package app.scene.api;

public interface Activatable {

    boolean isEnabled();

}
