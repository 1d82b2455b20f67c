/*
 * Routes queued messages to one of the cockpit's two scrolling text gauges, but only while the
 * simulation is not running; line breaks are flattened to spaces and each line is coloured from
 * the message's entity.
 */
package nl.veltabex.pacf.cockpit;

import app.moga.util.Color2;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.Message;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.ScrollingTextRing;

class CockpitMessageListener implements MessageQueue.MessageListener {
    final CockpitScreen owner;

    CockpitMessageListener(CockpitScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(final Message message) {
        if (!owner.isSimRunning()) {
            String text = message.getDisplayText().replace('\n', ' ');
            Entity target = message.getEntity();
            ScrollingTextRing display = owner.leftGauge;
            Color2 color = CockpitScreen.COLOR_GREEN;
            // Messages with no entity, or about a friendly entity in the player's own group, go to
            // the right gauge, white when there is no entity and green otherwise; every other
            // message, enemy ones included, goes to the left gauge in green. The null check on
            // playerFighter keeps a missing fighter from failing here.
            if (target == null || (owner.playerFighter != null && target.isFriendly() && target.getGroup() == owner.playerFighter.getGroup())) {
                color = target == null ? CockpitScreen.COLOR_WHITE : target.isFriendly() ? CockpitScreen.COLOR_GREEN : CockpitScreen.COLOR_RED;
                display = owner.rightGauge;
            }
            display.addLine(text, color);
        }
    }
}
