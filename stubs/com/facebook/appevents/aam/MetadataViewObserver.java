// Stand-in for Facebook's automatic advanced matching view observer (an analytics SDK): a plain stand-in that records the views it was asked to process.
package com.facebook.appevents.aam;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MetadataViewObserver {
    public final List<View> processedViews = new ArrayList<>();

    /** Processes the view for the observer. */
    public static void a(View view, MetadataViewObserver observer) {
        observer.processedViews.add(view);
    }
}
