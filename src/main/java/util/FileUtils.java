/*
 * Resolves a file and its ".temp" counterpart inside a working directory and reports how many
 * bytes of it are on disk; writeBytesAt writes a block at a given position. Both path helpers make
 * sure the directory exists before returning a path.
 */
package util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class FileUtils {

    public static File getTempFile(String filePath, String fileName) {
        File tempPath = new File(filePath);
        // A plain file sitting at the directory path is deleted here so that mkdirs can create the
        // directory in its place.
        if (tempPath.isFile()) {
            tempPath.delete();
        }
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        // For example, ("cache", "app") gives cache/app.temp.
        return new File(tempPath, fileName + ".temp");
    }

    public static long getCachedSize(String workingPath, String appName) {
        File file = FileUtils.getFileInDir(workingPath, appName);
        // The finished file takes precedence over the temp file, and the size is 0 when neither
        // exists.
        if (file.exists()) {
            return file.length();
        }
        File temp = FileUtils.getTempFile(workingPath, appName);
        if (temp.exists()) {
            return temp.length();
        }
        return 0L;
    }

    public static File getFileInDir(String workingPath, String appName) {
        File targetPath = new File(workingPath);
        if (targetPath.isFile()) {
            targetPath.delete();
        }
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }
        return new File(targetPath, appName);
    }

    /**
     * Writes endPos bytes from the start of buf at file position off. Any failure is rethrown, so
     * callers can tell whether the write happened.
     */
    public static void writeBytesAt(RandomAccessFile raf, byte[] buf, int off, int endPos, String apkVerifyBinary) throws IOException {
        try {
            raf.seek(off);
            raf.write(buf, 0, endPos);
        } catch (Throwable e) {
            throw e;
        }
    }
}
