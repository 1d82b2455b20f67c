/*
 * Menu screen shown after a medal is earned. showAward stores the award, sets the label text and
 * starts the award scene, passing this screen twice to startScreen. On attach it reports an
 * analytics event, binds the award textures and loads the scene with a fixed camera at half time
 * scale. It then spawns a flag and the medal entity before attaching the menu items. detachItems
 * releases the textures again, and both the continue button and back lead to the main menu.
 */
package nl.veltabex.pacf;

import app.base.FloatListener;
import app.base.Game3dActivity;
import app.base.Menu;
import app.base.MogaInput;
import app.base.World;
import app.camera.BaseCamera;
import app.physics.listeners.ActionHandler;
import app.log.Log2;
import app.analytics.Analytics;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.medals.Award;

public class AwardScreen extends Menu implements FloatListener {
	/**
	 * Static, so every instance shares one pose. Each constructor resets it, and attachTo hands it
	 * to the scene.
	 */
	private static BaseCamera cameraPose = new BaseCamera();

	private final World awardScene = new World("WonAward");
	private final TextItem awardLabel;
	private final TextButton continueButton;
	private Award award;

	public AwardScreen() {
		awardLabel = TextItem.createSimple("", 0);
		awardLabel.fitScale(7);
		awardLabel.setAlignment(TextItem.Alignment.HORIZONTAL);
		awardLabel.setPosition(50, 85);

		addComponent(awardLabel);

		continueButton = new TextButton("Continue...", 0);
		continueButton.setScale(30, 10, false);
		continueButton.setPosition(50, 10);

		addComponent(continueButton);
		setFocus(continueButton);

		continueButton.setListener(new AwardContinueButton(this));

		cameraPose.origin.set(0,-20, 0);
		cameraPose.velocity.set(0,0, 0);
	}

	@Override
	public void onProgress(float dt) {
		MogaInput.update();
		updateItems(dt, true);
	}

	@Override
	public void onBack() {
		PNFActivity.mainMenu.show((World)null, (Runnable)null);
	}

	@Override
	public World getScreen() {
		return awardScene;
	}
	
	@Override
	protected World getDefaultScreen() {
		return awardScene;
	}
	
	@Override
	public void attachTo(ActionHandler e) {
		// Profiling is switched on exactly when an award has been set.
		Log2.setProfiling(award != null);

		// award must already be set by showAward before attach, because this call and the medal
		// spawn both read it.
		Analytics.trackEvent("AwardWon",
				MissionScene.getFriendlySide().name, 
				award.getDescription(), null);
		
		AwardsView.instance.bindTextures(true);
		awardScene.load();
		// With the controller disabled, the scene keeps the fixed pose applied on the next line.
		awardScene.getCameraController().setEnabled(false);
		awardScene.setCameraState(cameraPose);
		awardScene.setTimeScale(0.5f);

		new EntityFlag(MissionScene.getFriendlySide(), 110f, 150f, -20f, 100f, 90).spawn();
		new EntityMedal(AwardsView.instance.getAwardTexture(award), 
				0, 0, 0, -8).spawn();

		super.attachTo(e);
	}
	
	@Override
	public void detachItems() {
		super.detachItems();
		// Undoes the bindTextures(true) done in attachTo, after the items themselves are detached.
		AwardsView.instance.bindTextures(false);
	}
	
	/**
	 * Entry point: sets award and label text first, so attachTo finds them when the scene starts.
	 */
	public void showAward(Award a) {
		this.award = a;
		this.awardLabel.setText("Award won:\n" + a.getDescription());
		Game3dActivity.startScreen(awardScene, this, this);
	}

	@Override
	public String getName() {
		return "AwardWon";
	}
}
