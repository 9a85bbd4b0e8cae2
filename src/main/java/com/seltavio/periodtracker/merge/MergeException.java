/*
 * Describes a failed backup or restore step with two strings fixed at construction: a step name
 * and a reason. The IOException constructor derives the reason by searching the exception's
 * message for errno names and their usual texts, and it keeps the exception as the cause.
 */
package com.seltavio.periodtracker.merge;

import java.io.IOException;

/**
 * A failed backup or restore step. type names the step ("backup" or "restore"); reason is the text
 * callers compare, such as "need update app", "wrong file format", "Error No Space",
 * "Error Read Only" or "Error No Such File". errorType and errorMessage hold the same text.
 */
public class MergeException extends Exception {
    public final String type;
    public final String reason;
    public final String errorType;
    public final String errorMessage;

    public MergeException(String type, String reason) {
        super(type + ": " + reason);
        this.type = type;
        this.reason = reason;
        this.errorType = reason;
        this.errorMessage = reason;
    }

    /**
     * The reason is read from the errno name or text in the exception message, as BackupHelper
     * does for its restore codes. Any other failure is "Error Unknown".
     */
    public MergeException(String type, IOException e) {
        this(type, reasonOf(e));
        initCause(e);
    }

    private static String reasonOf(IOException e) {
        // Concatenating with "" turns a null message into the text "null", so contains never
        // throws, and such an exception falls through to "Error Unknown".
        String error = "" + e.getMessage();
        // The checks run in order, so a message naming both EACCES and ENOSPC gives "Error Read
        // Only"; permission errors share that reason with a read-only file system.
        if (error.contains("EROFS") || error.contains("Read-only")
                || error.contains("EACCES") || error.contains("Permission denied")) {
            return "Error Read Only";
        }
        if (error.contains("ENOSPC") || error.contains("No space left")) {
            return "Error No Space";
        }
        if (error.contains("ENOENT") || error.contains("No such file or directory")) {
            return "Error No Such File";
        }
        return "Error Unknown";
    }
}
