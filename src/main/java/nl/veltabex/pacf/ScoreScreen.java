/*
 * End-of-mission score table: seven category labels down the left and four numeric columns (the
 * player's kills, allied losses, enemy losses, friendly-fire hits). Each column is fed by one
 * KillStats from the PacificFighterScore data. The constructor lays out labels, two-line yellow
 * headers and placeholder cells. attachTo fills the cells with current counts each time it runs,
 * and Back calls showMedals.
 */
package nl.veltabex.pacf;

import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.medals.Award;
import nl.veltabex.pacf.medals.AwardSelector;
import nl.veltabex.pacf.score.KillStats;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;
import app.base.Game3dActivity;
import app.physics.listeners.ActionHandler;
import app.moga.util.Color2;

public class ScoreScreen extends MenuScreen{
    private static final float MARGIN = 50.0f;
    private final TextItem[][] cells;
    private final TextButton continueButton;
    int rowCount = 0;
    int startY = 20;
    /**
     * Y of the current row from the shared rowCount counter, stepping down by rowHeight: row 0
     * sits at 52, row 1 at 48, row 6 at 28.
     */
    public float rowY(){
        return MARGIN-rowHeight()*rowCount+2; }
    private void addHeader(int field, String line1, String line2, int x, float y1, float y2){
        TextItem headerItem = TextItem.createSimple(line1, 0);
        headerItem.setPosition(x, y1);
        headerItem.fitScale(rowHeight()+1);
        headerItem.setAlignment(TextItem.Alignment.HORIZONTAL);
        headerItem.setColor(Color2.YELLOW);
        TextItem header2Item =TextItem.createSimple(line2, 0);
        header2Item.setPosition(x, y2);
        header2Item.fitScale(rowHeight()+1);
        header2Item.setAlignment(TextItem.Alignment.HORIZONTAL);
        header2Item.setColor(Color2.YELLOW);
        addItem(headerItem);
        addItem(header2Item);

        // Resetting the counter puts each column's seven cells on the same rows as the category
        // labels. cells must already be allocated, so the constructor creates the array before
        // calling this.
        rowCount = 0;
        for(int i=0; i<cells[field].length; ++i){
            cells[field][i] = addItem(TextItem.createSimple("0", 0), x);
        }
    }
    /**
     * Places the item on the current row at the given x, scaled to the row height, then advances
     * rowCount so consecutive calls stack downward.
     */
    public TextItem addItem(TextItem item, float x){
        item.fitScale(rowHeight());
        item.setPosition(x, rowY());
        addItem(item);
        ++rowCount;
        return item;
    }
    public float rowHeight(){ return 4.0f; }
    public ScoreScreen(){
        // Four columns by seven categories, in the same order as the left-hand labels and as
        // updateRow fills them.
        cells = new TextItem[4][7];
        continueButton = new TextButton("Continue...", 0);
        continueButton.setScale(30.0f, 10.0f, false);
        continueButton.setPosition(MARGIN, 15.0f);
        addItem(continueButton);
        addFocusable(continueButton);
        continueButton.setListener(new MenuButtonAction(this));
        TextItem aircraftLabel = TextItem.createSimple("Aircraft", 0);
        TextItem carrierLabel = TextItem.createSimple("Carriers", 0);
        TextItem bsLabel = TextItem.createSimple("Battleships", 0);
        TextItem desLabel = TextItem.createSimple("Destroyers", 0);
        TextItem cruisersLabel = TextItem.createSimple("Other ships", 0);
        TextItem groundUnitsLabel = TextItem.createSimple("Ground units", 0);
        TextItem buildingsLabel = TextItem.createSimple("Buildings", 0);

        // The labels occupy rows 0 to 6 at x 5; each addHeader call later reuses those rows for
        // its column.
        rowCount = 0;
        addItem(aircraftLabel, 5);
        addItem(carrierLabel, 5);
        addItem(bsLabel, 5);
        addItem(desLabel, 5);
        addItem(cruisersLabel, 5);
        addItem(groundUnitsLabel, 5);
        addItem(buildingsLabel, 5);

        // Headers sit above the table, at 50 + 8 + 2 = 60 for the first line and 56 for the
        // second, both higher than the first data row at 52.
        float row2Y = MARGIN + rowHeight()*2 + 2;
        float row3Y = MARGIN + rowHeight() + 2;
        addHeader(0, "UNITS KILLED", "BY YOU:",25, row2Y, row3Y);
        addHeader(1, "ALLIED UNITS", "LOST:",45, row2Y, row3Y);
        addHeader(2, "ENEMY UNITS", "LOST:", 65, row2Y, row3Y);
        addHeader(3, "FRIENDLY FIRE", "AMMO HITS:",85, row2Y, row3Y);
    }
    private String valueText(int value){ return value == 0 ? "-" : Integer.toString(value);}
    /**
     * Picks an award from the current score data. If none is earned, a MessageDisplayTask is
     * posted to the UI thread; otherwise the mission catalog displays the award.
     */
    final void showMedals(){
        Scoring scoring =  Scoring.getScoring();
        Award award = new AwardSelector(((PacificFighterScore)scoring).getData()).selectEarned();
        if(award == null){
            Game3dActivity.postToUi(new MessageDisplayTask(this));
            return;
        }
        PNFActivity.missionCatalog.showAward(award);
    }
    @Override
    public void onBack(){ showMedals(); }
    private void updateRow(int field,  KillStats stats){
        cells[field][0].setText(valueText(stats.aircraft.getCount()));
        cells[field][1].setText(valueText(stats.carriers.getCount()));
        cells[field][2].setText(valueText(stats.battleships.getCount()));
        cells[field][3].setText(valueText(stats.destroyers.getCount()));
        cells[field][4].setText(valueText(stats.ships.getCount()));
        cells[field][5].setText(valueText(stats.groundUnits.getCount()));
        cells[field][6].setText(valueText(stats.buildings.getCount()));
    }
    @Override
    public void attachTo(ActionHandler handler) {
        super.attachTo(handler);
        ScoreData data = ((PacificFighterScore)Scoring.getScoring()).getData();
        updateRow(0, data.userEnemyKills);
        updateRow(1, data.alliedLosses);
        updateRow(2, data.enemyLosses);
        updateRow(3, data.userFriendlyFire);
    }
    @Override
    public String getName() {
        return "ScoreGLUI";
    }
}
