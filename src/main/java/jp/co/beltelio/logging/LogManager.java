/*
 * Lazily created singleton that owns a log directory and starts or stops one LogcatWriter thread
 * filtered on this process id. The directory lies on external storage when it is mounted,
 * otherwise under the app's internal files directory, is named after the app name string and is
 * created if absent. Later contexts passed to getInstance are ignored.
 */
package jp.co.beltelio.logging;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import jp.co.beltelio.activity.R;

/**
 **
 * A manager of logcat output written to the device.
 **
 **/

public class LogManager
{

    private static LogManager instance = null;

    /**
     * Static yet set by the constructor; it runs once, so the value stays fixed.
     */
    private static String logDirectory;

    private LogcatWriter logcatWriter = null;

    private int pid;

    private LogManager(Context context)
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getResources().getString(R.string.app_name);
        }
        else
        {
            logDirectory = context.getFilesDir().getAbsolutePath() + File.separator + context.getResources().getString(R.string.app_name);
        }

        File tmpFile = new File(logDirectory);
        if(!tmpFile.exists())
        {
            tmpFile.mkdirs();
        }

        pid = android.os.Process.myPid();
    }

    public static LogManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LogManager(context);
        }
        return instance;
    }



    public void startLogcat()
    {
        // stopLogcat clears the writer, so each start after a stop builds a new thread and a new
        // log file.
        if(logcatWriter == null)
        {
            logcatWriter = new LogcatWriter(this, String.valueOf(pid), logDirectory);
        }

        logcatWriter.start();
    }

    public void stopLogcat()
    {
        if(logcatWriter != null)
        {
            // Only sets a flag; the thread ends after its next line arrives or its stream closes.
            logcatWriter.requestStop();
            logcatWriter = null;
        }
    }
    
}
