/*
 * Callback that is handed the current RenderState through onEvent.
 */
package app.scene.api;

import app.base.RenderState;

public interface Listener {

    void onEvent(RenderState renderState);
}
