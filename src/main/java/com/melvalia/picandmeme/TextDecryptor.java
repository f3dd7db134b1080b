/*
 * Decrypts a password-protected string in three steps: the input is split into salt, IV and cipher
 * text; an AES key is derived from the password with PBKDF2; then the cipher text is decrypted
 * with AES in CBC mode and decoded as UTF-8.
 */
package com.melvalia.picandmeme;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class TextDecryptor {
    // Expects three Base64 parts separated by ']': salt, IV and cipher text.
    public static String decrypt(String password, final String encrypted) {
        final String[] chunks = encrypted.split("]");
        // String.split drops trailing empty parts, so input ending in ']' yields fewer than three
        // chunks and is rejected here, as are extra separators.
        if (chunks.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }

        final byte[] salt = decodeBase64(chunks[0]);
        final byte[] iv = decodeBase64(chunks[1]);
        final byte[] cipherText = decodeBase64(chunks[2]);

        final SecretKeySpec key;
        try {
            // 1000 iterations with a 256-bit length give a 32-byte key, so AES-256 is used; salt,
            // iteration count and length must match the ones used to encrypt.
            final KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 256);
            final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            final byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            // Checked crypto errors, such as an unavailable algorithm, are rethrown unchecked as
            // RuntimeException.
            throw new RuntimeException(e);
        }

        final String clearText;
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // A wrong password or altered data usually fails here with a padding error, which is
            // rethrown below as RuntimeException.
            final byte[] plainText = cipher.doFinal(cipherText);
            clearText = new String(plainText, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return clearText;
    }


    private static byte[] decodeBase64(String encoded) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which propagates to
        // the caller.
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}
