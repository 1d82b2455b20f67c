/*
 * Binds the designer toolbar's buttons to listeners that call the matching DesignerActivity
 * action, and enables or disables buttons for the current mode. Every button is found by id, so
 * the designer layout must be set before construction. The activity calls updateButtons again
 * whenever its mode changes.
 */
package app.designer;

import android.view.View;

import app.designer.DesignerActivity.Mode;
import nl.veltabex.pnfce.release.R;

public class DesignerToolbar
{
    private final DesignerActivity designer;

    private final View generateButton;

    private final View saveButton;

    private final View openButton;

    private final View mapModeButton;

    private final View stopButton;

    private final View playButton;

    private final View playFastButton;

    private final View playSlowButton;

    private final View pauseButton;

    private final View executeButton;

    public DesignerToolbar(DesignerActivity designer)
    {
        this.designer = designer;

        generateButton = designer.findViewById(R.id.designertoolbar_generate);
        saveButton = designer.findViewById(R.id.designertoolbar_save);
        openButton = designer.findViewById(R.id.designertoolbar_open);
        mapModeButton = designer.findViewById(R.id.designertoolbar_mapmode);
        stopButton = designer.findViewById(R.id.designertoolbar_stop);
        playButton = designer.findViewById(R.id.designertoolbar_play);
        playFastButton = designer.findViewById(R.id.designertoolbar_playfast);
        playSlowButton = designer.findViewById(R.id.designertoolbar_playslow);
        pauseButton = designer.findViewById(R.id.designertoolbar_pause);
        executeButton = designer.findViewById(R.id.designertoolbar_execute);

        generateButton.setOnClickListener(new GenerateListener(this, designer));
        saveButton.setOnClickListener(new SaveListener(this, designer));
        openButton.setOnClickListener(new OpenListener(this, designer));
        mapModeButton.setOnClickListener(new MapModeListener(this));

        stopButton.setOnClickListener(new StopListener(this, designer));
        playButton.setOnClickListener(new PlayListener(this, designer));
        playSlowButton.setOnClickListener(new PlaySlowListener(this, designer));
        playFastButton.setOnClickListener(new PlayFastListener(this, designer));
        pauseButton.setOnClickListener(new PauseListener(this, designer));

        executeButton.setOnClickListener(new ExecuteListener(this, designer));

        // Sets the initial states for the mode the designer is in at construction.
        updateButtons();
    }

    /**
     * Mode table. DESIGNER enables save, open, play, fast play and execute. PLAYING enables play,
     * fast play, stop and pause. PAUSED enables play, fast play and stop. Generate, map mode and
     * slow play are never touched here.
     */
    public void updateButtons()
    {
        final Mode mode = designer.getMode();

        saveButton.setEnabled(mode == Mode.DESIGNER);
        openButton.setEnabled(mode == Mode.DESIGNER);
        playButton.setEnabled((mode == Mode.DESIGNER || mode == Mode.PAUSED || mode == Mode.PLAYING));
        playFastButton.setEnabled((mode == Mode.DESIGNER || mode == Mode.PAUSED || mode == Mode.PLAYING));
        stopButton.setEnabled(mode == Mode.PLAYING || mode == Mode.PAUSED);
        pauseButton.setEnabled(mode == Mode.PLAYING);
        executeButton.setEnabled(mode == Mode.DESIGNER);
    }

}
