/*
 * Menu button that shows the stick sensitivity stored in MissionScene.missionState and steps it
 * through a VolumeStepAction listener. The value is kept within 0..10, and the text is rebuilt
 * after every change and every refresh.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.TextButton;

public class StickSensitivityOption extends TextButton {
    public StickSensitivityOption() {
        super("", 0);
        setListener(new VolumeStepAction(this));
        centerText();
    }

    public void adjustSensitivity(int v) {
        // Example: at 10 a step of +1 gives 11, stored as 0; at 1 a step of -3 gives -2, stored as
        // 10.
        int s = MissionScene.missionState.getStickSensitivity() + v;
        // wraps around at both ends of the 0..10 range
        if (s < 0)
            s = 10;
        else if (s > 10)
            s = 0;
        MissionScene.missionState.setStickSensitivity(s);
        centerText();
    }

    @Override
    public void refresh() {
        super.refresh();
        centerText();
    }

    /**
     * Rebuilds the label from the stored value.
     */
    public void centerText() {
        setText("< Stick sensitivity: " + MissionScene.missionState.getStickSensitivity() + " >");
    }
}
