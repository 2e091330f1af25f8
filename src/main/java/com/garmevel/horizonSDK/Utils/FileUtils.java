package com.garmevel.horizonSDK.Utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Saving and loading objects (Java serialization or Gson), and output files that don't overwrite.
 */
public class FileUtils {
    /**
     * The file itself if it doesn't exist; else "name_1.ext", "name_2.ext", ... beside it.
     */
    public static File getSafeFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + "_" + i + ext);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    public static boolean saveObjectToFile(Object object, File file) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject((Serializable) object);
            return true;
        } catch (IOException | ClassCastException e) {
            return false;
        }
    }

    /**
     * The object in the file, or null when it can't be read.
     */
    public static Object loadObjectFromFile(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static Object loadObjectFromGsonFile(File file, Type type, Gson gson) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    public static boolean saveObjectToGsonFile(Object object, File file, Gson gson) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(object, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
