/*
 * Tool for the backend stand-in (not part of the app): encrypts a text into the format that the
 * app's TextDecryptor reads, Base64 salt]iv]ciphertext, AES/CBC with a PBKDF2-HMAC-SHA1 key (1000
 * iterations, 256 bits). It made the four URL assets in src/main/assets:
 * java stubs/backend/EncryptText.java YourSecKey http://127.0.0.1:8765/app-data > src/main/assets/array1.json
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptText {
    public static void main(String[] args) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[8];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(args[0].toCharArray(), salt, 1000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(args[1].getBytes(StandardCharsets.UTF_8));
        Base64.Encoder base64 = Base64.getEncoder();
        System.out.print(base64.encodeToString(salt) + "]" + base64.encodeToString(iv) + "]" + base64.encodeToString(cipherText));
    }
}
