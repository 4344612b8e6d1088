/*
 * Thread that runs a logcat command and copies matching lines into a timestamped file. The
 * constructor opens the file in the given directory and builds the command; run starts the process
 * and writes each nonempty line containing the filter text until requestStop clears the running
 * flag or the stream ends. It then destroys the process and closes the reader and the file.
 * LogManager passes the process id as the filter.
 */
package jp.co.beltelio.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A thread to write logcat log to devices.
 * 
 * 
 */
class LogcatWriter extends Thread
{
    final LogManager manager;

    private FileOutputStream output = null;
    private BufferedReader reader = null;
    private Process process;
    private String filter;
    /**
     * volatile so a stop requested from another thread is seen by this thread's read loop.
     */
    private volatile boolean running;
    String command = null;

    /**
     * Filter: *:e - Error, *:w - Warning, *:i - Information, *:d - Debug
     * 
     * @param directory directory where log files should be created
     */
    public LogcatWriter(LogManager manager, String filter,String directory)
    {
        super();
        this.manager = manager;
        this.running = true;
        this.filter = filter;

        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // The file is named "LJ3_" plus the creation time in the pattern yyyy_MM_dd_HH_mm_ss;
            // if it cannot be opened, output stays null and run reads lines but writes none.
            output = new FileOutputStream(new File( directory, "LJ3_" + sdf.format(new Date(System.currentTimeMillis())) + ".log"));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        command = "logcat -v time *:e *:w *:i *:d | grep \"(" + filter + ")\"";

    }

    /**
     * Asks the thread to stop reading logcat output.
     */
    public void requestStop()
    {
        this.running = false;
    }


    @Override
    public void run()
    {
        try
        {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 4096);

            String line;
            // readLine blocks, so a stop request takes effect only when the next line arrives or
            // the stream ends.
            while (running && (line = reader.readLine()) != null)
            {
                if (line.length() == 0)
                {
                    continue;
                }

                // Keeps lines that contain the filter text anywhere, so filter "1234" also keeps
                // lines mentioning "12345".
                if (output != null && line.contains(filter))
                {
                    output.write((line + "\n").getBytes());
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Cleanup runs after both a normal end and an IOException, releasing the process
            // before the reader and the file.
            if (process != null)
            {
                process.destroy();
                process = null;
            }
            if (reader != null)
            {
                try
                {
                    reader.close();
                    reader = null;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (output != null)
            {
                try
                {
                    output.close();
                    output = null;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
