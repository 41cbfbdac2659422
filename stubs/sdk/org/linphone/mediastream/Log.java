/*
 * Stand-in for linphone's logger (linphone is not served here): to Android's log.
 */
package org.linphone.mediastream;

public class Log {
    public static void d(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o).append(' ');
        }
        android.util.Log.d("Linphone", sb.toString().trim());
    }
}
