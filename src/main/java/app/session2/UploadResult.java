/*
 * Empty abstract base type for upload results.
 */
package app.session2;

public abstract class UploadResult {
}
