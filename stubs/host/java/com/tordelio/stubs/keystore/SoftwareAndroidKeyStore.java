/*
 * Stand-in for the device's AndroidKeyStore, which the JVM host that runs the app (Robolectric) lacks.
 * A JCA provider named "AndroidKeyStore" that keeps AES keys in memory: enough for MasterKeys and
 * EncryptedSharedPreferences (Tink) to create and use their master key. Keys are not protected by any
 * hardware. Installed for the tests and the start command through -Djava.security.properties
 * (stubs/host/keystore.security), so it is in place before the app starts.
 */
package com.tordelio.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class SoftwareAndroidKeyStore extends Provider {
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public SoftwareAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * This gives back the raw key made in memory, so its getEncoded yields the key bytes,
         * whereas keys from Android's keystore never export their material.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * This is the time of the call, not the time the entry was made as in Android's keystore.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        /**
         * Android's keystore stores trusted certificate entries, but here they fail.
         */
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        /**
         * The stream is ignored here, while Android's keystore accepts only a null one.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Takes Android's KeyGenParameterSpec (read by reflection: it lives in the app's class loader). */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keySize, SecureRandom random) { size = keySize; }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (keySize > 0) size = keySize;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("KeyGenParameterSpec expected", e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(size);
                SecretKey key = aes.generateKey();
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
