package com.alipay.ams.component.result;

public class EventEntry {
    public String name;
    public com.alipay.ams.component.logger.EventLogger logger;
    public com.alipay.ams.component.logger.EventLogger getLogger() {
        return logger;
    }

    /**
     * Stores both values exactly as given, so a null logger here makes getLogger return null.
     */
    public static EventEntry create(String name, com.alipay.ams.component.logger.EventLogger logger) {
        EventEntry entry = new EventEntry();
        entry.name = name;
        entry.logger = logger;
        return entry;
    }

    public String getName() {
        return name;
    }
}
