package com.example.phivantuan.iphoneringtone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.phivantuan.iphoneringtone.screen.MainActivity;
import com.example.phivantuan.iphoneringtone.util.RingTone_Player;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as a device would give it: content providers that Robolectric does not start
 * (Picasso's, a media store and a contacts store), media info for the player, then MainActivity
 * launched as the launcher does.
 */
public class Host {
    public static Store media;
    public static Store contacts;

    public static ActivityController<MainActivity> launch() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        media = Robolectric.setupContentProvider(Store.class, "media");
        contacts = Robolectric.setupContentProvider(Store.class, "com.android.contacts");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The player's state is static: a test starts with nothing playing.
        MainActivity.mediaPlayer = null;
        RingTone_Player.isPlaying = false;
        java.lang.reflect.Field isInit = RingTone_Player.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(null, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the "Yes" of the latest confirmation (its negative button) and runs what it starts. */
    public static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /**
     * Runs the main looper until the condition holds; network answers come from other threads,
     * and the clock moves on as it would (Picasso's dispatcher waits on it).
     */
    public static void waitFor(BooleanSupplier condition) {
        for (long t = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < t);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A file server on this machine that answers any path with body only once go is counted down
     * (or after 5 s), to tell whether the app waits for a download; its address is
     * http://127.0.0.1:{port}/.
     */
    public static HttpServer slowServer(byte[] body, CountDownLatch go) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                go.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The shown views of a type under a view, in order. */
    public static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE)
            return found;
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** A device's media or contacts store, kept in memory: rows by id, with their values. */
    public static class Store extends ContentProvider {
        public final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows.size(); i++)
                if (args != null && args[0].equals(rows.get(i).getAsString("_data")))
                    cursor.addRow(new Object[]{i + 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return uri.getPath().contains("/audio/") ? "audio/mpeg" : "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            rows.add(values);
            return 1;
        }
    }
}
