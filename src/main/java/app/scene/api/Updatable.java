/*
 * One update step driven by an int elapsed value, answering with a boolean.
 */
package app.scene.api;

public interface Updatable {

    boolean update(int elapsed);

}
