/*
 * Holds SUPPLEMENTARY_UPLOAD_TYPES, built once at class load from the icon, debug log and bundle
 * upload types.
 */
package app.session2;

import java.util.Set;

public abstract class UploadTypeSets {

    public static final Set SUPPLEMENTARY_UPLOAD_TYPES;

    static {
        // This data-and-video set is built and then discarded.
        fs.CollectionBuilders.L(new UploadFileType[]{UploadFileType.DATA, UploadFileType.VIDEO});
        SUPPLEMENTARY_UPLOAD_TYPES = fs.CollectionBuilders.L(new UploadFileType[]{UploadFileType.ICON, UploadFileType.DEBUG_LOG, UploadFileType.BUNDLE});
    }
}
