package com.example.phivantuan.iphoneringtone;

import static com.example.phivantuan.iphoneringtone.Host.idle;
import static com.example.phivantuan.iphoneringtone.Host.shown;
import static com.example.phivantuan.iphoneringtone.Host.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.phivantuan.iphoneringtone.model.Songs;
import com.example.phivantuan.iphoneringtone.screen.MainActivity;
import com.example.phivantuan.iphoneringtone.util.OnClick;
import com.example.phivantuan.iphoneringtone.util.RingTone_Player;
import com.example.phivantuan.iphoneringtone.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Jobs 2 and 4 to 8: the bundled ringtone tabs, preview playback and the set actions. */
@RunWith(RobolectricTestRunner.class)
public class RingToneTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        activity = Host.launch().get();
    }

    private void tab(int id) {
        activity.findViewById(R.id.navigation).findViewById(id).performClick();
        idle();
    }

    private ExpandableListView list(String key) {
        return activity.getSupportFragmentManager().findFragmentByTag(key).getView().findViewById(R.id.list);
    }

    private List<String> titles(String key) {
        List<String> titles = new ArrayList<>();
        for (TextView text : shown(list(key), TextView.class))
            if (text.getId() == R.id.txtMp3)
                titles.add(text.getText().toString());
        return titles;
    }

    /** The view with that id in the given group's row (or its action row), as shown now. */
    private View row(String key, int group, int id) {
        ExpandableListView list = list(key);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        View row = list.getChildAt(position - list.getFirstVisiblePosition() + (id == R.id.imgPlay ? 0 : 1));
        return row.findViewById(id);
    }

    private boolean showsPause(String key, int group) {
        ImageView play = (ImageView) row(key, group, R.id.imgPlay);
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause
                && ((View) play.getParent()).findViewById(R.id.equalizer_view).getVisibility() == View.VISIBLE;
    }

    private void click(String key, int group, int id) {
        row(key, group, id).performClick();
        idle();
    }

    /** Opens a song's action row and taps one of its actions. */
    private void action(String key, int group, int id) {
        list(key).expandGroup(group);
        idle();
        click(key, group, id);
    }

    private void tinyTab() {
        tab(R.id.bot_tiny);
        Host.waitFor(() -> list("4").getExpandableListAdapter() != null);
        idle();
    }

    @Test
    public void eachTabListsItsOwnSongsWithOneGroupOpen() {
        assertEquals(Arrays.asList("Opening", "Marimba", "Xylophone"), titles("1"));
        tab(R.id.bot_hot);
        assertEquals(Arrays.asList("Summer Hit", "Dance Beat"), titles("2"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        tab(R.id.bot_classic);
        assertEquals(Arrays.asList("Old Phone", "Bell Tower"), titles("3"));

        ExpandableListView list = list("3");
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    @Test
    public void playPauseSwitchAndTabChangeStop() {
        click("1", 0, R.id.imgPlay);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertTrue(showsPause("1", 0));

        click("1", 0, R.id.imgPlay);
        assertFalse(RingTone_Player.isPlaying);
        assertNull(MainActivity.mediaPlayer);
        assertFalse(showsPause("1", 0));

        click("1", 0, R.id.imgPlay);
        click("1", 1, R.id.imgPlay);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertFalse(showsPause("1", 0));
        assertTrue(showsPause("1", 1));

        tab(R.id.bot_hot);
        assertFalse(RingTone_Player.isPlaying);
        assertNull(MainActivity.mediaPlayer);
    }

    @Test
    public void setsRingtoneNotificationAndAlarm() {
        int[][] cases = {{R.id.vRingTone, 0}, {R.id.vNotification, 1}, {R.id.vAlarm, 2}};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        String[] words = {"ringtone", "notifytone", "alarmtone"};
        for (int[] c : cases) {
            action("1", 0, c[0]);
            yes();
            assertEquals("Set Opening to " + words[c[1]] + " successful", ShadowToast.getTextOfLatestToast());
            String set = Settings.System.getString(activity.getContentResolver(), settings[c[1]]);
            assertTrue(set, set.contains("/audio/media/"));
        }
        File file = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/opening.mp3");
        assertTrue(file.length() > 0);
    }

    @Test
    public void withoutWriteSettingsTheSettingsPromptOpens() {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        action("1", 0, R.id.vRingTone);
        yes();
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void givesAPickedContactTheRingtone() {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        action("1", 1, R.id.vContact);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertTrue(Utils.selUrl.contains("/audio/media/"));

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(activity).receiveResult(picker.intent, MainActivity.RESULT_OK, new Intent().setData(contact));
        assertEquals(Utils.selUrl, Host.contacts.rows.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals("Set Marimba to contact successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutContactPermissionItIsRequestedFirst() {
        action("1", 1, R.id.vContact);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNotEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void tinyTabListsPlaysAndSetsTheOnlineSongs() {
        tinyTab();
        assertEquals(Arrays.asList("Tiny Chime", "Tiny Pop", "Tiny Bubble"), titles("4"));

        click("4", 0, R.id.imgPlay);
        Host.waitFor(() -> showsPause("4", 0));
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("https://ringtones.example/tiny_chime.mp3"),
                shadowOf(MainActivity.mediaPlayer).getDataSource());

        // a stream that fails is not shown as playing, and the next song still plays
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://ringtones.example/tiny_bubble.mp3"), new IOException("unreachable"));
        click("4", 2, R.id.imgPlay);
        Host.waitFor(() -> row("4", 2, R.id.imgPlay).getVisibility() == View.VISIBLE);
        assertFalse(showsPause("4", 2));
        assertFalse(RingTone_Player.isPlaying);
        click("4", 0, R.id.imgPlay);
        Host.waitFor(() -> showsPause("4", 0));

        action("4", 1, R.id.vRingTone);
        yes();
        Host.waitFor(() -> ShadowToast.showedToast("Set Tiny Pop to ringtone successful"));
        assertEquals(792, new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/tiny_pop.mp3").length());
    }

    @Test
    public void aToneIsSetOnlyFromItsSavedFileAndADownloadDoesNotHoldTheApp() throws Exception {
        View ringtone = new View(activity);
        ringtone.setId(R.id.vRingTone);
        new OnClick(new Songs("9", "Lost", "lost_tone", false), activity, 1).onClick(ringtone);
        yes();
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

        CountDownLatch go = new CountDownLatch(1);
        HttpServer server = Host.slowServer(new byte[792], go);
        Songs online = new Songs("9", "Slow", "slow", false);
        online.setLink("http://127.0.0.1:" + server.getAddress().getPort() + "/slow.mp3");
        new OnClick(online, activity, 4).onClick(ringtone);
        yes();
        File file = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/slow.mp3");
        assertFalse(file.exists());
        go.countDown();
        Host.waitFor(() -> ShadowToast.showedToast("Set Slow to ringtone successful"));
        assertEquals(792, file.length());

        // a contact's tone: the picker opens once, when the song is saved
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Songs other = new Songs("10", "Slow too", "slow_too", false);
        other.setLink(online.getLink());
        View contact = new View(activity);
        contact.setId(R.id.vContact);
        new OnClick(other, activity, 4).onClick(contact);
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        server.stop(0);
    }

    @Test
    public void withoutNetworkTheTinyTabOnlyToasts() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tab(R.id.bot_tiny);
        assertEquals("Please check your connect internet and try again", ShadowToast.getTextOfLatestToast());
        assertNull(list("4").getExpandableListAdapter());
    }
}
