/*
 * unzip streams the archive entry by entry and writes each file under the output folder. copy
 * moves one entry's bytes through a single 8 KB buffer that is reused for every entry.
 */
package com.daltedex.module_callershow.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder; an entry that would land outside the folder stops the unpacking.
 */
public class ZipUtils {

    public static void unzip(String zipPath, String outDir) throws IOException {
        File dir = new File(outDir);
        // The trailing separator stops a sibling folder whose name merely starts with outDir's
        // name from passing the prefix check. Being canonical, base compares like for like with
        // each target.
        String base = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // Canonical paths resolve "..", so an entry "../a" under /d becomes /a, which
                // lacks the "/d/" prefix and throws. Entries written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before any entry for its folder, so its parent folders are
                // made first.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // ZipInputStream's read returns -1 at the end of the current entry, so this copies just
        // one entry; the next getNextEntry moves on to the following one.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
