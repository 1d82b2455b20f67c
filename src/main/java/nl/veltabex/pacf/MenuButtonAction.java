package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.ClickListener;

class MenuButtonAction extends ClickListener
{
    final ScoreScreen owner;

    MenuButtonAction(ScoreScreen medalScreen)
    {
        this.owner = medalScreen;
    }

    /**
     * Clicking shows the medals on the owning score screen.
     */
    @Override
    public void onClick()
    {
        owner.showMedals();
    }

}
