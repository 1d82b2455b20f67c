package nl.veltabex.pacf;

import app.base.AppState;
import app.host.Host;
import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;

import java.util.ArrayList;

/**
 * A collection of messages to display at appropriate intervals.
 */
public class MessageQueue
{
    public interface MessageListener
    {
        void onMessage(Message m);
    }

    /**
     * Holds the most recently constructed queue; this is null until one is created.
     */
    private static MessageQueue instance;

    ArrayList<Message> messages = new ArrayList<Message>(10);
    private long lastShownTime;
    public MessageListener listener;
    private static final int maxQueueSize = 30;

    public MessageQueue()
    {
        instance = this;
    }

    public static MessageQueue getInstance()
    {
        return instance;
    }

    /**
     * Also drops the listener, so nothing is delivered until a new one is set.
     */
    public synchronized void clear()
    {
        listener = null;
        messages.clear();
    }

    /**
     * Shows the next message, if queued
     */
    public synchronized void update()
    {
        if (messages.size() > 0)
        {
            // Shows at most one message per call, oldest first, and only when at least 150 time
            // units have passed since the last one.
            long time = AppState.currentScreen.getNextUpdateTime();

            // at most one message every 150 time units
            if (lastShownTime == 0 || time - lastShownTime > 150)
            {
                lastShownTime = time;
                Message m = messages.get(0);
                messages.remove(0);

                if (listener != null)
                    listener.onMessage(m);
            }
        }
    }

    /**
     * Formats the given string res id with the given arguments'
     * toString method, replacing {0} with the first argument,
     * etc.
     */
    public static String format(int res, Object arg1, Object arg2, Object arg3)
    {
        return format(res, arg1, arg2, arg3, null);
    }

    /**
     * Formats the given string res id with the given arguments'
     * toString method, replacing {0} with the first argument,
     * etc.
     */
    public static String format(int res, Object arg1, Object arg2)
    {
        return format(res, arg1, arg2, null, null);
    }

    /**
     * Formats the given string res id with the given arguments'
     * toString method, replacing {0} with the first argument,
     * etc.
     */
    public static String format(int res, Object arg1)
    {
        return format(res, arg1, null, null, null);
    }

    /**
     * Formats the given string res id with the given arguments'
     * toString method, replacing {0} with the first argument,
     * etc.
     */
    public static String format(int res, Object arg1, Object arg2, Object arg3, Object arg4)
    {
        String msg = Host.getString(res);

        msg = replacePlaceholder(msg, "{0}", arg1);
        msg = replacePlaceholder(msg, "{1}", arg2);
        msg = replacePlaceholder(msg, "{2}", arg3);
        msg = replacePlaceholder(msg, "{3}", arg4);

        return msg;
    }

    /**
     * Replaces every occurrence of the placeholder; a null argument leaves the placeholder text in
     * place.
     */
    private static String replacePlaceholder(String msg, String placeHolder, Object arg1)
    {
        int i = msg.indexOf(placeHolder);

        if (arg1 == null)
            return msg;

        if (i < 0)
            return msg;

        msg = msg.replace(placeHolder, arg1.toString());

        return msg;
    }

    public synchronized void postMessage(Entity origin, int res,
                                         int minimumImportance, int flags)
    {
        postMessage(origin, Host.getString(res), minimumImportance, flags);
    }

    public synchronized void postMessage(Entity origin, String message,
                                         int minimumImportance, int flags)
    {
        Node n = origin == null ? null : origin.getNode();
        // Nearby means within 400 units of the camera; an entity without a node is never nearby.
        boolean nearby = n != null && !(n.getDistance() > 400.0F);

        // messages with an importance from nearby entities are skipped
        if (origin != null && nearby && minimumImportance != 0)
            return;

        // Collapses each blank line into a single line break.
        message = message.contains("\n\n") ? message.replace("\n\n", "\n") : message;
        enqueue(new Message(origin, message, minimumImportance));
    }

    /**
     * First drops messages older than 5000 time units and earlier copies of the same text, so a
     * repeat moves to the back of the queue.
     */
    private boolean enqueue(Message m)
    {
        int count = messages.size();
        boolean isNew = true;

        for (int i = 0; i < count; ++i)
        {
            Message m2 = messages.get(i);
            if (!m2.isRecent())
            {
                messages.remove(i);
                --count;
                --i;
                continue;
            }

            if (m2.text.equals(m.text))
            {
                messages.remove(i);
                --count;
                isNew = false;
            }
        }

        messages.add(m);

        // Here count is the size before the add, so the list can reach 32 before the oldest is
        // dropped.
        if (count > maxQueueSize)
            messages.remove(0);

        // Returns false when an earlier copy of the same text was replaced.
        return isNew;
    }
}
