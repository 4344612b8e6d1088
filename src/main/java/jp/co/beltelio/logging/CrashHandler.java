/*
 * Singleton that, once init has run, replaces the process-wide default uncaught-exception handler
 * and also serves code that catches exceptions itself. Both entry points go to handleCrash, which
 * prints app and device details plus the stack trace to standard output, then runs the
 * LogManager's logcat writer for two seconds on the calling thread. An uncaught exception ends the
 * app through MyApplication.exitApp when a previous default handler existed; a caught one returns
 * to its caller. init has to run before any exception reaches handleCrash, since logManager is
 * assigned only there.
 */
package jp.co.beltelio.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import jp.co.beltelio.activity.MyApplication;
import jp.co.beltelio.activity.R;

/**
 **
 * A handler to log information when an uncaught exception happened.
 **
 **/

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private LogManager logManager = null;
    /**
     * Makes init idempotent: a second call would otherwise save this handler as its own previous
     * handler.
     */
    private boolean initialized = false;

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        return INSTANCE;
    }

    private void printCrashInfo(Throwable ex)
    {
        PackageInfo packageInfo;
        // Reaches the context through the top activity, so MyApplication must hold an activity
        // when this runs.
        Context myApplicationContext = MyApplication.getInstance().getTopActivity().getApplicationContext();
        PackageManager pm = myApplicationContext.getPackageManager();

        System.out.println("******************** Basic Information ********************");
        try
        {
            // A failed package lookup only prints its trace; the OS and device lines below are
            // still written.
            packageInfo = pm.getPackageInfo(myApplicationContext.getPackageName(), 0);
            System.out.println("  App Name: " + myApplicationContext.getString(R.string.app_name));
            System.out.println("  App versionCode: " + packageInfo.versionCode);
            System.out.println("  App VersionName: " + packageInfo.versionName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("  OS Version: " + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        System.out.println("  Vendor: " + Build.MANUFACTURER);
        System.out.println("  Model: " + Build.MODEL);

        System.out.println("******************** Crash Information ********************");
        ex.printStackTrace();
        System.out.println("********************        End        ********************");

    }

    /**
     ** Handle crash information when uncaughtException happened.
     *
     * @param ex Throwable
     */

    private void handleCrash(Thread thread, Throwable ex, boolean uncaught)
    {
        try
        {
            // Write information about the error to the log
            printCrashInfo(ex);
            // Starts the writer thread; the sleep then gives it time to copy log output to a file
            // before stopLogcat asks it to stop.
            logManager.startLogcat();
            Thread.sleep(2000);	// Allow time to write out log
            logManager.stopLogcat();
            Log.e("CrashHandler","try");

        }
        catch (InterruptedException e)
        {
            // Only the sleep throws this, so stopLogcat is skipped after an interrupt.
            e.printStackTrace();
            Log.e("CrashHandler","catch");
        }

        // The previous handler is only tested here, never called. For an uncaught exception, a
        // non-null handler leads to exitApp; a caught one leaves the app running.
        if(uncaught && defaultHandler != null)
        {
            Log.e("CrashHandler","!=null");
            MyApplication.getInstance().exitApp();
        }
    }



    public void init(Context context)
    {
        if(!this.initialized)
        {
            this.context = context;
            this.initialized = true;
            logManager = LogManager.getInstance(context);
            // The previous handler is saved before this one replaces it, and later only its
            // presence is checked.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }


    /**
     ** Handle crash information when caught an exception.
     *
     * @param ex Throwable
     */

    public void handleCaughtException(Thread thread, Throwable ex)
    {
        Log.e("fn=", "caughtException");
            // false keeps the app running after the log is written.
            handleCrash(thread, ex, false);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        Log.e("fn=","uncaughtException");
            // Runs on the thread that threw, which the sleep in handleCrash blocks for two
            // seconds.
            handleCrash(thread, ex, true);
    }

}
