/*
 * Plain holder for a named string value with an enabled flag.
 */
package com.alipay.ams.component.result;

public class EventPayload {
    public String name;
    public String value;
    public boolean enabled;
}
