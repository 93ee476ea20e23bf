/*
 * Classifies a file name as image or video by the text after its last dot, compared in lower case
 * against two fixed lists; a name without a dot gets an empty extension and matches neither list.
 */
package com.galnefen.vchannel.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Whether a file name is an image's or a video's, by its extension. */
public class MediaFile {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "3gpp", "mkv", "avi", "mov", "webm", "ts");

    public static boolean isImageFileType(String fileName) {
        return IMAGES.contains(extension(fileName));
    }

    public static boolean isVideoFileType(String fileName) {
        return VIDEOS.contains(extension(fileName));
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // "Clip.MP4" gives "mp4" and "a.tar.gz" gives "gz"; Locale.ROOT keeps the lower-casing the
        // same whatever the device language.
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
