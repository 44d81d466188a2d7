/*
 * Shows one category of ringtones in an expandable list, chosen by the "key" argument set in
 * getInstance. Keys other than 4 read songs from the local database synchronously while the view
 * is built. Key 4 downloads JSON over the network, parses it into songs, and builds the adapter
 * once the request finishes. Pause, stop and destroy all stop playback through the adapter.
 * isFragmentPlaying compares this tab's key against RingTone_Player's static state.
 */
package com.example.phivantuan.iphoneringtone.fragment.ringtone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.adapter.AdapterSong;
import com.example.phivantuan.iphoneringtone.database.DataBaseManager;
import com.example.phivantuan.iphoneringtone.fragment.FragmentViewBinding;
import com.example.phivantuan.iphoneringtone.json.ParseJson;
import com.example.phivantuan.iphoneringtone.model.Songs;
import com.example.phivantuan.iphoneringtone.util.RingTone_Player;
import com.example.phivantuan.iphoneringtone.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class FragmentRingTone extends FragmentViewBinding {
    private AdapterSong adapter;
    private ParseJson parseJson;
    private ProgressBar progressBar;
    private DataBaseManager db;
    private ArrayList<Songs> lstSongs;
    private ExpandableListView listView;
    private int category;
    private String url = "https://ringtones.example/newest_ringtones.txt?dl=1";

    public static FragmentRingTone getInstance(int key) {
        FragmentRingTone fragment = new FragmentRingTone();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentDisplay() {
        // The parent container uses this key as the fragment's tag and back-stack name.
        return getArguments().getInt("key");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments must already be set, as getInstance does, or getArguments() returns null and
        // this line fails.
        category = getArguments().getInt("key");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.list_tone, null);
    }

    private void init(View view) {
        listView = view.findViewById(R.id.list);
        db = new DataBaseManager(getActivity());
        parseJson = new ParseJson();
        progressBar = view.findViewById(R.id.progress);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        init(view);
        // Key 4 is the only online tab. All other keys come from the database, which is closed
        // right after the query because getSong leaves it open.
        if (category != 4) {
            lstSongs = db.getSong(category);
            db.close();
            adapter = new AdapterSong(getActivity(), lstSongs, category);
            listView.setAdapter(adapter);
        } else {
            if (Utils.isNetworkConnected(getActivity()))
                display();
            else {
                // With no connection the adapter stays null, so the pause hooks below skip this
                // tab.
                Toast.makeText(getActivity(), "Please check your connect internet and try again",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Keep only one group expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Tracks the last expanded group. Expanding 2 and then 5 collapses 2 and stores 5.
            // Re-expanding the stored group skips the collapse.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup) {
                    listView.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The adapter is null until songs are loaded, for example while the online tab is still
        // downloading. After pausing, notifyDataSetChanged makes the rows rebind with the paused
        // state. FragmentViewRingTone also calls this method directly to silence hidden tabs.
        if (adapter != null) {
            adapter.pauseTone();
            adapter.notifyDataSetChanged();
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            adapter.pauseTone();
            adapter.notifyDataSetChanged();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.pauseTone();
            adapter.notifyDataSetChanged();
        }
        super.onDestroy();
    }

    /**
     * True only when the shared player's category equals this tab's key and its isPlaying flag is
     * set.
     */
    public boolean isFragmentPlaying() {
        return RingTone_Player.category == getArguments().getInt("key") &&
                RingTone_Player.isPlaying;
    }

    /**
     * Requests the address stored in R.string.url. onBefore shows the spinner, and onResponse
     * parses the body into lstSongs. onAfter runs after either success or error: it builds the
     * adapter only when lstSongs is non-null, then hides the spinner.
     */
    private void display() {
        OkHttpUtils
                .get()
                .url(getString(R.string.url))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OkHttpUtils", "onError");
                        e.printStackTrace();
                        // On error lstSongs is left as it was, so a first failed load shows no
                        // list.
                        Toast.makeText(getActivity(), getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        lstSongs = parseJson.getLstSong(json);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        progressBar.setVisibility(View.VISIBLE);
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (lstSongs != null) {
                            adapter = new AdapterSong(getActivity(), lstSongs, category);
                            listView.setAdapter(adapter);
                        }
                        progressBar.setVisibility(View.GONE);

                    }
                });
    }
}
