/*
 * Appends human-readable action lines to a log file named track.log, obtained through the
 * inherited getFile, from one shared instance. Each public log method formats its event into a
 * sentence and hands it to writeLog. writeLog adds a three-digit running number, the current
 * screen name and the inherited suffix, and inserts the inherited header only when it differs from
 * the one last written. The line counter, the last header and the screen name are held in the
 * instance, so they carry across calls for as long as that instance lives.
 */
package com.seltavio.periodtracker.analytics;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TrackLogger extends BaseLogger {

    /**
     * Running count used by nextLinePrefix; it starts at zero for each new instance and is not
     * read back from the file, so numbering restarts with the instance.
     */
    private int lineCounter = 0;
    /**
     * Header last written by this instance; the empty string means none yet, so the first writeLog
     * always emits a header.
     */
    private String lastHeader = "";
    private static TrackLogger mInstance;
    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot
     * create two instances with separate counters and header state.
     */
    public static synchronized TrackLogger getInstance() {
        if (mInstance == null) {
            mInstance = new TrackLogger();
        }
        return mInstance;
    }

    private TrackLogger() {}

    /**
     * Increments the counter and zero-pads it to three digits followed by a space: 7 gives "007 ",
     * 42 gives "042 ", and from 100 on the number is used as is, so 1234 gives "1234 ".
     */
    private String nextLinePrefix() {
        lineCounter ++;
        if (lineCounter < 10) {
            return "00" + lineCounter + " ";
        } else if (lineCounter < 100) {
            return "0" + lineCounter + " ";
        } else {
            return lineCounter + " ";
        }
    }

    public void logAddPeriod(Context context, long start, long end) {
        String line;
        // An end of 0 is treated as an open period, so only the start date is logged.
        if (end == 0) {
            line = String.format("Add Period start %s", PeriodPrefs.dateUtils.formatDate(start));
        } else {
            line = String.format("Add Period start %s end %s", PeriodPrefs.dateUtils.formatDate(start),
                    PeriodPrefs.dateUtils.formatDate(end));
        }
        writeLog(context, line);
    }

    public void logUpdatePeriod(Context context, long oldStart, long oldEnd, long newStart, long newEnd) {
        // Both end dates are formatted even when zero, unlike logAddPeriod.
        String line = String.format("Update Period start %s end %s --> start %s end %s",
                PeriodPrefs.dateUtils.formatDate(oldStart), PeriodPrefs.dateUtils.formatDate(oldEnd),
                PeriodPrefs.dateUtils.formatDate(newStart), PeriodPrefs.dateUtils.formatDate(newEnd));

        writeLog(context, line);
    }

    public void logDeletePeriod(Context context, long start) {
        String line = String.format("Delete Period start %s", PeriodPrefs.dateUtils.formatDate(start));
        writeLog(context, line);
    }

    public void logReplacePeriod(Context context, long oldStart, long oldEnd, long newStart, long newEnd) {
        String line = String.format("Replace Period start %s end %s --> start %s end %s",
                PeriodPrefs.dateUtils.formatDate(oldStart), PeriodPrefs.dateUtils.formatDate(oldEnd),
                PeriodPrefs.dateUtils.formatDate(newStart), PeriodPrefs.dateUtils.formatDate(newEnd));
        writeLog(context, line);
    }

    /**
     * Appends the averaging mode to the length; for example 5, true, 2 yields "Set period length 5
     * average ON 6 months". Codes 0, 3, 2 and 1 map to 1 month, 3 months, 6 months and smart
     * prediction, and any other code adds nothing after the number.
     */
    public void logPeriodLength(Context context, int periodLength, boolean isAutoUpdate, int period) {
        StringBuffer buff = new StringBuffer();
        buff.append(periodLength);

        if (isAutoUpdate) {
            switch (period) {
                case 0:
                    buff.append(" average ON 1 month");
                    break;
                case 3:
                    buff.append(" average ON 3 months");
                    break;
                case 2:
                    buff.append(" average ON 6 months");
                    break;
                case 1:
                    buff.append(" average ON smart prediction");
                    break;
            }

        } else {
            buff.append(" average OFF");
        }

        String line = String.format("Set period length %s", buff.toString());

        writeLog(context, line);
    }

    public void logCycleLength(Context context, int cycleLength, boolean isAutoUpdate, boolean ignoreIrregularPeriod, int period) {
        StringBuffer buff = new StringBuffer();
        buff.append(cycleLength);
        if (isAutoUpdate) {
            switch (period) {
                case 0:
                    buff.append(" average ON 1 month");
                    break;
                case 3:
                    buff.append(" average ON 3 months");
                    break;
                case 2:
                    buff.append(" average ON 6 months");
                    break;
                case 1:
                    buff.append(" average ON smart prediction");
                    break;
            }

            // The irregular-period setting is only recorded when averaging is on; with averaging
            // off the line ends at "average OFF".
            if (ignoreIrregularPeriod) {
                buff.append(" ignore irregular ON");
            } else {
                buff.append(" ignore irregular OFF");
            }

        } else {
            buff.append(" average OFF");
        }

        String line = String.format("Set cycle length %s", buff.toString());

        writeLog(context, line);
    }

    public void logOvulationLength(Context context, int ovulation, boolean isAutoUpdate, int autoUpdatePeriod) {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ovulation);
        if (isAutoUpdate) {
            // Only codes 0 and 1 are known here, and 1 means 3 months, unlike the period and cycle
            // methods where 1 means smart prediction.
            switch (autoUpdatePeriod) {
                case 0:
                    stringBuffer.append(" average ON 1 month");
                    break;
                case 1:
                    stringBuffer.append(" average ON 3 month");
                    break;
            }
        } else {
            stringBuffer.append(" average OFF");
        }

        String line = String.format("set ovulation length %s", stringBuffer.toString());
        writeLog(context, line);
    }

    public void logUndo(Context context) {
        writeLog(context, "Undo");
    }

    public void logErrorCode(Context context, String code) {
        writeLog(context, String.format("Error Code %s", code));
    }

    private String screen = "";

    /**
     * Stores the screen name that writeLog puts in front of this and every later message until the
     * next call, then writes a fixed marker line; no separator is placed between the screen name
     * and the message text.
     */
    public void enterScreen(Context context, String screen) {
        this.screen = screen;
        writeLog(context, "进入");
    }

    public String getScreen() {
        return screen;
    }

    private File getLogFile(Context context) {
        return getFile(context, "track.log");
    }

    public void log(Context context, String log) {
        writeLog(context, log);
    }

    /**
     * Synchronized so concurrent writers cannot interleave bytes or race on the counter and header
     * state. Each message starts with CRLF, which separates it from whatever precedes it in the
     * file. Any exception is printed and swallowed, so logging never throws to the caller.
     */
    public synchronized void writeLog(Context context, String log){
        FileOutputStream os = null;
        try {
            File file = getLogFile(context);

            String header = getLastHeader();
            String msg;
            // The header is written when none has been written yet or when getLastHeader now
            // returns a different value; otherwise only the numbered line is added.
            if (lastHeader.equals("")) {
                msg = "\r\n" + header + "\r\n" + nextLinePrefix() + screen + log + "  " + getLogSuffix();
                lastHeader = header;
            } else {
                if (!lastHeader.equals(header)) {
                    msg = "\r\n" + header + "\r\n" + nextLinePrefix() + screen + log + "  " + getLogSuffix();
                    lastHeader = header;
                } else {
                    msg = "\r\n" + nextLinePrefix() + screen + log + "  " + getLogSuffix();
                }
            }

            // Opened in append mode so earlier entries are kept; getBytes uses the platform
            // default charset.
            os = new FileOutputStream(file, true);
            os.write(msg.getBytes());
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flush and close run even when writing failed, as long as the stream was opened.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

}
