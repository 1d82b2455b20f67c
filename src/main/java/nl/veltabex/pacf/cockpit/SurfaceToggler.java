/*
 * Runnable that hides the cockpit's map surface view when it is currently shown and makes it
 * visible otherwise; isShown also counts as false when a parent view is hidden.
 */
package nl.veltabex.pacf.cockpit;

import android.view.SurfaceView;
import android.view.View;

class SurfaceToggler implements Runnable {
    final CockpitScreen owner;

    SurfaceToggler(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SurfaceView surfaceView = owner.getMapView();
        surfaceView.setVisibility(surfaceView.isShown() ? View.GONE : View.VISIBLE);
    }
}
