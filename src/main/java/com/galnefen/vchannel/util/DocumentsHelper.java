/*
 * Turns a Uri into a file-system path according to its kind. A file Uri gives its own path. A
 * document Uri from the external-storage, media or downloads provider is mapped through its
 * document id. Any other content Uri is queried for its DATA column. dataColumn runs that query
 * and returns the first row's value, or null when there is no row, no such column, or the query
 * throws.
 */
package com.galnefen.vchannel.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** The file path behind a picked image's Uri (file://, content:// or a media document), or null. */
public class DocumentsHelper {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest": "primary:DCIM/a.jpg" splits into ["primary",
            // "DCIM/a.jpg"] and yields <external dir>/DCIM/a.jpg, while "image:42" becomes a
            // lookup of _id 42.
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equalsIgnoreCase(id[0])) {
                return android.os.Environment.getExternalStorageDirectory() + "/" + id[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && id.length > 1) {
                // Only the images table is queried, whatever type the media document is.
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already carries the path, e.g. "raw:/sdcard/Download/a.pdf" gives
                // everything after the 4-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the last ":"-separated part of the id must be a number, which is
                    // used as the row id under public_downloads; a non-numeric id returns null.
                    return dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(id[id.length - 1])), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // not a provider with a data column
        } finally {
            // The cursor is closed on every path, including after the return inside the try block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
