/*
 * Flips the map view's layer-swap flag. The flag decides whether map picks select entries for
 * editing or only choose a visual for the camera.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;
import nl.veltabex.android.designer.map.MapSurfaceView;

class MapModeListener extends ClickHandler
{
    final DesignerToolbar toolbar;

    MapModeListener(DesignerToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void onItemClicked(View v)
    {
        MapSurfaceView.instance.layersSwapped = !MapSurfaceView.instance.layersSwapped;
    }
}
