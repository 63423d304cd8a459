// Stand-in for TalkingData's user profile (analytics, not rebuilt): a name and a type.
package com.tendcloud.tenddata;

public final class TalkingDataProfile {
    public String name;
    public TalkingDataProfileType type;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TalkingDataProfileType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + name;
    }
}
