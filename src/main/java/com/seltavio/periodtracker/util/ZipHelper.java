/*
 * Packs the files of one folder into a flat zip archive and extracts an archive into a folder.
 * Both methods return true on success and false after an IOException, printing the stack trace
 * instead of throwing, and close their streams in finally.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
    /**
     * Only the direct entries of inputPath are read, each stored under its bare name. If inputPath
     * is not a listable folder, files is null, and an empty archive is still written with true
     * returned.
     */
    public boolean zipFiles(Context context, String inputPath, String outputFile) {
        File[] files = new File(inputPath).listFiles();
        File outFile = new File(outputFile);
        ZipOutputStream zipOut = null;
        BufferedOutputStream out = null;
        FileOutputStream fileOut = null;

        try {
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            // Opening the stream truncates any existing archive, so it holds only this run's
            // entries.
            fileOut = new FileOutputStream(outFile);
            out = new BufferedOutputStream(fileOut);
            zipOut = new ZipOutputStream(out);

            if (files != null) {
                for (File file : files) {
                    // Empty files are left out of the archive.
                    if (file.length() > 0) {
                        zipOut.putNextEntry(new ZipEntry(file.getName()));

                        FileInputStream in = new FileInputStream(file);
                        byte[] buffer = new byte[1024 * 8];
                        int read = 0;
                        while ((read = in.read(buffer)) != -1) {
                            zipOut.write(buffer, 0, read);
                        }

                        in.close();
                        zipOut.closeEntry();
                    }
                }
            }
            // The finally block still runs before this value reaches the caller, so the archive is
            // closed by then.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipOut != null) {
                    // Closing the zip stream first writes the archive's central directory.
                    zipOut.close();
                }
                if (out != null) {
                    out.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Each entry is written to outputPath plus its name and replaces any existing file of that
     * name. An entry named exactly "temp.zip" is not extracted.
     */
    public boolean unzipFiles(String inputFile, String outputPath) {
        FileInputStream fileIn = null;
        ZipInputStream zipIn = null;
        ZipEntry tempEntry = null;
        try {
            File inFile = new File(inputFile);
            fileIn = new FileInputStream(inFile);
            zipIn = new ZipInputStream(fileIn);
            // If available reports 0, no entries are read and the method returns false.
            if (zipIn.available() > 0) {
                while ((tempEntry = zipIn.getNextEntry()) != null) {
                    if (tempEntry.getName().equals("temp.zip")) {
                        continue;
                    }
                    File file = new File(outputPath + "/" + tempEntry.getName());
                    // skip entries whose names would place them outside the output folder
                    if (!file.getCanonicalPath().startsWith(new File(outputPath).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    int read = 0;
                    byte[] buffer = new byte[1024 * 8];
                    // Each pass reads only the current entry; read returns -1 at that entry's end,
                    // and the outer loop then moves to the next.
                    while ((read = zipIn.read(buffer)) != -1 && read != 0) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    out.close();
                    zipIn.closeEntry();
                }
                // Skipped entries do not change the result; true means the whole archive was
                // walked without an IOException.
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipIn != null) {
                    zipIn.close();
                }
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
