/*
 * Checks whether a path exists, and copies one file to another by streaming it through a fixed
 * buffer, logging through Logger when a copy fails.
 */
package com.nordavel.glmusic.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File checks and copies on local paths.
 */
public class FileUtils {

    /**
     * @return whether a file or directory exists at the path
     */
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * Copies the file at from to the path to, replacing what is there.
     *
     * @return true if the whole file was copied
     */
    public static boolean copyFile(String from, String to) {
        // Both streams are closed on every exit. Opening the output truncates any existing file,
        // so a failed copy can leave a partial file at to.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of file, and n can be smaller than the buffer, so only
            // those n bytes are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.w("FileUtils", "copy failed: " + e);
            return false;
        }
    }
}
