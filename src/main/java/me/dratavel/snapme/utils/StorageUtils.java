package me.dratavel.snapme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Basic utils for accessing storage.
 */

public class StorageUtils {

    private static final String TAG = "StorageUtils";

    private StorageUtils() {
        // private constructor, prevents class instantiation
    }

    /**
     * Save a {@link Bitmap} to a folder within the internal storage's cache directory.
     * @param context the context.
     * @param bitmap the image to save.
     * @param folderName the folder name to create, if not exists.
     * @param fileName the file name of the bitmap
     * @return the file if operation succeeded and null in case of errors.
     */
    public static File saveBitmapInCacheDir(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull String folderName, @NonNull String fileName) {
        // Stays null when folderName already names a plain file.
        File file = null;

        File folder = new File(context.getCacheDir(), folderName);
        boolean folderExists = folder.exists();

        if (folderExists && !folder.isDirectory()) {
            LoggerUtils.log(TAG, "Folder name already exists and is a file and not a directory!");
        } else {
            if (!folderExists) {
                // mkdir creates only the last level and its result is not checked. A failure then
                // surfaces as an exception below and the method returns null.
                folder.mkdir();
            }
            file = new File(folder, fileName);
            try {
                // An existing file is deleted first so the new bitmap fully replaces it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 100. Any alpha channel is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                // Any error yields null instead of a partial file reference.
                file = null;
                LoggerUtils.log(TAG, "An error occurred when saving a bitmap to cache directory.\n" + e.getMessage());
            }
        }

        return file;
    }
}
