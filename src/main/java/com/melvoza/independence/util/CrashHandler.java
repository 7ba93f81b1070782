/*
 * Handles uncaught exceptions. It builds a report of device information, the exception message and
 * the full stack trace, logs it, and writes it to a timestamped file under the app's external
 * "crash" directory. It then either ends the process itself or forwards the exception to the
 * handler that was the default when this object was built.
 */
package com.melvoza.independence.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.teldezo.dlrbase.ActivityLifecycleCallbackImp;
import com.teldezo.dlrbase.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context mContext;
    private Thread.UncaughtExceptionHandler mExceptionHandler;

    public CrashHandler(Context context) {
        // The application context is kept so the handler does not hold an Activity alive.
        mContext = context.getApplicationContext();
        // The previous default is captured at construction. This object must therefore be created
        // before it is installed as the default, or it would capture and call itself.
        mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveToLocal(e);

        // With no counted activities, or no earlier handler, the process kills itself; otherwise
        // the earlier handler decides what happens.
        if (ActivityLifecycleCallbackImp.activityCount == 0 || mExceptionHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }else{
            mExceptionHandler.uncaughtException(t,e);
        }
    }

    private void saveToLocal(Throwable e) {
        // Without mounted external storage, the method returns before the report is built or
        // logged.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return;
        }

        // The name has one-second resolution. Two crashes in the same second share a file, and the
        // later one overwrites it, because the stream opens with append false.
        String fileName = "crash_" + parseTime("yyyyMMdd_HHmmss");

        StringBuilder sb = new StringBuilder();
        sb.append("Date:").append(parseTime("yyyy-MM-dd HH:mm:ss")).append("\n");
        sb.append("--------------------System Infomation--------------------").append("\n");
        sb.append("AppPkgName:").append("com.melvoza.independence").append("\n");
        sb.append("VersionCode:").append(2030808).append("\n");
        sb.append("VersionName:").append("3.8.8").append("\n");
        sb.append("Debug:").append(false).append("\n");
        sb.append("Brand:").append(String.valueOf(Build.BRAND)).append("\n");
        sb.append("Model:").append(String.valueOf(Build.MODEL)).append("\n");
        sb.append("Product:").append(String.valueOf(Build.PRODUCT)).append("\n");
        sb.append("VersionRelease:").append(String.valueOf(Build.VERSION.RELEASE)).append("\n");
        sb.append("VersionSdk:").append(String.valueOf(Build.VERSION.SDK_INT)).append("\n");
        sb.append("\n");
        sb.append("--------------------Exception--------------------").append("\n");
        sb.append("Exception message:").append(e.getMessage()).append("\n");
        sb.append("\n");
        sb.append("Exception StackTrace:").append(obtainExceptionInfo(e)).append("\n");

        LogUtil.e("xxx",sb.toString());
        File file = new File(mContext.getExternalFilesDir("crash").getPath(), fileName);

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
            }
        }

        BufferedWriter bw = null;
        // Write failures are swallowed so that uncaughtException still goes on to kill or forward.
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file,false)));
            bw.write(sb.toString());
        } catch (Exception e1) {
        } finally {
            if (bw != null) {
                try {
                    bw.flush();
                    bw.close();
                } catch (IOException e1) {
                }

            }
        }
    }

    private String parseTime(String pattern) {
        // Locale.CHINA fixes the date formatting regardless of the device locale.
        SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.CHINA);
        return parser.format(new Date(System.currentTimeMillis()));
    }

    /**
     * printStackTrace writes the trace with its cause chain into the StringWriter, which is then
     * returned as text.
     */
    private String obtainExceptionInfo(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();

        return stringWriter.toString();
    }

}
