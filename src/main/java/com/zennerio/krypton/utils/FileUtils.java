package com.zennerio.krypton.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    @SuppressLint("Recycle")
    public static File getFileFromUri(Context context, Uri uri) {
        String filePath = null;

        // Try to get file path from content resolver
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            String[] projection = {MediaStore.MediaColumns.DATA};
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // If file path is not obtained, fall back to the path of the URI
        if (filePath == null) {
            filePath = uri.getPath();
        }

        // Return file object
        if (filePath != null) {
            return new File(filePath);
        } else {
            return null;
        }
    }
}
