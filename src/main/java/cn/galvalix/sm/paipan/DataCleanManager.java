package cn.galvalix.sm.paipan;

import java.io.File;

/**
 * Removes cached files.
 */
public class DataCleanManager {

    /** Deletes the file, or the directory with everything in it, at filePath. */
    public static void cleanCustomCache(String filePath) {
        if (filePath != null) {
            delete(new File(filePath));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
