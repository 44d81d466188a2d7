/*
 * Handles taps and the search key on the ringtone and wallpaper screens: saving or setting a
 * wallpaper, setting a song as ringtone, notification, alarm or contact tone, and sharing or
 * rating the app. Each constructor fills only the fields its screen uses, so an instance must come
 * from the constructor that matches the views it is attached to. Tone requests go from onClick
 * through openDialog to setTone, or straight to setContact. Both take the audio file from getFile,
 * which copies a bundled raw resource or downloads an online song and, once that download ends,
 * calls the setter again. Files live under myRingtonFolder on external storage.
 */
package com.example.phivantuan.iphoneringtone.util;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.fragment.wallpaper.FragmentWallPaper;
import com.example.phivantuan.iphoneringtone.json.DownloadTask;
import com.example.phivantuan.iphoneringtone.model.Songs;
import com.example.phivantuan.iphoneringtone.screen.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class OnClick implements View.OnClickListener, TextView.OnEditorActionListener {
    private Context context;
    private Songs songs;
    private String url;
    private int category;
    private  String nameFile;
    private EditText editText;
    private FragmentWallPaper fragmentWallPaper;
    /**
     * Any type other than the three tone types sends openDialog to its image branch, and 1000 is
     * the value used for that. It is static, so every instance shares it.
     */
    private static int typeDownload = 1000;

    /**
     * Wallpaper constructor: nameFile names the saved .png and url is where the image is fetched
     * from. The url is logged.
     */
    public OnClick(Context context, String nameFile, String url) {
        this.context = context;
        this.nameFile = nameFile;
        this.url = url;
        Log.e("url", url);
    }

    /**
     * Search box constructor. Context stays null here, so only onEditorAction works with an
     * instance built this way.
     */
    public OnClick(EditText editText, FragmentWallPaper fragmentWallPaper) {
        this.editText = editText;
        this.fragmentWallPaper = fragmentWallPaper;
    }

    /**
     * Song constructor. Category 4 marks a song that getFile downloads from songs.getLink(); any
     * other value marks a bundled raw resource named by songs.getName().
     */
    public OnClick(Songs songs, Context c, int category) {
        this.songs = songs;
        this.context = c;
        this.category = category;
    }

    /**
     * Context-only constructor, which is enough for shareApp and rateApp.
     */
    public OnClick(Context context) {
        this.context = context;
    }

    /**
     * Shows a confirmation dialog before acting. For the three tone types the message names
     * showName and the tone kind, and confirming calls setTone with filename and showName. For any
     * other type the message is the download_photo string, and confirming downloads from the url
     * field into WallPaper as nameFile.png; the filename and showName arguments are not used in
     * that case.
     */
    private void openDialog(final int type, final String filename, final String showName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (type == RingtoneManager.TYPE_NOTIFICATION || type == RingtoneManager.TYPE_ALARM || type == RingtoneManager.TYPE_RINGTONE)
            builder.setMessage("Do you want to set " + showName + " to " + getTypeSet(type) + " ?");
        else
            builder.setMessage(context.getResources().getString(R.string.download_photo));

        // The positive button is labelled No and only closes the dialog; the action sits on the
        // negative button, labelled Yes.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (type == RingtoneManager.TYPE_NOTIFICATION || type == RingtoneManager.TYPE_ALARM || type == RingtoneManager.TYPE_RINGTONE) {
                    setTone(type, filename, showName);
                } else {
                    if (Utils.isNetworkConnected(context)) {
                        // The download runs in the background; the scan broadcast below is sent
                        // once it is done.
                        new DownloadTask(context, nameFile, ".png", "WallPaper", false) {
                            @Override
                            protected void onPostExecute(File file) {
                                super.onPostExecute(file);
                                // Asking the media scanner to scan the saved file makes the image
                                // appear in galleries.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(file));
                                context.sendBroadcast(intent);
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    } else {
                        // Without a network nothing is downloaded, and only this toast is shown.
                        Toast.makeText(context, "Please check your connect internet and try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        File file = null;
        switch (v.getId()) {
            // Both download views behave the same way: they open the confirmation dialog with the
            // non-tone type and pass url as its showName.
            case R.id.imgDownload:
                openDialog(typeDownload, nameFile, url);
                loadAd();
                break;
            case R.id.txtSave:
                openDialog(typeDownload, nameFile, url);
                loadAd();
                break;

            case R.id.txtSet:
                // Reuses a copy saved earlier under myRingtonFolder/WallPaper. Only when it is
                // absent is the image fetched again.
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/WallPaper/" + nameFile + ".png");
                if (file.exists()) {
                    setWall(file.getAbsolutePath());
                    loadAd();
                } else {
                    // No callback is attached here, so whatever happens after the download,
                    // including the effect of the true flag, is up to DownloadTask.
                    new DownloadTask(context, nameFile, ".png", "WallPaper", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    loadAd();
                }
                break;
            // Same cached-file check and download as txtSet.
            case R.id.imgSetWallpaper:
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/WallPaper/" + nameFile + ".png");
                if (file.exists()) {
                    setWall(file.getAbsolutePath());
                    loadAd();
                } else {
                    new DownloadTask(context, nameFile, ".png", "WallPaper", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    loadAd();
                }
                break;
            // Each tone view goes through the confirmation dialog with the matching
            // RingtoneManager type.
            case R.id.vNotification:
                openDialog(RingtoneManager.TYPE_NOTIFICATION, songs.getName(), songs.getShowName());
                break;
            case R.id.vRingTone:
                openDialog(RingtoneManager.TYPE_RINGTONE, songs.getName(), songs.getShowName());
                break;
            case R.id.vContact:
                // Without contact permission the permission is requested and nothing is set, so
                // the user has to tap again once it is granted. The value 100 marks a contact
                // request in getFile and setContact.
                if (MainActivity.checkContactPermission(context)) {
                    setContact(songs.getName(), songs.getShowName(), 100);
                } else {
                    Utils.requestContactPermission(context);
                    break;
                }
                break;
            case R.id.vAlarm:
                openDialog(RingtoneManager.TYPE_ALARM, songs.getName(), songs.getShowName());
                break;
        }
    }

    /**
     * Opens the system attach-data flow for the image at path, using the MediaStore URI from
     * getImageContentUri. When more than one activity accepts the intent, a chooser titled Set as
     * is shown. With one or none, WallpaperManager's crop-and-set intent is started instead; that
     * intent exists only from KitKat on, so older versions do nothing. Any failure, including a
     * missing MediaStore URI, is only printed.
     */
    @SuppressWarnings("deprecation")
    private void setWall(String path) {
        WallpaperManager instance = WallpaperManager.getInstance(context);
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(getImageContentUri(context, new File(path)), "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null) {
                if (resolveInfos.size() > 1) {
                    context.startActivity(Intent.createChooser(intent, "Set as:"));
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        return;
                    }
                    context.startActivity(instance.getCropAndSetWallpaperIntent(getImageContentUri(context, new File(path))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds or creates the MediaStore image row for imageFile. If a row's DATA column equals the
     * absolute path, the result is the images URI with that row's _ID appended, so id 42 gives a
     * URI ending in /media/42. With no such row, an existing file is inserted with only its path
     * and the new row's URI is returned; a missing file gives null. The cursor is closed on both
     * branches.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * type is a RingtoneManager type (1, 2 or 4). If the file cannot be produced, nothing is set
     * and no message is shown. An online song not saved yet is set once its download is done.
     */
    private void setTone(int type, String name, String strName) {
        // From Marshmallow on, changing a default tone needs the write-settings grant. Without it,
        // the settings dialog is offered and this request ends, so the user must ask again after
        // granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                openPermission();
                return;
            }
        }
        File target = getFile(type, name, strName);
        if (target != null && target.exists()) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            try {
                // The row is flagged as ringtone, notification and alarm all at once, whichever
                // type is being set.
                contentValues.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
                contentValues.put(MediaStore.MediaColumns.TITLE, name);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                contentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(target.getAbsolutePath());
                // Any existing row for this path is deleted first, so the insert always makes a
                // fresh row and repeated sets leave no duplicates.
                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{target.getAbsolutePath()});
                Uri newUri = contentResolver.insert(uri, contentValues);
                // Only the default for the given type changes; the other two keep theirs.
                RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
                loadAd();
                Toast.makeText(context, "Set " + strName + " to " + getTypeSet(type) + " successful", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any exception from the MediaStore or RingtoneManager calls is reported only by
                // this toast. If it came before the default was set, the default is unchanged.
                Toast.makeText(context, "Sound not found !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Answers with myRingtonFolder/Audio/<name>.mp3, creating the folder if needed. That file does
     * not exist when a copy fails or when an online song can't be downloaded, so callers have to
     * check exists(). When it starts an online song's download it answers null, because the task
     * writes that file as it goes. Once the download has saved it, the request of that type is
     * made again (100 to setContact, the others to setTone).
     */
    private File getFile(final int type, final String name, final String strName) {
        // Makes sure the Audio folder exists, so that both the copy and the download can write
        // there.
        File dirSDCard = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!dirSDCard.exists()) {
            dirSDCard.mkdirs();
        }
        // The file is name plus .mp3, so a song is cached under the same name whether it was
        // copied or downloaded, and a later request finds it.
        File mySongFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/", name + ".mp3");
        ContentResolver resolver = context.getContentResolver();
        AssetFileDescriptor f = null;
        FileInputStream is = null;
        FileOutputStream os = null;
        // Copy buffer of 1024 bytes; read holds the count returned by each read, which is -1 at
        // the end of the stream.
        byte[] buffer = new byte[1024];
        int read = 0;
        // Category 4 songs come from songs.getLink(). All others are bundled raw resources.
        if (category == 4) {
            // Online songs are downloaded unless already cached
            if (mySongFile.exists())
                return mySongFile;
            else {
                // With no network only a toast is shown, and the method falls through to return a
                // file that does not exist, so the caller sets nothing.
                if (Utils.isNetworkConnected(context)) {
                    // The download runs in the background and makes the request again once the
                    // file is saved.
                    new DownloadTask(context, name, ".mp3", "Audio", false) {
                        @Override
                        protected void onPostExecute(File file) {
                            super.onPostExecute(file);
                            // A download that produced no file ends here silently. Type 100 goes
                            // back to setContact and any other type to setTone, and on that second
                            // pass getFile returns the cached copy at once.
                            if (file.exists()) {
                                if (type == 100)
                                    setContact(name, strName, type);
                                else
                                    setTone(type, name, strName);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, songs.getLink());
                    return null;
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Bundled songs are copied out of the raw resources
            try {
                // Opens the raw resource named after the song through an android.resource URI for
                // this package.
                f = resolver.openAssetFileDescriptor(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + name), "r");
            } catch (FileNotFoundException e) {
                // No such raw resource: there is nothing to copy.
                return mySongFile;
            }
            try {
                is = f.createInputStream();
                os = new FileOutputStream(mySongFile);
                // Copies in 1024-byte chunks; a 2500-byte song takes three writes of 1024, 1024
                // and 452 bytes.
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
                // Closing the stream closes the resource's descriptor too.
                is.close();
                return mySongFile;
            } catch (IOException e) {
                // A failed copy leaves no file, so nothing is set from it.
                mySongFile.delete();
            }
        }
        // Reached after a failed copy or when there is no network; in both cases the returned file
        // does not exist.
        return mySongFile;
    }

    /**
     * The body is empty, so each call to it has no effect.
     */
    private void loadAd() {
    }

    /**
     * Registers the song file in MediaStore and, for type 100, lets the user pick a contact for
     * it. The display name is stored in Utils.showName first. An existing row for the same path is
     * updated and reused by its id; otherwise a new row is inserted. The row's title is strName
     * and its artist is the app name.
     */
    private void setContact(String name, String strName, int type) {
        Utils.showName = strName;
        File targetFile = getFile(type, name, strName);
        // An online song that is still downloading comes back here once it is saved.
        if (targetFile == null || !targetFile.exists())
            return;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put(MediaStore.MediaColumns.DATA, targetFile.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.TITLE, strName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            contentValues.put(MediaStore.MediaColumns.SIZE, targetFile.length());
            contentValues.put(MediaStore.Audio.AudioColumns.ARTIST, context.getResources().getString(R.string.app_name));
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(targetFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=?";
            Cursor cursor = contentResolver.query(uri, new String[]{
                    MediaStore.MediaColumns._ID}, where, new String[]{targetFile.getAbsolutePath()},
                    null);
            Uri newUri;
            // A row already exists for this path, so it is updated in place and its id is appended
            // to the base URI; id 7 gives a URI ending in /7. A failed update is ignored and the
            // old row is still used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long ringtoneID = cursor.getLong(0);
                try {
                    contentResolver.update(uri, contentValues, MediaStore.MediaColumns.DATA + "=?", new String[]{targetFile.getAbsolutePath()});
                } catch (Exception ignored) {
                }
                newUri = ContentUris.withAppendedId(uri, ringtoneID);
                cursor.close();
            } else {
                if (cursor != null)
                    cursor.close();
                // No row exists yet. The insert may return null, in which case nothing further
                // happens.
                newUri = contentResolver.insert(uri, contentValues);
            }
            if (newUri != null) {
                if (type == 100) {
                    // Let the user pick the contact that gets this ringtone
                    try {
                        // The URI string waits in the static Utils.selUrl until the contact pick
                        // result comes back. The pick is started with request code 1 and needs
                        // context to be a MainActivity; otherwise the cast throws and the
                        // Throwable is swallowed.
                        Utils.selUrl = newUri.toString();
                        ((MainActivity) context).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                    } catch (Throwable ignored) {
                    }
                } else {
                    // Any other type sets the device default, but within this class setContact is
                    // only called with 100.
                    RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "sound not found !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the app's store page address as plain text to whichever app the system picks for
     * ACTION_SEND. No chooser is built, and startActivity throws if no activity handles the
     * intent.
     */
    public void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    /**
     * Opens this package's page in the store app through the market scheme. If no activity handles
     * that, it falls back to the same page over http.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store screen is kept out of history and opens as its own document task, so leaving
        // it does not return through this app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Explains the write-settings permission and, on OK, opens the system screen where this
     * package can be granted it. Cancel does nothing.
     */
    private void openPermission() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.sys_permission));
        builder.setMessage(context.getResources().getString(R.string.permission_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Offers the image at value to any app that accepts attach-data, typed with the platform's
     * MIME type for png. If building or starting the chooser throws, it retries with a
     * FileProvider URI for the same path under a fixed authority. Read access is granted either
     * way.
     */
    private void setImageAsWallpaperPicker(Uri value) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setType("image/*");
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension("png");
            intent.setDataAndType(value, type);
            intent.putExtra("mimeType", type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Set As"));
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setType("image/*");
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension("png");
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.iphonenew.ringtone.xsphone.free.provider", new File(value.getPath())), type);
            intent.putExtra("mimeType", type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Set As"));
        }

    }

    /**
     * Reacts only to the search action: it passes the box's text to the wallpaper fragment's
     * search and hides the keyboard. It returns false in every case, so the editor's default
     * handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragmentWallPaper.search(editText.getText().toString());
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        }
        return false;
    }

    /**
     * Gives the word used in dialog and toast messages. Any type other than the three tone types
     * reads as contact.
     */
    private String getTypeSet(int type) {
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE: {
                return "ringtone";
            }
            case RingtoneManager.TYPE_NOTIFICATION: {
                return "notifytone";
            }
            case RingtoneManager.TYPE_ALARM: {
                return "alarmtone";
            }
            default:
                return "contact";
        }
    }
}
