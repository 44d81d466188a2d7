/*
 * Shows songs as an expandable list: each song is a group row with a play/pause button and
 * equalizer, and each group has exactly one child row whose four action buttons share one OnClick.
 * Playback goes through RingTone_Player and MainActivity.mediaPlayer, and the adapter writes the
 * static fields RingTone_Player.isPlaying and RingTone_Player.category. The adapter remembers the
 * last started row in oldPosition, so clicking another row first pauses that one through
 * pauseTone. Each row gets a random background index at construction, so a group and its child
 * keep the same color across rebinds.
 */
package com.example.phivantuan.iphoneringtone.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.model.Songs;
import com.example.phivantuan.iphoneringtone.screen.MainActivity;
import com.example.phivantuan.iphoneringtone.util.OnClick;
import com.example.phivantuan.iphoneringtone.util.RingTone_Player;
import com.example.phivantuan.iphoneringtone.util.Utils;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Random;

public class AdapterSong extends BaseExpandableListAdapter {
    /**
     * Static, so every AdapterSong instance shares it; it counts play clicks, and on the fifth
     * click it resets to 0 and calls loadAd.
     */
    private static int count;
    private Context context;
    private ArrayList<Songs> lstSong;
    private LayoutInflater inflater;
    private int category;
    /**
     * Holds one index into Utils.lstBackGround per song, in the same order as lstSong, drawn once
     * at construction.
     */
    private ArrayList<Integer> lstColor;
    private Random random;
    //tạo thuộc tính
    private Holder holder;
    private Holder childHolder;
    private OnClick onClick;
    /**
     * Position of the row last handed to RingTone_Player.play. It starts at 0 and pauseTone acts
     * on it.
     */
    private int oldPosition = 0;

    public AdapterSong(Context context, ArrayList<Songs> lstSong, int category) {
        this.context = context;
        this.lstSong = lstSong;
        this.category = category;
        lstColor = new ArrayList<>();
        random = new Random();
        for (int i = 0; i < lstSong.size(); i++) {
            lstColor.add(random.nextInt(Utils.lstBackGround.size()));
        }
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return lstSong.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every song has exactly one child, its action panel, so getChildId always receives
        // childPosition 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lstSong.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lstSong.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        final Songs songs;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.txtNameSong = convertView.findViewById(R.id.txtMp3);
            holder.imgPlay = convertView.findViewById(R.id.imgPlay);
            holder.equalizer = convertView.findViewById(R.id.equalizer_view);
            holder.imgMore = convertView.findViewById(R.id.imgMore);
            holder.vParent = convertView.findViewById(R.id.viewParent);
            holder.progressBar = convertView.findViewById(R.id.progressLoad);
            convertView.setTag(holder);

            // Each control is tagged with the Songs at this position; a recycled view gets its
            // control tags replaced in the else branch.
            holder.vParent.setTag(lstSong.get(position));
            holder.imgPlay.setTag(lstSong.get(position));
            holder.equalizer.setTag(lstSong.get(position));
            holder.progressBar.setTag(lstSong.get(position));
        } else {
            ((Holder) convertView.getTag()).imgPlay.setTag(lstSong.get(position));
            ((Holder) convertView.getTag()).equalizer.setTag(lstSong.get(position));
            ((Holder) convertView.getTag()).progressBar.setTag(lstSong.get(position));
        }

        // Both branches leave the view's holder in its tag, so reading it back points the shared
        // holder field at this row's controls before binding.
        holder = (Holder) convertView.getTag();
        songs = lstSong.get(position);

