/*
 * Downloads a file on its own thread into a "Games" directory on external storage, shows a
 * non-cancelable progress dialog, and reports the saved File through CallbackFinish. The
 * constructor builds and shows the dialog, so it runs on the UI thread. run then does the network
 * and disk work on the worker thread and posts progress and dismissal back through runOnUiThread.
 * Progress is measured in units of 1/1000 of the content length. On any exception the dialog is
 * dismissed and the original URL is handed to an ACTION_VIEW intent instead.
 */
package com.quamevio.gameboy.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.dalradex.gba.emulator.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ThreadDownloadFile extends Thread {

    private Activity activity;
    private String url;
    /**
     * Holds the last published progress value. The worker thread writes it, and the UI runnable
     * reads it.
     */
    private int progressNumber;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private CallbackFinish callback;
    private  String fileName;

    public ThreadDownloadFile(Activity activity, String url, String fileName, CallbackFinish callback) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With cancel disabled, Back cannot close the dialog; only the dismiss calls in
        // downloadFile close it.
        builder.setCancelable(false);
        View progressView = activity.getLayoutInflater().inflate(R.layout.download_file_progressbar, null);
        progressBar = (ProgressBar) progressView.findViewById(R.id.download_file_progress_progressbar);
        progressNumber = 0;
        builder.setView(progressView);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void run() {
        downloadFile(url, fileName);
    }

    private void publishProgress(int number) {
        // Only changed values from 1 to 1000 are posted, so a 2,048,000-byte file read in 2000
        // chunks posts at most 1000 updates. Negative values, which come from an unknown length of
        // -1, are dropped.
        if (number != progressNumber && number > 0 && number <= 1000) {
            progressNumber = number;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The runnable reads the field when it runs, so it may show a newer value
                        // than the one that posted it.
                        progressBar.setProgress(progressNumber);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void downloadFile(final String urlFile, String nameFile) {
        try {
            File pathToExternalStorage = Environment.getExternalStorageDirectory();
            File fileDirectory = new File(pathToExternalStorage.getAbsolutePath() + "/Games");
            fileDirectory.mkdirs();
            File file = new File(fileDirectory, nameFile);
            // Names that resolve outside the directory, such as "../x.gba", throw and take the
            // fallback path. The appended separator stops a sibling such as "Games2" from passing
            // the prefix test.
            if (!file.getCanonicalPath().startsWith(fileDirectory.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + nameFile);
            }
            if (file.exists()) {
                file.delete();
            }
            String location;

            // Direct ROM links are used as is; anything else is resolved through its redirect target
            if (urlFile.endsWith(".gba")) {
                location = urlFile;
            } else {
                HttpURLConnection con = (HttpURLConnection) new URL(urlFile).openConnection();
                con.setInstanceFollowRedirects(false);
                con.connect();
                location = con.getHeaderField("Location");
                con.disconnect();
            }
            URL url = new URL(location);
            // This connection only supplies the length; openStream below opens a second connection
            // for the body. getContentLength gives -1 when the server sends no length.
            URLConnection connection = url.openConnection();
            connection.connect();
            int lengthOfFile = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);
            OutputStream output = new FileOutputStream(file);
            byte data[] = new byte[1024];

            long total = 0;
            int count;

            while ((count = input.read(data)) != -1) {
                total += count;
                // total is a long, so the product does not overflow; 512,000 of 2,048,000 bytes
                // gives 1000*512000/2048000 = 250.
                int number = (int) (1000 * total / lengthOfFile);
                publishProgress(number);
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();

            // The dismissal is queued on the UI thread, while callback.success runs on this
            // download thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
            if (callback != null) {
                callback.success(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback opens the original urlFile, not the resolved location, in whatever app
            // handles ACTION_VIEW.
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(urlFile)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }
    }
    /**
     * success receives the saved file and is called on the download thread.
     */
    public interface CallbackFinish {
        void success(File file);
    }
}
