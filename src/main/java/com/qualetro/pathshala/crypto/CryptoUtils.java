/*
 * Encrypts and decrypts whole files, input streams and JSON-wrapped strings with AES in CBC mode,
 * using a 16-byte IV of zeros on both sides so that nothing but the key has to be kept. Keys come
 * from generateKey as 32-character strings, and their bytes are the cipher key. For files,
 * encryptFile saves the key through AppHelper under the name of the file's parent folder, and
 * decryptFile reads it back under that same folder name. So a file must be decrypted from a folder
 * with the same last path segment it was encrypted in. For strings, encryptPayload puts the Base64
 * ciphertext and the Base64-encoded key side by side in one JSON object, and decryptPayload reads
 * that exact shape. Every method catches its own cipher and I/O failures and returns null, so
 * callers must check for null.
 */
package com.qualetro.pathshala.crypto;

import android.util.Base64;
import android.widget.Toast;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtils {

    /**
     * Returns the absolute path of the written plaintext, or null after a Toast on any failure
     * inside the try; the key is found by folder name, so this only works for files that
     * encryptFile wrote into a folder of that name.
     */
    public static String decryptFile(String inputFilePath, String outputFilePath) {

        File encryptedFile = new File(inputFilePath);
        // Takes the last segment of the parent path: for a/b/notes/x.encr this gives notes. A path
        // with no parent fails here with a NullPointerException, outside the try, so it reaches
        // the caller.
        String folderName = Objects.requireNonNull(encryptedFile.getParent()).substring(encryptedFile.getParent().lastIndexOf(File.separator) + 1);
        String decryptionKey = AppHelper.getGeneratedFileValue(folderName);

        byte[] inputBytes = readFileBytes(new File(inputFilePath));
        // With generateKey's letters and digits, 32 characters give 32 key bytes, so AES-256 is
        // used. A key of any length other than 16, 24 or 32 bytes fails at init and ends in the
        // catch.
        byte[] keyBytes = decryptionKey.getBytes();

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES/CBC/PKCS7Padding");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The IV must be the same zero block that encryptFile used, or the first 16 bytes of
            // plaintext come out wrong.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));

            // The buffer is an upper bound, and padding is removed in doFinal. A 20-byte plaintext
            // stored as 32 ciphertext bytes fills outputLength with 20, so only those 20 bytes are
            // written.
            byte[] outputBytes = new byte[cipher.getOutputSize(inputBytes.length)];
            int outputLength = cipher.update(inputBytes, 0, inputBytes.length, outputBytes, 0);
            outputLength += cipher.doFinal(outputBytes, outputLength);

            File outputFile = new File(outputFilePath);

            // FileOutputStream truncates an existing file anyway, so an old output file is fully
            // replaced.
            if (!outputFile.exists()) outputFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(outputFile);

            fos.write(outputBytes, 0, outputLength);
            fos.flush();
            fos.close();

            return outputFile.getAbsolutePath();

        } catch (Exception e) {
            // Toast.makeText needs a thread with a Looper, so this path expects to be called from
            // the main thread.
            Toast.makeText(Pathshala.getInstance(), "Failed to Decrypt File.", Toast.LENGTH_SHORT).show();
            System.out.println(e.getMessage());
        }

        return null;
    }

    /**
     * Same decryption as decryptFile, but the caller supplies the key and destination. The stream
     * is read but not closed here, so the caller keeps ownership of it.
     */
    public static String decryptStream(InputStream stream, String key, String filePath) {
        byte[] inputBytes = new byte[0];
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            // Reads in 8 KB chunks until end of stream. If a read fails, inputBytes stays the
            // empty array, because it is only assigned after the loop completes.
            while ((read = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            inputBytes = buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] keyBytes = key.getBytes();

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES/CBC/PKCS7Padding");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));

            byte[] outputBytes = new byte[cipher.getOutputSize(inputBytes.length)];
            int outputLength = cipher.update(inputBytes, 0, inputBytes.length, outputBytes, 0);
            outputLength += cipher.doFinal(outputBytes, outputLength);


            File toFile = new File(filePath);
            // Unlike decryptFile, this creates missing parent directories first, so a destination
            // in a new folder works.
            if (!toFile.exists()) {
                toFile.getParentFile().mkdirs();
                toFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(toFile);

            fos.write(outputBytes, 0, outputLength);
            fos.flush();
            fos.close();

            return toFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Expects the object written by encryptPayload: "data" holds the Base64 ciphertext and
     * "generated_key" holds the Base64 form of the key string. A missing field throws
     * JSONException, which ends in the catch with null.
     */
    public static String decryptPayload(String payload, String fallbackKey) {
        try {
            JSONObject payloadJson = new JSONObject(payload);
            String encryptedPayload = payloadJson.getString("data");
            // The key travels inside the payload, so decryption depends on no stored state.
            String decryptionKey = AppHelper.base64Decode(payloadJson.getString("generated_key"));
            byte[] payloadBytes = Base64.decode(encryptedPayload, Base64.DEFAULT);

            byte[] keyBytes = decryptionKey.getBytes();

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES/CBC/PKCS7Padding");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));

            byte[] outputBytes = cipher.doFinal(payloadBytes);

            // Trimming matches encryptPayload, which trims before encrypting. A round trip of "
            // abc " therefore returns "abc".
            return new String(outputBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A payload that parses as a JSON object is decrypted as-is. Any other text is wrapped by
     * encryptPayload, stored under "Token", and then decrypted again, so for plain text the result
     * is payload.trim().
     */
    public static String decryptResponse(String payload) {
        try {
            final String decrypted;

            if (isJson(payload)) {
                JSONObject payloadObject = new JSONObject(payload);
                decrypted = decryptPayload(payloadObject.toString(), "");
            } else {
                // encryptPayload runs twice, each time with a fresh random key. The stored "Token"
                // and tokenObject therefore hold different ciphertexts of the same text. If it
                // returns null, the JSONObject constructor throws and the method returns null.
                JSONObject tokenObject = new JSONObject(encryptPayload(payload));
                PrefHelper.putString2(Pathshala.getInstance(), "Token", encryptPayload(payload));
                decrypted = decryptPayload(tokenObject.toString(), "");
            }

            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Generates a new key for every call and saves it before encrypting. The plaintext file is
     * overwritten in place and then renamed with an .encr suffix.
     */
    public static String encryptFile(String inputFilePath) {

        File unencryptedFile = new File(inputFilePath);
        String folderName = Objects.requireNonNull(unencryptedFile.getParent()).substring(unencryptedFile.getParent().lastIndexOf(File.separator) + 1);
        byte[] inputBytes = readFileBytes(new File(inputFilePath));
        String generatedKey = generateKey();
        // Saved under the folder name that decryptFile later derives from the .encr file's parent,
        // and that parent is unchanged by the rename.
        AppHelper.saveGeneratedFileValue(folderName, generatedKey);
        byte[] keyBytes = generatedKey.getBytes();

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES/CBC/PKCS7Padding");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));

            // The buffer is sized to exactly the padded length. A 20-byte file gives 32: update
            // writes 16 bytes and doFinal writes the last 16, which is why the whole array can be
            // written without tracking the doFinal count.
            byte[] output = new byte[cipher.getOutputSize(inputBytes.length)];
            int outputLength = cipher.update(inputBytes, 0, inputBytes.length, output, 0);
            cipher.doFinal(output, outputLength);

            // Same path as the input, so the ciphertext replaces the plaintext bytes before the
            // rename.
            File outputFile = new File(inputFilePath);

            if (!outputFile.exists()) outputFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(outputFile);

            fos.write(output);
            fos.flush();
            fos.close();

            outputFile.renameTo(new File(outputFile.getParent(), outputFile.getName() + ".encr"));

            return outputFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Produces JSON with "data", "enc_version" set to 2, and "generated_key", using a fresh key on
     * every call. Any failure returns null.
     */
    public static String encryptPayload(String payload) {
        try {
            String generatedKey = generateKey();
            byte[] inputBytes = payload.trim().getBytes();
            byte[] keyBytes = generatedKey.getBytes();

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES/CBC/PKCS7Padding");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));

            byte[] encryptedData = cipher.doFinal(inputBytes);

            JSONObject encryptedJson = new JSONObject();
            // Base64.DEFAULT inserts line breaks inside long output, and trim removes only the
            // outer ones. decryptPayload decodes with DEFAULT too, which accepts them.
            encryptedJson.put("data", Base64.encodeToString(encryptedData, Base64.DEFAULT).trim());
            encryptedJson.put("enc_version", 2);
            encryptedJson.put("generated_key", AppHelper.base64Encode(generatedKey));

            return encryptedJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sizes the array from file.length(), which is 0 for a missing file. A missing file therefore
     * yields an empty array, because the FileInputStream exception is swallowed after the
     * allocation.
     */
    public static byte[] readFileBytes(File file) {
        byte[] output = null;
        try {
            // The int cast limits this to files whose length fits in an int.
            output = new byte[(int) file.length()];
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(output);
        } catch (Exception ignore) {
        }
        return output;
    }

    // A random 32-character key: its bytes are the AES-256 key, stored beside the data.
    private static String generateKey() {
        // The alphabet has 62 single-byte characters, so the key's byte length equals its
        // character count.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        // Each of the 32 positions is an independent, uniform SecureRandom pick from the 62
        // characters.
        for (int i = 0; i < 32; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }

    /**
     * True only when the text parses as a JSON object. A JSON array or a bare string gives false,
     * and decryptResponse then treats it as plain text.
     */
    private static boolean isJson(String payload) {
        try {
            new JSONObject(payload);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

}
