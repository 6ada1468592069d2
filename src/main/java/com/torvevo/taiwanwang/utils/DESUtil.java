/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding. The key is derived
 * from a password string, and a fixed initialization vector is used. Both directions return null
 * instead of throwing when any step fails, so callers must check the result.
 */
package com.torvevo.taiwanwang.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密
 */
public class DESUtil {

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
    /**
     * CBC needs an IV of exactly 8 bytes, the DES block size. encrypt and decrypt share this
     * value, so a decrypt must use the same one the encrypt used.
     */
    public static final String IV_Parameter_Spec = "SHANGWEI";

    public static byte[] encrypt(byte[] datasource, String password) {
        byte[] value = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(IV_Parameter_Spec.getBytes());
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            cipher.init(Cipher.ENCRYPT_MODE, generateKey(password), iv);
            // PKCS5 padding rounds the length up to the next multiple of 8 and always adds at
            // least one byte: 5 bytes become 8, and 16 become 24.
            value = cipher.doFinal(datasource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static byte[] decrypt(byte[] src, String password){
        byte[] value = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(IV_Parameter_Spec.getBytes());
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            cipher.init(Cipher.DECRYPT_MODE, generateKey(password), iv);
            value = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 生成key
     */
    private static SecretKey generateKey(String key) {
        DESKeySpec desKey = null;
        SecretKey mKey = null;
        try {
            // DESKeySpec uses only the first 8 bytes of the password in the platform charset. A
            // shorter password throws InvalidKeyException, which is caught here and leaves mKey
            // null. cipher.init then fails, and the caller returns null. Passwords that share
            // their first eight bytes give the same key.
            desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DES");
            mKey = keyFactory.generateSecret(desKey);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return mKey;
    }
}
