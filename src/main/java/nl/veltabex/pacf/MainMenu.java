/*
 * Top-level menu with entries for mission selection, settings, awards and exit. Each attach runs
 * the start callback given to the constructor and posts the main-menu music at volume 90. Backing
 * out, through Exit or the back key, finishes the activity on the UI thread.
 */
package nl.veltabex.pacf;

import app.base.BaseActivity;
import app.base.World;
import app.physics.listeners.ActionHandler;
import app.ui.ActivityHelper;

import nl.veltabex.pnfce.release.R;

public class MainMenu extends MenuScreen {
	/**
	 * Built once along with the menu and reused each time the mission submenu opens.
	 */
	SingleMissionMenu missionSelector = new SingleMissionMenu();
	private Runnable onStart;
	public MainMenu(Runnable onStart) {
		this.onStart = onStart;
		addSubmenu("Select mission...", missionSelector, refreshTask);
		// Reads static PNFActivity screens, so initGame builds those before this menu.
		addSubmenu("Settings...", PNFActivity.settingsScreen,refreshTask);
		addSubmenu("View awards...", PNFActivity.awardsScreen,refreshTask);
		addButton("Exit", new ExitMenuAction(this));
	}
	@Override
	public void attachTo(ActionHandler switchTo) {
		super.attachTo(switchTo);
		onStart.run();
		BaseActivity.postScreenUpdate(R.raw.musicmainmenu, true, 90.0F);
	}
	@Override
	public void onBack() {    	        
		ActivityHelper.runOnUiThread(new ExitGameAction(this));
	}
	@Override
	public void layout() {
		super.layout();
	}
	@Override
	public void show(World worldToRestore,Runnable onComplete) {
		super.show(worldToRestore,onComplete);
	}
	@Override
	public String getName() {
		return "MainMenu";
	}
}
