/*
 * Handles AES/CBC/PKCS7 encryption for files and JSON payloads. decryptFile reads a whole file
 * through readFile, gets its key from AppHelper and writes the plaintext to outputPath.
 * encryptData makes a new random key on every call and returns a JSON string holding the base64
 * ciphertext, that key base64-encoded, and an enc_version value. decryptData reverses this by
 * reading the key back out of the same JSON fields, using the same IV. Every public method reports
 * failure by returning null instead of throwing.
 */
package com.qualetro.pathshalaadmin.crypto;

import android.util.Base64;

import com.qualetro.pathshala.common.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


import org.json.JSONObject;

public class CryptoUtils {
    public static String decryptFile(String encryptedPath, String outputPath) {
        File encrypted = new File(encryptedPath);
        // the key is derived from the name of the folder holding the encrypted file
        String current =  Objects.requireNonNull(encrypted.getParent()).substring(encrypted.getParent().lastIndexOf(File.separator)+1);
        String key =  AppHelper.getGeneratedFileValue(current);

        byte[] toDecrypt = readFile(new File(encryptedPath));

        // The key string's bytes are the raw AES key. Its byte length must be 16, 24 or 32, or
        // init throws and the method returns null.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/CBC/PKCS7Padding");
        Cipher cipher;
        String decrypted_path;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
            // The buffer is sized for the worst case, and dec_len counts only the bytes that
            // update and doFinal actually produce, so padding is dropped on write. For example, a
            // 48-byte ciphertext whose last block is all padding leaves dec_len at 32.
            byte[] decrypted = new byte[cipher.getOutputSize(toDecrypt.length)];
            int dec_len = cipher.update(toDecrypt, 0, toDecrypt.length, decrypted, 0);
            dec_len += cipher.doFinal(decrypted, dec_len);

            File file = new File(outputPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(decrypted, 0, dec_len);
            fileOutputStream.flush();
            fileOutputStream.close();
            decrypted_path = file.getAbsolutePath();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // Any failure, including a missing output folder, a bad key or bad padding, ends up
            // here, so callers must check for null.
            decrypted_path = null;
        }

        return decrypted_path;
    }

    public static String decryptData(String data, String key) {
        String decryptedData = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String encodedData = jsonObject.getString("data");
            String generatedKey = AppHelper.base64Decode(jsonObject.getString("generated_key"));

            // Base64.DEFAULT also accepts the line breaks that encodeToString with DEFAULT inserts
            // into long output.
            byte[] toDecrypt = Base64.decode(encodedData, Base64.DEFAULT);

            byte[] raw = generatedKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/CBC/PKCS7Padding");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
            byte[] result = cipher.doFinal(toDecrypt);
            decryptedData = new String(result);
            // trim strips surrounding whitespace. encryptData also trims its input, so a round
            // trip gives back the trimmed text.
            decryptedData = decryptedData.trim();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return decryptedData;
    }

    public static String encryptData(String data) {
        String encryptedData = null;
        try {
            // Each payload carries its own key in the JSON, so nothing but the returned string is
            // needed to decrypt it.
            String key = generateKey();
            // Because the input is trimmed before encryption, leading and trailing spaces never
            // survive a round trip.
            byte[] clean = data.trim().getBytes();
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/CBC/PKCS7Padding");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
            byte[] encrypted = cipher.doFinal(clean);

            JSONObject jsonObject = new JSONObject();
            String data_enc = Base64.encodeToString(encrypted, Base64.DEFAULT).trim();
            String generated_key = AppHelper.base64Encode(key);
            jsonObject.put("data", data_enc);
            jsonObject.put("enc_version", 2);
            jsonObject.put("generated_key", generated_key);
            encryptedData = jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return encryptedData;

    }

    public static byte[] readFile(File file) {
        byte[] contents = null;

        try {
            // The array is sized from file.length(). For a missing file, length is 0 and the
            // stream constructor then throws, so an empty array comes back rather than null.
            contents = new byte[(int) file.length()];
            new FileInputStream(file).read(contents);
        } catch (Exception ignored) {

        }


        return contents;
    }

    // A random 32-character AES key; it travels base64-encoded beside the data
    private static String generateKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // Draws 32 times from 62 ASCII symbols. Each symbol becomes one byte in getBytes,
            // which gives the 32-byte key that encryptData passes to SecretKeySpec.
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }
}
