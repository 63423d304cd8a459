/*
 * Encrypts with one MultiRoleHelper and decrypts with a second over the same shared preferences.
 * It checks that the ciphertext differs from the input, that a wrapped key entry is stored, and
 * that this entry is unchanged after decryption.
 */
package app.payments.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.braintreepayments.api.h2_2;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleHelperTest {
    @Test
    public void encryptorRoundTripsThroughTheRsaWrappedKey() throws Exception {
        // Installed before either helper is built, since both rely on the RSA key that wraps the
        // stored entry.
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("FlutterKeychainPlus", Context.MODE_PRIVATE);

        String encrypted = new MultiRoleHelper(preferences, new h2_2(context)).encrypt("hello");
        String wrappedKey = preferences.getString("W0n5hlJtrAH0K8mIreDGxtG", null);
        // A second encryptor finds the key only by unwrapping the stored entry with the RSA key.
        String decrypted = new MultiRoleHelper(preferences, new h2_2(context)).decrypt(encrypted);

        assertNotEquals("hello", encrypted);
        assertNotNull(wrappedKey);
        // Reading the entry again after decrypt shows that the second helper reused the stored key
        // and did not write a new one.
        assertEquals(wrappedKey, preferences.getString("W0n5hlJtrAH0K8mIreDGxtG", null));
        assertEquals("hello", decrypted);
    }
}
