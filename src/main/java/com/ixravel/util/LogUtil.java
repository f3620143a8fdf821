/*
 * Logging helpers. writeLog first echoes the message to standard output through logDebug, then
 * appends it with a timestamp and VERSION to log.log in the working directory. logError formats an
 * exception with its stack trace and hands the result to writeLog. Every timestamp comes from
 * dateFormat, in the America/Sao_Paulo zone.
 */
package com.ixravel.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class LogUtil {
    public static final boolean DEBUG = true;
    public static final String VERSION = "0.0.0";

    private static final String lineSeparator = System.getProperty("line.separator");

    public static void writeLog(String err)
    {
        try {

            logDebug(err);

            TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
            // Setting the default time zone changes it for the whole JVM, not just this call.
            // logDebug and dateFormat do the same.
            TimeZone.setDefault(tz);
            Calendar cal = Calendar.getInstance(tz);
            Date now = cal.getTime();

            SimpleDateFormat format = dateFormat();
            String out = format.format(now);

            // Opens the file in append mode and creates it if it is absent. Failures are caught
            // below and printed, not thrown to the caller.
            FileWriter fw = new FileWriter("log.log", true);
            BufferedWriter outLog = new BufferedWriter(fw);

            // Each entry starts with a line separator. The message follows "(v0.0.0)" directly,
            // with no space between them.
            outLog.write(lineSeparator + "(" + out + ") (v" + VERSION + ")" + err);
            outLog.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null, "" and "   " count as blank, while " a " does not.
     */
    public static boolean isBlank(String s){
        if (s == null) return true;
        else if (s.trim().length() < 1) return true;
        else return false;
    }

    /**
     * The stack trace goes out twice: into log.log through writeLog, and to standard error by the
     * last line.
     */
    public static void logError(Exception e, String err)
    {
        StringWriter sw = new StringWriter();
        final String message = e.getMessage();
        e.printStackTrace(new PrintWriter(sw));
        final String exceptionAsString = sw.toString();
        writeLog("ERROR: " + err + " / e: " + message + lineSeparator + exceptionAsString);
        e.printStackTrace();
    }

    /**
     * DEBUG is the constant true, so every call prints to standard output.
     */
    public static void logDebug(String err)
    {
        if (DEBUG)
        {
            TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
            TimeZone.setDefault(tz);
            Calendar cal = Calendar.getInstance(tz);
            SimpleDateFormat format = dateFormat();
            System.out.println(format.format(cal.getTime()) + ": " + err);
        }
    }

    public static SimpleDateFormat dateFormat()
    {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
        TimeZone.setDefault(tz);
        format.setTimeZone(tz);

        return format;
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and every non-ASCII
     * character is then removed, so "ação" becomes "acao". A null argument throws.
     */
    public static String removeAccents(String the_string) {
        return Normalizer.normalize(the_string, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }
}
