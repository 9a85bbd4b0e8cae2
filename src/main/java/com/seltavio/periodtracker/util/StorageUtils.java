/*
 * Reports free storage in megabytes as a float, either for the data directory or for a given path.
 * Any failure, and any result of zero or below, returns 100 instead.
 */
package com.seltavio.periodtracker.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class StorageUtils {
    /**
     * Multiplies the free block count by the block size in long arithmetic, then divides. For
     * example, 262144 blocks of 4096 bytes is 1073741824 bytes. Dividing by 1024L gives 1048576,
     * and dividing that by 1024.0F gives 1024.0.
     */
    @SuppressWarnings("deprecation")
    public float getFreeSpace() {

        float freeSize = 100f;

        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getFreeBlocks();

            // Size in MB; falls back to 100 when it can't be read
            freeSize = availableBlocks * blockSize / 1024L / 1024.0F;
            Log.e("free size：", freeSize + "M");
            // Zero or negative readings also become 100. As a result, a return of 100 can mean a
            // real reading, an empty reading, or an error.
            if (freeSize <= 0) {
                freeSize = 100f;
            }
        } catch (VerifyError e) {
            e.printStackTrace();
            freeSize = 100f;
        } catch (Exception e) {
            e.printStackTrace();
            freeSize = 100f;
        }catch (Error e){
            e.printStackTrace();
            freeSize = 100f;
        }

        return freeSize;

    }

    /**
     * Applies the same calculation to any path. An invalid path makes the StatFs constructor
     * throw, which the catch turns into 100.
     */
    @SuppressWarnings("deprecation")
    public float getFreeSpaceAt(String path) {
        float freeSize = 100f;

        try {
            StatFs statfs = new StatFs(path);
            long blockSize = statfs.getBlockSize();
            long availableBlocks = statfs.getFreeBlocks();

            freeSize = availableBlocks * blockSize / 1024L / 1024.0F;
            if (freeSize <= 0) {
                freeSize = 100f;
            }
        }catch (Exception e) {
            e.printStackTrace();
            freeSize = 100f;
        }catch (Error e){
            e.printStackTrace();
            freeSize = 100f;
        }
        return freeSize;
    }

}
