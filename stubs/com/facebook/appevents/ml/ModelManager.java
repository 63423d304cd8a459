// Stand-in for the Facebook SDK's on-device model manager (analytics, not rebuilt): its task handler keeps
// the downloaded model file of each task that asked for it.
package com.facebook.appevents.ml;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelManager {
    public static final class TaskHandler {
        /** The model file downloaded for each task. */
        public static final Map<Object, File> models = new HashMap<>();

        public static void a(List<?> tasks, File file) {
            synchronized (models) {
                for (Object task : tasks) {
                    models.put(task, file);
                }
            }
        }
    }
}
