/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and IV held
 * in static fields, and carries the cipher bytes as Base64 text. On API 26 and later both methods
 * use java.util.Base64; on older versions they use android.util.Base64. Any failure, such as bad
 * Base64, a wrong key or IV size or bad padding, is printed and returned as null rather than
 * thrown.
 */
package com.share.aloo.ActivitiesPayment;

import android.os.Build;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PaymentEncryption {
    private static String GATEWAY_KEY = "YOUR_GATEWAY_KEY_32_CHARACTERS__";
    private static String GATEWAY_IV = "PGKEYENCDECIVSPC";
    private static int CIPHER_KEY_LEN = 32;
    private static String CIPHER_NAME = "AES/CBC/PKCS5PADDING";
    private static String CIPHER_NAME_2 = "AES/CBC/PKCS5NOPADDING";

    /***************************Encryption*************************/

    public static String encrypt(String plainText) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(GATEWAY_IV.getBytes("UTF-8"));
            // The key bytes come straight from the UTF-8 string, so the AES key size follows its
            // length (32 bytes gives AES-256). The IV must be 16 bytes for CBC, or init throws and
            // the method returns null.
            SecretKeySpec newKey = new SecretKeySpec(GATEWAY_KEY.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
            // getBytes() uses the platform default charset; decrypt rebuilds the string with that
            // same default.
            byte[] cipherText = cipher.doFinal(plainText.getBytes());
            String encrypted = null;
            // android.util.Base64.DEFAULT inserts line breaks into long output, which the
            // java.util basic encoder does not, so the text can differ by API level.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            encrypted = Base64.getEncoder().encodeToString(cipherText);
            else
            encrypted = android.util.Base64.encodeToString(cipherText, android.util.Base64.DEFAULT);

            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /***************************Decryption*************************/

    public static String decrypt(String encryptedText) {
        try {
            IvParameterSpec iv = new IvParameterSpec(GATEWAY_IV.getBytes("UTF-8"));
            SecretKeySpec newKey = new SecretKeySpec(GATEWAY_KEY.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            cipher.init(Cipher.DECRYPT_MODE, newKey, iv);
            byte[] decodedEnctypedtext = null;
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                decodedEnctypedtext =cipher.doFinal(Base64.getDecoder().decode(encryptedText));
            else
                decodedEnctypedtext =  cipher.doFinal(android.util.Base64.decode(encryptedText, android.util.Base64.DEFAULT));

            // The string is rebuilt with the platform default charset, matching the getBytes call
            // in encrypt.
            String decrypted = new String(decodedEnctypedtext);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
