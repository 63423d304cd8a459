// Stand-in for TalkingData's profile types.
package com.tendcloud.tenddata;

public enum TalkingDataProfileType {
    ANONYMOUS,
    REGISTERED
}
