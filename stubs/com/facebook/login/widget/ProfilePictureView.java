// Stand-in for the Facebook SDK's ProfilePictureView (not rebuilt).
package com.facebook.login.widget;

import com.facebook.internal.ImageResponse;

public class ProfilePictureView {
    /** The last image answer delivered to this view. */
    public ImageResponse received;

    public static void a(ProfilePictureView view, ImageResponse response) {
        view.received = response;
    }
}
