/*
 * Turns the Uri from a gallery pick into a file system path. Media provider documents are resolved
 * by image row id, and downloads provider documents by a numeric id under the public downloads
 * table. Plain content Uris are queried directly, and file Uris give their own path. Both public
 * methods turn a missing result into an empty string, and getImagePath runs the content query and
 * reads the DATA column of the first row.
 */
package com.ellezo.pratt.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picture picked from the gallery; "" when it cannot be found.
 */
public class PhotoUtils {

    /** API 19 and later: the picked Uri may be a document Uri. */
    @TargetApi(19)
    public static String handleImageOnKitKat(Intent data, Context context) {
        String imagePath = null;
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:123"
                String id = docId.split(":")[1];
                // Media document ids have the form type:id, so the part after the colon is the row
                // id matched against _ID.
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A downloads document id that is not a plain number makes Long.valueOf throw, so
                // the path stays null and the caller gets the empty string.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(context, contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri is queried as it stands, with no selection.
            imagePath = getImagePath(context, uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath == null ? "" : imagePath;
    }

    /** Before API 19: the picked Uri is a media content Uri. */
    public static String handleImageBeforeKitKat(Intent data, Context context) {
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        String imagePath = getImagePath(context, uri, null);
        return imagePath == null ? "" : imagePath;
    }

    private static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider has no DATA column, so the path stays
                // null instead of getString failing.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }
}
