/*
 * Shows the menu again with its stored screen and the dismiss callback it was last shown with.
 */
package app.base;

class MenuReopenTask implements Runnable {
    final Menu menu;

    MenuReopenTask(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.show(menu.screen, menu.clearFocus());
    }
}
