/*
 * Runnable that posts the linked radio message's current source and text to the shared
 * MessageQueue, passing 0 for both remaining arguments.
 */
package nl.veltabex.pacf.radio;

import nl.veltabex.pacf.MessageQueue;

class RadioMessageSender implements Runnable {

    final MapPacificFighterRadioMessage radioMessage;

    RadioMessageSender(MapPacificFighterRadioMessage radioMessage) {
        this.radioMessage = radioMessage;
    }

    @Override
    public void run() {
        MessageQueue.getInstance().postMessage(radioMessage.source, radioMessage.message, 0, 0);
    }
}
