/*
 * Holds the five text labels for one stick on a controller diagram, in the order callers pass
 * them: centre, up, down, left, right. It sets all five texts in one call. The first label is
 * coloured yellow at construction.
 */
package nl.veltabex.pacf;

import app.moga.util.Color2;
import nl.veltabex.gfx.android.core.menu.TextItem;

public class ControlLabelGroup {
    private final TextItem firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel;

    public ControlLabelGroup(TextItem firstLabel, TextItem secondLabel, TextItem thirdLabel, TextItem fourthLabel, TextItem fifthLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        firstLabel.setColor(Color2.YELLOW);
    }

    /**
     * Texts go to the labels in the same order as the constructor arguments, so argument position
     * decides which slot each text lands in.
     */
    public void setLabels(String label1, String label2, String label3, String label4, String label5) {
        firstLabel.setText(label1);
        secondLabel.setText(label2);
        thirdLabel.setText(label3);
        fourthLabel.setText(label4);
        fifthLabel.setText(label5);
    }
}
