// Stand-in for the TikTok Business SDK's standard event names.
package com.tiktok.appevents.base;

public enum EventName {
    ADD_PAYMENT_INFO,
    LAUNCH_APP,
    LOGIN,
    REGISTRATION,
    SEARCH
}
