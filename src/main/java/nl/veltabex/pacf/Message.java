/*
 * Holds one queued message: its optional source entity, its text, its priority and the screen's
 * next update time when it was made. getDisplayText puts the source's display name in front of the
 * text, with an enemy label for unfriendly sources. isRecent ages the message against a window of
 * 5000 time units. equals treats two messages from the same entity with the same text as
 * duplicates.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import app.host.Host;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.resource.Resources2;

public class Message
{
    private final Entity entity;
    protected final String text;
    protected final int priority;
    protected long timestamp;

    protected Message(Entity entity, String message, int importance)
    {
        this.entity = entity;
        // Null text becomes an empty string, so equals and getDisplayText can use it without a
        // null check.
        this.text = message == null ? "" : message;
        this.priority = importance;
        timestamp = AppState.currentScreen.getNextUpdateTime();
    }

    public String getDisplayText()
    {
        if (getEntity() != null)
        {
            StringBuilder sb = new StringBuilder();

            if (!getEntity().isFriendly())
            {
                sb.append(Host.getString(Resources2.Strings.enemy)).append(" ");
            }

            return sb.append(getEntity().getDisplayName(false)).append(" ").append(text).toString();
        }

        return text;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public boolean isRecent()
    {
        // Example: created at 1000, the message is recent while the next update time is below 6000
        // and stale from 6000 on.
        return AppState.currentScreen.getNextUpdateTime() - timestamp < 5000;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object instanceof Message)
        {
            Message b = (Message) object;
            // not same entity
            if (b.getEntity() != getEntity())
                return false;

            // someone is sending same message
            return b.text.equals(text);
        }

        return super.equals(object);
    }
}
