/*
 * Upload listener for one cached file: on success it deletes the file, then removes the parent
 * folder if that leaves it empty, then clears the key; on failure only the key is cleared.
 */
package app.session2;

import java.io.File;

public final class CacheFileRemover implements Listener {
   public final S3FileUploader cache;
   public final File file;
   public final String key;

   public CacheFileRemover(S3FileUploader cache, File file, String key) {
      this.cache = cache;
      this.file = file;
      this.key = key;
   }

   @Override
   public final void onStart(FileUploadSuccess upload) {
      this.cache.getClass();
      File file = this.file;
      if (file.delete()) {
         File parentFile = file.getParentFile();
         if (parentFile != null) {
            File[] files = parentFile.listFiles();
            // Drop the parent folder once it is empty
            if (files != null && files.length == 0) {
               parentFile.delete();
            }
         }
      }
      // Cleared even when the delete failed, so the key never stays pending after a success.
      S3FileUploader.pendingUploads.remove(this.key);
   }

   @Override
   public final void onStop(FileUploadFailure upload) {
      S3FileUploader.pendingUploads.remove(this.key);
   }
}
