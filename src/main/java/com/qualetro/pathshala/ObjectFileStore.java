/*
 * Saves and loads single Java-serialized objects in the app's private internal storage, one file
 * per key. Writing replaces the whole file with the object, and reading returns it as Object for
 * the caller to cast.
 */
package com.qualetro.pathshala;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import lombok.SneakyThrows;

public final class ObjectFileStore {
    public static Object readObjectFromFile(Context context, String key)
            throws IOException, ClassNotFoundException {
        FileInputStream inputStream = context.openFileInput(key);
        ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
        return objectInputStream.readObject();
    }

    @SneakyThrows
    public static void writeObjectToFile(Context context, String key, Object object) {
        // MODE_PRIVATE truncates any earlier file for the same key, so each write keeps only the
        // latest object.
        FileOutputStream fileOutputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(object);
        objectOutputStream.close();
        fileOutputStream.close();
    }
}
