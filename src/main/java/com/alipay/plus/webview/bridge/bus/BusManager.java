package com.alipay.plus.webview.bridge.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide bus: a page's message goes to the subscribers of its action.
 */
public class BusManager {
    public static final BusManager instance = new BusManager();
    public final List<BusSubscriber> subscribers = new CopyOnWriteArrayList<>();

    public static BusManager getInstance() {
        return instance;
    }

    public void subscribe(BusSubscriber subscriber) {
        subscribers.add(subscriber);
    }

    /** Offers the message to each subscriber of its action; the first reply is returned. */
    public BusMessage publish(BusContext context, BusMessage message) {
        for (BusSubscriber subscriber : subscribers) {
            for (String action : subscriber.actionNames()) {
                if (action.equals(message.getActionName())) {
                    BusMessage reply = subscriber.onMessage(context, message);
                    if (reply != null) {
                        return reply;
                    }
                }
            }
        }
        return null;
    }
}
