/*
 * Menu action that, when its item is entered, asks the owning score screen to show its medals.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class MenuButtonAction extends MenuAction
{
    final ScoreScreen owner;

    MenuButtonAction(ScoreScreen medalScreen)
    {
        this.owner = medalScreen;
    }

    @Override
    public void onEnter()
    {
        owner.showMedals();
    }

}
