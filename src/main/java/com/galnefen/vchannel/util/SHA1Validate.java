/*
 * Checks a file against an expected SHA-1 hex string. validationSHA1 confirms the file exists, has
 * getFileSha1 stream it through MessageDigest, and compares the lowercase hex from byte2hex with
 * the expected value, ignoring case. A missing file, read error, memory error or missing expected
 * value ends in false rather than an exception.
 */
package com.galnefen.vchannel.util;

import com.galnefen.library.log.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *SHA1校验
 */
public class SHA1Validate {

    public static boolean validationSHA1(String ota_file , String OriginalSHA1Code){
        boolean validation = false;	//SHA1校验
        KLog.d("ota file = " + ota_file + "; OriginalSHA1Code = " + OriginalSHA1Code);
        String SHA1Code = null;
        File file = new File(ota_file);
        KLog.d("file.exists()>>>>>>" + file.exists());
        if (!file.exists()) {
            KLog.d("SHA1Validation !file.exists() return false");
        } else {
            try {
                SHA1Code = getFileSha1(ota_file);
                KLog.d("SHA1Code = " + SHA1Code);
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
                KLog.e("OutOfMemoryError", e);
            } catch (IOException e) {
                e.printStackTrace();
                KLog.e("SHA1Validation IOException ", e);
            }

            // A null or empty expected code always fails, as does a SHA1Code left null because
            // hashing threw or returned null.
            if (OriginalSHA1Code == null || "".equals(OriginalSHA1Code) || SHA1Code == null
                    || !OriginalSHA1Code.equalsIgnoreCase(SHA1Code)) {
                KLog.d("SHA1Validation return false");
            } else {
                KLog.d("SHA1Validation return true");
                validation = true;
            }

        }

        return validation;
    }

    private static String getFileSha1(String path) throws java.lang.OutOfMemoryError, IOException {
        KLog.d("begin:getFileSha1");
        File file = new File(path);
        // A missing file, or a caught NoSuchAlgorithmException or OutOfMemoryError, falls through
        // to the final return of null.
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            try {
                MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
                // Reads in 1 MiB chunks so the whole file never has to be held in memory.
                byte[] buffer = new byte[1024*1024];
                int len = 0;
                while ((len = in.read(buffer)) > 0) {
                    messagedigest.update(buffer, 0, len);
                }
                return byte2hex(messagedigest.digest());
            } catch (NoSuchAlgorithmException e) {
                KLog.e("NoSuchAlgorithmException", e);
            } catch (java.lang.OutOfMemoryError e) {
                KLog.e("OutOfMemoryError", e);
            } finally {
                // Closes the stream on every path, including the return of the digest.
                in.close();
            }
        }
        KLog.d("end:getFileSha1");
        return null;
    }

    private static String byte2hex(byte[] b) {
        StringBuffer hs = new StringBuffer(b.length);
        String stmp = "";
        int len = b.length;
        for (int n = 0; n < len; n++) {
            // Masking with 0xFF keeps bytes unsigned, so -1 becomes ff rather than ffffffff.
            // One-digit results get a leading zero, so 0x0A becomes 0a and 20 digest bytes give 40
            // characters.
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs = hs.append("0").append(stmp);
            else {
                hs = hs.append(stmp);
            }
        }
        return String.valueOf(hs);
    }
}
