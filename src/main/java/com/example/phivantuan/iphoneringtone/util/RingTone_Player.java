package com.example.phivantuan.iphoneringtone.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.example.phivantuan.iphoneringtone.adapter.AdapterSong;
import com.example.phivantuan.iphoneringtone.model.Songs;
import com.example.phivantuan.iphoneringtone.screen.MainActivity;

import java.util.ArrayList;

/**
 * State is static and drives the shared MainActivity.mediaPlayer. isInit marks a player that
 * already has a source, so play only prepares and starts it again.
 */
public class RingTone_Player {
    public static boolean isPlaying;
    private static boolean isInit;
    public static int category = 1;

    public static void play(AdapterSong adapter, final Context c, ArrayList<Songs> lstSongs, int category, int position, int oldPosition) {
        Songs songs = lstSongs.get(position);
        if (MainActivity.mediaPlayer == null)
            MainActivity.mediaPlayer = new MediaPlayer();
        try {
            if (isInit) {
                MainActivity.mediaPlayer.prepare();
                MainActivity.mediaPlayer.start();
                isPlaying = true;
            } else {
                // Category 4 streams from the song link on a background task. Other categories
                // load the raw resource named by songs.getName().
                if (category == 4) {
                    if (Utils.isNetworkConnected(c)) {
                        // A player left by a failed request takes a new source only after reset.
                        MainActivity.mediaPlayer.reset();
                        new PlayMp3FromUrl(lstSongs, adapter, position, oldPosition).execute(songs.getLink());
                        RingTone_Player.category = category;
                    } else
                        Toast.makeText(c, "Please check your connect internet and try again", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.mediaPlayer.release();
                    // MediaPlayer.create returns an already prepared player, so start() can follow
                    // directly.
                    MainActivity.mediaPlayer = MediaPlayer.create(c, c.getResources().getIdentifier(songs.getName(), "raw", c.getPackageName()));
                    MainActivity.mediaPlayer.start();
                    isPlaying = true;
                    isInit = true;
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * latestPosition is static, so it holds the position of the latest request across all tasks. A
     * task that finishes after a newer request, or after its player was released, does not mark its
     * song as playing, nor does one whose stream failed.
     */
    private static class PlayMp3FromUrl extends AsyncTask<String, Void, Void> {
        private static int latestPosition;
        private ArrayList<Songs> lstSongs;
        private AdapterSong adapter;
        private int oldPosition;
        private int position;
        private Songs songs;
        // The player this request was made for; pauseTone may release it and a newer request
        // put another in MainActivity.mediaPlayer while the task runs.
        private MediaPlayer player = MainActivity.mediaPlayer;
        private boolean failed;

        public PlayMp3FromUrl(ArrayList<Songs> lstSongs, AdapterSong adapter, int position, int oldPosition) {
            this.lstSongs = lstSongs;
            this.adapter = adapter;
            this.oldPosition = oldPosition;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            Log.i("onPreExecute ", position + "  " + oldPosition);
            // The previous row's loading and playing marks are cleared before the new row shows as
            // loading.
            lstSongs.get(oldPosition).setLoad(false);
            lstSongs.get(oldPosition).setPlay(false);
            latestPosition = position;
            lstSongs.get(position).setLoad(true);
            adapter.notifyDataSetChanged();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(urls[0]);
                // prepare() blocks while the stream buffers, so it runs here off the main thread.
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            Log.i("onPostExecute ", position + "  " + oldPosition);
            // Only the most recently requested song, on the player still in use, is marked as
            // playing, and only when its stream started.
            if (latestPosition == position && player == MainActivity.mediaPlayer) {
                isInit = !failed;
                isPlaying = !failed;
                lstSongs.get(oldPosition).setPlay(false);
                lstSongs.get(position).setLoad(false);
                lstSongs.get(position).setPlay(!failed);
            } else {
                lstSongs.get(position).setPlay(false);
            }
            adapter.notifyDataSetChanged();
            super.onPostExecute(v);
        }
    }

    /**
     * Releases the player and nulls it, and clears isInit. The next play therefore builds a new
     * MediaPlayer and loads the source again.
     */
    public static void pauseTone(ArrayList<Songs> lstSongs, int position) {
        if (isPlaying && MainActivity.mediaPlayer != null) {
            MainActivity.mediaPlayer.pause();
            MainActivity.mediaPlayer.release();
            MainActivity.mediaPlayer = null;

            isInit = false;
            isPlaying = false;
        }
    }
}
