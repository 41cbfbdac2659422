/*
 * Installs itself as the default uncaught-exception handler and remembers the handler it replaced.
 * When a thread dies, it writes the time, the package name and the stack trace to a file under the
 * app's private files folder, then passes the exception on. init must run before any crash,
 * because uncaughtException uses the context that init stores.
 */
package simi.android.microsixcall.Utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records an uncaught exception in files/weisix/CrashLog/crash&lt;time&gt;.trace, then hands it to
 * the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String PATH = "weisix/CrashLog/";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;
    private Context context;
    private String packageName;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        // The check keeps a second init from storing this handler as its own previous one, which
        // would make it call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), PATH);
        dir.mkdirs();
        // The same time string heads the file and is part of its name, so the name contains spaces
        // and colons.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash" + time + ".trace")));
            pw.println(time);
            pw.println(packageName);
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            // A failed write is only logged, and the exception is still handed on below.
            Log.e("CrashHandler", "dump crash info failed");
        }
        // With no earlier handler, nothing else is called after the file is written.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