        holder.txtNameSong.setText(lstSong.get(position).getShowName());
        holder.imgPlay.setFocusable(false);
        holder.vParent.setBackgroundResource(Utils.lstBackGround.get(lstColor.get(position)));
        // In category 4 a song with isLoad set shows the progress bar and hides the play button.
        // Other categories always hide the progress bar.
        if (category == 4) {
            if (songs.isLoad()) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.equalizer.stopBars();
                holder.imgPlay.setVisibility(View.INVISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);
            }
        } else
            holder.progressBar.setVisibility(View.GONE);
        // A playing row swaps the more icon for an animated equalizer and shows the pause icon;
        // the else branch restores the idle look for recycled views.
        if (songs.isPlay()) {
            holder.imgMore.setVisibility(View.GONE);
            holder.imgPlay.setImageResource(R.drawable.ic_pause);
            holder.equalizer.animateBars();
            holder.equalizer.setVisibility(View.VISIBLE);
        } else {
            holder.equalizer.stopBars();
            holder.imgMore.setVisibility(View.VISIBLE);
            holder.equalizer.setVisibility(View.GONE);
            holder.imgPlay.setImageResource(R.drawable.ic_play);
        }


        // A new listener is attached on every bind and captures this row's position and songs.
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count >= 5) {
                    count = 0;
                    loadAd();
                }
                // When nothing is playing, this row starts and becomes oldPosition.
                if (!RingTone_Player.isPlaying) {
                    RingTone_Player.play(AdapterSong.this, context, lstSong, category, position, oldPosition);
                    // Integer.parseInt throws NumberFormatException if getCategory is not a
                    // decimal integer string.
                    RingTone_Player.category = Integer.parseInt(songs.getCategory());

                    oldPosition = position;
                    // Restarting the player on completion makes the tone loop until it is paused.
                    MainActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    RingTone_Player.isPlaying = true;
                    // Outside category 4 the row is marked playing at once and the list is
                    // redrawn; category 4 rows are not marked here.
                    if (category != 4) {
                        lstSong.get(position).setPlay(RingTone_Player.isPlaying);
                        notifyDataSetChanged();
                    }

                } else {
                    // Clicking the row that is already playing pauses it and clears its play flag.
                    if (oldPosition == position) {
                        pauseTone();
                        RingTone_Player.isPlaying = false;
                        lstSong.get(position).setPlay(RingTone_Player.isPlaying);
                        notifyDataSetChanged();
                    } else {
                        // Clicking another row: with row 2 playing and row 5 clicked, pauseTone
                        // stops row 2, play starts row 5 with oldPosition 2, row 2's flags are
                        // cleared, and oldPosition becomes 5.
                        pauseTone();
                        RingTone_Player.play(AdapterSong.this, context, lstSong, category, position, oldPosition);
                        lstSong.get(oldPosition).setPlay(false);
                        lstSong.get(oldPosition).setLoad(false);
                        notifyDataSetChanged();
                        RingTone_Player.category = Integer.parseInt(songs.getCategory());

                        oldPosition = position;
                        MainActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        RingTone_Player.isPlaying = true;

                        if (category != 4) {
                            lstSong.get(position).setPlay(RingTone_Player.isPlaying);
                            notifyDataSetChanged();
                        }

                    }

                }


            }
        });


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new Holder();
            convertView = inflater.inflate(R.layout.list_children, null);
            childHolder.vRingTone = convertView.findViewById(R.id.vRingTone);
            childHolder.vAlarm = convertView.findViewById(R.id.vAlarm);
            childHolder.vContact = convertView.findViewById(R.id.vContact);
            childHolder.vNotify = convertView.findViewById(R.id.vNotification);
            childHolder.vChildren = convertView.findViewById(R.id.viewChildern);
            convertView.setTag(childHolder);

        } else {
            childHolder = (Holder) convertView.getTag();
        }

        childHolder.vChildren.setBackgroundResource(Utils.lstBackGround.get(lstColor.get(groupPosition)));
        onClick = new OnClick(lstSong.get(groupPosition), context, category);
        childHolder.vRingTone.setOnClickListener(onClick);
        childHolder.vAlarm.setOnClickListener(onClick);
        childHolder.vContact.setOnClickListener(onClick);
        childHolder.vNotify.setOnClickListener(onClick);


        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Pauses whatever RingTone_Player holds for oldPosition and clears that row's load and play
     * flags. It also refreshes the list, so a playing row returns to its idle look.
     */
    public void pauseTone() {
        RingTone_Player.pauseTone(lstSong, oldPosition);
        lstSong.get(oldPosition).setLoad(false);
        lstSong.get(oldPosition).setPlay(false);
        notifyDataSetChanged();
    }


    private void loadAd() {
    }

    //khai bao
    private class Holder {
        ProgressBar progressBar;
        TextView txtNameSong;
        ImageView imgPlay;
        EqualizerView equalizer;
        ImageView imgMore;
        RelativeLayout vParent, vRingTone, vAlarm, vContact, vNotify;
        LinearLayout vChildren;
    }


}
