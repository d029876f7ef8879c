/*
 * Serves one fixed file, toupload.png in the app's private files directory, through a content
 * provider. onCreate makes sure the file exists, and openFile opens that same file read-write
 * whatever URI is asked for. getType picks a MIME type from the URI's ending, while insert, query,
 * update and delete do nothing.
 */
package com.ralveza.caiwoapp.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class ToUploadFileProvider extends ContentProvider {
    /**
     * Change notifications for this URI are sent from onCreate when the file is first created.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.ralveza.android/");
    private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();

    static {
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".jpeg", "image/jpeg");
    }

    @Override
    public boolean onCreate() {
        try {
            File mFile = new File(getContext().getFilesDir(), "toupload.png");
            // Returns true whether the file already existed or was just made; only an exception
            // gives false.
            if(!mFile.exists()) {
                mFile.createNewFile();
                getContext().getContentResolver().notifyChange(CONTENT_URI, null);
            }
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.toString();
        // A URI ending in ".jpg" or ".jpeg" yields "image/jpeg"; any other ending, ".png"
        // included, yields null.
        for(String extension: MIME_TYPES.keySet()) {
            if(path.endsWith(extension)) {
                return(MIME_TYPES.get(extension));
            }
        }
        return(null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File mFile = new File(getContext().getFilesDir(), "toupload.png");
        // Fails only when the file is missing; the URI's path serves only as the exception
        // message.
        if(!mFile.exists()) {
            throw new FileNotFoundException(uri.getPath());
        }

        return(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_WRITE));
    }
}
