package fr.alberix.colormaster.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /**
     * Writes the whole stream into the file, replacing it, and closes the stream.
     */
    public static void copyStream(InputStream stream, File file) {
        try (InputStream in = stream) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
