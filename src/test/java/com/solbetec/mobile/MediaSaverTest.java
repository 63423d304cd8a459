/*
 * Checks the image and PDF savers, which copy a file from the cache directory into a new
 * MediaStore entry. A save inserts the entry with IS_PENDING 1, writes the source bytes to it, and
 * then updates IS_PENDING to 0 to publish it. assertSaved checks all three effects through
 * Robolectric's shadow content resolver, which records inserts and updates. A missing source file
 * answers false and inserts nothing.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MediaSaverTest {
    /**
     * Five known bytes, so reading them back shows the entry holds exactly the copied file.
     */
    private static final byte[] BYTES = {1, 2, 3, 4, 5};
    private MainActivity activity;
    /**
     * Shadow of the activity's resolver; it records the insert and update statements the asserts
     * read.
     */
    private ShadowContentResolver resolver;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        resolver = shadowOf(activity.getContentResolver());
    }

    private Object call(String channel, String method, Object arguments) {
        return DartCalls.call(activity, channel, method, arguments);
    }

    private String sourceFile(String name) throws Exception {
        // Source files live in the activity's cache directory, a path the saver can open by name.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), BYTES);
        return file.getPath();
    }

    /** The shadow resolver numbers inserted entries from 1: the first insert answers collection + "/1". */
    private static Uri firstEntry(Uri collection) {
        return Uri.parse(collection + "/1");
    }

    /** Checks the pending insert, the bytes that the new entry reads back, and the update that publishes it. */
    private void assertSaved(Uri collection, ContentValues expectedInsert) throws Exception {
        // Reading the first entry proves the bytes went into the row the insert created.
        try (InputStream in = activity.getContentResolver().openInputStream(firstEntry(collection))) {
            assertArrayEquals(BYTES, in.readAllBytes());
        }
        // Index 0 assumes one save per test; a second insert would make entry /2 and a second
        // statement.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(collection, insert.getUri());
        assertEquals(expectedInsert, insert.getContentValues());
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(firstEntry(collection), update.getUri());
        // Publishing only sets IS_PENDING to 0; the update carries no other column.
        ContentValues published = new ContentValues();
        published.put(MediaStore.MediaColumns.IS_PENDING, 0);
        assertEquals(published, update.getContentValues());
    }

    @Test
    public void imageBytesGoToANewPicturesEntry() throws Exception {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        assertEquals(true, call("com.solbetec.mobile/image_saver", "saveImageToGallery",
                Map.of("imagePath", sourceFile("qr.png"), "relativePath", "eSIM")));

        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        String name = inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // The display name has a numeric part that changes between runs, for example
        // eSIM_QR_Code_12345.png. It is matched by pattern and then reused in the expected values.
        assertTrue(name, name.matches("eSIM_QR_Code_\\d+\\.png"));
        ContentValues expected = new ContentValues();
        expected.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        expected.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The relativePath argument eSIM is placed under Pictures/, giving Pictures/eSIM.
        expected.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/eSIM");
        expected.put(MediaStore.MediaColumns.IS_PENDING, 1);
        assertSaved(collection, expected);
    }

    @Test
    public void pdfBytesGoToANewDownloadsEntry() throws Exception {
        // PDFs go to the Downloads collection on the primary external volume, not to Images.
        Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        assertEquals(true, call("com.solbetec.mobile/pdf_saver", "savePdfToDownloads",
                Map.of("pdfPath", sourceFile("bill.pdf"), "displayName", "invoice.pdf")));

        ContentValues expected = new ContentValues();
        // displayName is used as given, unlike the generated image name. The folder
        // Download/SampleApp is fixed, since no path argument is sent.
        expected.put(MediaStore.MediaColumns.DISPLAY_NAME, "invoice.pdf");
        expected.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        expected.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/SampleApp");
        expected.put(MediaStore.MediaColumns.IS_PENDING, 1);
        assertSaved(collection, expected);
    }

    @Test
    public void missingSourceFileAnswersFalseAndCreatesNoEntry() {
        // A path inside the cache directory that no test writes, so the file does not exist.
        String missing = new File(activity.getCacheDir(), "gone").getPath();

        assertEquals(false, call("com.solbetec.mobile/image_saver", "saveImageToGallery", Map.of("imagePath", missing)));
        assertEquals(false, call("com.solbetec.mobile/pdf_saver", "savePdfToDownloads", Map.of("pdfPath", missing)));
        assertTrue(resolver.getInsertStatements().isEmpty());
    }
}
