/*
 * Unpacks a .zip archive into the folder that holds it and then deletes the archive. Each entry's
 * target path is checked with canonical paths, and any entry that would land outside that folder
 * is skipped. Parent directories are created before a file is written, and every exception is
 * caught, so the caller only gets a true or false.
 */
package app.insight;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    // Extracts the zip next to itself, then deletes the zip file
    public boolean extractZip(File zipFile) {
        // Stays false unless every entry is handled without an exception; entries that are skipped
        // still count as handled.
        boolean isSuccess = false;

        try {
            boolean isZipFile = zipFile.exists();
            isZipFile = isZipFile && zipFile.getName().endsWith(".zip");

            if (isZipFile) {
                // A zip with no parent path gives null here, and new File(null) throws a
                // NullPointerException, which the outer catch turns into a false result.
                String folderPath = zipFile.getParent();
                File folder = new File(folderPath);

                if (!folder.exists()) {
                    folder.mkdirs();
                }

                ZipFile zfile = new ZipFile(zipFile);
                Enumeration<? extends ZipEntry> zentries = zfile.entries();

                while (zentries.hasMoreElements()) {
                    ZipEntry entry = zentries.nextElement();
                    String fileName = entry.getName();
                    InputStream stream = zfile.getInputStream(entry);

                    File newFile = null;
                    // Any "*" in the joined path is replaced with "/" before the path is checked
                    // and used.
                    String filePath = (folderPath + File.separator + fileName).replaceAll("\\*", "/");

                    // skip entries that would land outside the target folder
                    if (!new File(filePath).getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        stream.close();
                        continue;
                    }

                    String directoryPath = filePath.substring(0, filePath.lastIndexOf(47));
                    File directory = new File(directoryPath);

                    // The parent directory has to exist before FileOutputStream can create the
                    // file below.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    newFile = new File(filePath);

                    // True only when the entry's path already exists on disk as a directory, so
                    // only file entries are copied.
                    if (newFile.isDirectory()) {
                        // directory entries were already created above
                    } else {
                        OutputStream os = new FileOutputStream(filePath);
                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at the end of the stream, which ends the loop. Each
                        // chunk is written with its real length, so the last partial buffer is not
                        // padded.
                        while ((length = stream.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }

                        stream.close();
                        os.close();
                    }
                }
                isSuccess = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not extraction succeeded, so an archive that fails partway through is
        // deleted as well.
        try {
            if(zipFile.exists() && zipFile.getName().endsWith(".zip")) {
                zipFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }
}
