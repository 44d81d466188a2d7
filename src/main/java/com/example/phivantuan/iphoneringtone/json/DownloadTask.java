package com.example.phivantuan.iphoneringtone.json;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.util.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads the URL in sUrl[0] to myRingtonFolder/<folderName>/<filename><extension> on external
 * storage and shows a progress dialog meanwhile. The result is that file, fetched or already
 * present; after a failed request it is not there. It is null only when cancelled during the
 * transfer.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {
    private Context context;
    private boolean isDownloading;
    private boolean setWallpaper;
    private String filename;
    private String folderName;
    private String extension;
    private ProgressDialog progress;

    public DownloadTask(Context context, String filename, String extension, String folderName, boolean setWallpaper) {
        this.context = context;
        this.filename = filename;
        this.folderName = folderName;
        this.extension = extension;
        isDownloading = true;
        this.setWallpaper=setWallpaper;
    }

    @Override
    protected File doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        // For example, filename "123" with extension ".png" gives
        // ".../myRingtonFolder/<folderName>/123.png".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/myRingtonFolder/"+folderName+"//", filename+extension);
        Log.e("path",file.getAbsolutePath());
        // An existing file is returned without contacting the server. isDownloading is cleared so
        // onPostExecute shows no success toast.
        if (file.exists()) {
            isDownloading = false;
            return file;
        }
        isDownloading = true;

        try {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 reply writes nothing, so the file is not there.
                return file;
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            int index = 0;

            // Reads in 1024-byte chunks. Cancelling closes the input, removes the part written and
            // returns null, so onPostExecute is not called for a cancelled task.
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    input.close();
                    file.delete();
                    return null;
                }
                total += count;
                index++;
                // publishing the progress....
                if (fileLength > 0 && index % 3 == 0) // only if total length is known
                {
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // The part written is removed, so onPostExecute finds no file and reports the failure.
            file.delete();
            return file;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // progress is created in onPreExecute, which always runs before this method on the UI
        // thread.
        progress.setProgress(100);
        progress.dismiss();
        // A failed download left no file, so nothing is scanned or set.
        if (!file.exists()) {
            Toast.makeText(context, context.getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDownloading) {
            Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
        } else if (extension.equals(".png")) {
            Toast.makeText(context, "File exists", Toast.LENGTH_SHORT).show();
        }
        addToGalleryAndNotify(context,file);
        if(setWallpaper)
        setWall(file.getAbsolutePath());
        super.onPostExecute(file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        progress.setMessage("Downloading...");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setMax(100);
        progress.setProgress(0);
        progress.show();
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
        progress.setProgress(integers[0]);
    }




    /**
     * requests the system to scan the new file
     * */
    public static void addToGalleryAndNotify(Context context, File file) {
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * The argument is a local file path. If more than one activity handles ATTACH_DATA, a chooser
     * is shown. With one or none, API 19 and up opens the system crop-and-set screen, and older
     * versions do nothing. Failures are only logged.
     */
    public void setWall(String url) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(OnClick.getImageContentUri(context, new File(url)), "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list != null) {
                if (list.size() > 1) {
                    context.startActivity(Intent.createChooser(intent, "Set as:"));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent cropIntent = wallpaperManager.getCropAndSetWallpaperIntent(OnClick.getImageContentUri(context, new File(url)));
                        context.startActivity(cropIntent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
