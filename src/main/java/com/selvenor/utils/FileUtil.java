/*
 * Path-based file helpers in which a null, empty or whitespace-only path means no file, so the
 * helpers return null, false or the path unchanged.
 */
package com.selvenor.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    public static File getFileByPath(String path) {
        return StringUtils.isSpace(path) ? null : new File(path);
    }

    public static boolean isFile(String path) {
        File file = getFileByPath(path);
        return file != null && file.isFile();
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing plain file with this name gives false; otherwise any missing parent folders
        // are created as well.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(String path) {
        File file = getFileByPath(path);
        if (file == null) return false;
        // An existing directory at the path gives false rather than being replaced.
        if (file.exists()) return file.isFile();
        // A bare name such as "a.txt" has no parent file, so this returns false before any file is
        // created.
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The result of delete is ignored, so callers can't tell whether the file was removed.
            file.delete();
        }
    }

    /** "/a/b/name.jpg" gives "name". */
    public static String getFileNameNoExtension(String path) {
        if (StringUtils.isSpace(path)) return path;
        // With no separator, lastIndexOf gives -1 and +1 gives 0, so the whole string is kept as
        // the name.
        String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "x.tar.gz" gives "x.tar", and ".hidden" gives "".
        return dot == -1 ? name : name.substring(0, dot);
    }
}
