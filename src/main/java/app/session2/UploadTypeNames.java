/*
 * Static map from each of five UploadFileType values to a name string, built once when the class
 * loads; DEBUG_LOG maps to "sdklogs".
 */
package app.session2;

import collections.MapBuilder;
import app.common.LogThreshold;

public abstract class UploadTypeNames {
    public static final Object typeNames;

    static {
        typeNames = MapBuilder.of(
                new LogThreshold<>(UploadFileType.DATA, "data"),
                new LogThreshold<>(UploadFileType.VIDEO, "video"),
                new LogThreshold<>(UploadFileType.ICON, "icon"),
                new LogThreshold<>(UploadFileType.DEBUG_LOG, "sdklogs"),
                new LogThreshold<>(UploadFileType.BUNDLE, "bundle"));
    }
}
