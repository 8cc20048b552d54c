package com.zennerio.krypton.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (columnIndex >= 0) filePath = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A content URI without a file path (a document picker's): its content copied into the cache
            if (filePath == null) {
                File copy = new File(context.getCacheDir(), "picked_file");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                    filePath = copy.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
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
