/*
 * Saves and loads one Java-serialized object per file in the app's private storage. An object that
 * writeToFile stores under a name is read back by readFromFile with the same name, so it must
 * implement Serializable.
 */
package com.qualetro.pathshalaadmin;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FileObjectStore {

    /**
     * Reads the first serialized object in the file; a missing file surfaces as an IOException and
     * an unknown class as ClassNotFoundException, both passed to the caller.
     */
    public static Object readFromFile(Context context, String fileName)
            throws IOException, ClassNotFoundException {
        FileInputStream inputStream = null;
        ObjectInputStream objectInputStream = null;
        inputStream = context.openFileInput(fileName);
        objectInputStream = new ObjectInputStream(inputStream);
        return objectInputStream.readObject();
    }

    public static void writeToFile(Context context, String fileName, Object objectToSave) {
        FileOutputStream outputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier contents, so the file holds only this object.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(objectToSave);
            objectOutputStream.close();
            outputStream.close();
        } catch (Throwable thrown) {
            // The throw keyword satisfies the compiler's flow check; sneakyThrow itself throws the
            // original, possibly checked, exception unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
