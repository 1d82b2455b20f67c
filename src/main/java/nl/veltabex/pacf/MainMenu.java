package nl.veltabex.pacf;

import app.base.BaseActivity;
import app.base.World;
import app.physics.listeners.ActionHandler;
import app.ui.ActivityHelper;

import nl.veltabex.pacf.res.R;

/**
 * Top-level menu. onStart runs every time the menu is entered.
 */
public class MainMenu extends MenuScreen {
	MainMenuView missionSelector = new MainMenuView();
	private Runnable onStart;
	public MainMenu(Runnable onStart) {
		this.onStart = onStart;
		addSubmenu("Select mission...", missionSelector, listener);
		addSubmenu("Settings...", PNFActivity.settingsScreen,listener);
		addSubmenu("View awards...", PNFActivity.awardsScreen,listener);
		addButton("Exit", new ExitMenuAction(this));
	}
	@Override
	public void onEnter(ActionHandler switchTo) {
		super.onEnter(switchTo);
		// Runs the start callback before main menu music is requested, at volume 90.
		onStart.run();
		BaseActivity.postScreenUpdate(R.raw.musicmainmenu, true, 90.0F);
	}
	@Override
	public void close() {    	        
		// Closing the main menu ends the app. The finish call goes through the UI thread.
		ActivityHelper.runOnUiThread(new ExitGameAction(this));
	}
	@Override
	public void layout() {
		super.layout();
	}
	@Override
	public void launch(World worldToRestore,Runnable onComplete) {
		super.launch(worldToRestore,onComplete);
	}
	@Override
	public String getName() {
		return "MainMenu";
	}
}
