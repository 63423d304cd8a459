// Stand-in for the keychain's RSA key wrapper (named h2_2 in the code): makes sure an RSA key pair
// for the app lives in the Android key store under its alias, which is `a`.
package com.braintreepayments.api;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;

public class h2_2 {
    public final String a;

    public h2_2(Context context) throws Exception {
        a = context.getPackageName() + ".FlutterKeychain";
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias(a)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(a,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setKeySize(2048)
                    .build());
            generator.generateKeyPair();
        }
    }
}
