/*
 * Checked exception for an upload skipped on mobile data; reason keeps the message text without
 * its leading clause.
 */
package app.session2;

public final class MobileDataRestrictedException extends Exception {

    public final String reason;

    public MobileDataRestrictedException() {
        super("File upload skipped: Mobile data restricted to text files only");
        reason = "Mobile data restricted to text files only";
    }
}
