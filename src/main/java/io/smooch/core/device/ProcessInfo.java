/*
 * Returns the current process's name read from /proc/<pid>/cmdline; a failure to open or read the
 * file propagates as IOException.
 */
package io.smooch.core.device;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ProcessInfo {

    public static String getProcessName() throws IOException {
        BufferedReader cmdlineReader = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char, so the bytes pass through unchanged.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder processNameBuffer = new StringBuilder();
            int c;
            // Stops at the first NUL byte (0) or at end of stream (-1), keeping only the first
            // argument, e.g. "app\0arg" gives "app".
            while ((c = cmdlineReader.read()) > 0) {
                processNameBuffer.append((char) c);
            }
            return processNameBuffer.toString();
        } finally {
            if (cmdlineReader != null) {
                cmdlineReader.close();
            }
        }
    }

}
