/*
 * Drives the wallpaper page of MainActivity under Robolectric. Before each test, open launches the
 * app through Host and selects the second top tab; the tests then reach the listing pages by
 * fragment tag (5, 6, 7), switch between them with the bottom bar, wait for grids to fill, and
 * open the detail page from the intent that a grid tap records. They cover paging Latest to its
 * end, sorting by views, searching by key or icon (partly offline), an empty query, the detail
 * page's tap-to-hide controls, saving, a failed and a slow download, and setting a wallpaper.
 * Saved files are checked through saved(), which lists the save folder on external storage, and
 * messages are checked through ShadowToast.
 */
package com.example.phivantuan.iphoneringtone;

import static com.example.phivantuan.iphoneringtone.Host.idle;
import static com.example.phivantuan.iphoneringtone.Host.shown;
import static com.example.phivantuan.iphoneringtone.Host.waitFor;
import static com.example.phivantuan.iphoneringtone.Host.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.phivantuan.iphoneringtone.screen.Detail_WallPaper_Activity;
import com.example.phivantuan.iphoneringtone.screen.MainActivity;
import com.example.phivantuan.iphoneringtone.util.OnClick;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Jobs 10 to 14: the wallpaper page against the stand-in: browse, search, view, save, set. */
@RunWith(RobolectricTestRunner.class)
public class WallPaperTest {
    /**
     * Set afresh for each test by open; every helper reaches its fragments through this activity.
     */
    private MainActivity activity;

    /**
     * page depends on this: selecting tab index 1 and idling lets the wallpaper fragments be
     * added, and findFragmentByTag gives null for a fragment not yet added, so getView would then
     * throw.
     */
    @Before
    public void open() throws Exception {
        activity = Host.launch().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
    }

    private View page(String key) {
        return activity.getSupportFragmentManager().findFragmentByTag(key).getView();
    }

    /**
     * The id is looked up only inside the wallpaper bottom bar. The idle lets the fragment switch
     * started by the click finish before the next page lookup.
     */
    private void tab(int id) {
        activity.findViewById(R.id.navigation_wallpaper).findViewById(id).performClick();
        idle();
    }

    /**
     * Keeps the order in which shown gives the views, so get(0) in the tests is the first matching
     * cell found.
     */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView text : shown(root, TextView.class))
            if (text.getId() == id)
                texts.add(text.getText().toString());
        return texts;
    }

    /** The grid once it holds that many wallpapers (more, where it may go on to the next pages). */
    private GridView loaded(String key, int count, boolean more) {
        GridView grid = page(key).findViewById(R.id.gridView);
        // && binds tighter than ||, so this waits for exactly count cells, or for more than count
        // when more is set. For example, loaded("6", 4, true) passes at 4 or at any later page,
        // while loaded("7", 3, false) waits for exactly 3.
        waitFor(() -> grid.getCount() == count || more && grid.getCount() > count);
        idle();
        return grid;
    }

    /** Taps the first wallpaper of Latest and opens the page that the tap starts, loaded. */
    private Detail_WallPaper_Activity detail() {
        return detail(true);
    }

    private Detail_WallPaper_Activity detail(boolean withSize) {
        GridView grid = loaded("6", 4, true);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric records started activities instead of running them. The recorded intent is
        // therefore checked to target the detail page and then built into that activity by hand;
        // getNextStartedActivity also removes it from the record.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail_WallPaper_Activity.class.getName(), intent.getComponent().getClassName());
        // Dropping the size extra runs the detail page on its path without a known size.
        if (!withSize)
            intent.removeExtra("size");
        Detail_WallPaper_Activity detail = Robolectric.buildActivity(Detail_WallPaper_Activity.class, intent).setup().get();
        View controls = detail.findViewById(R.id.layout_set);
        // The set controls becoming visible is taken as the sign that the detail page has finished
        // loading.
        waitFor(() -> controls.getVisibility() == View.VISIBLE);
        return detail;
    }

    private File[] saved() {
        // listFiles gives null while the folder does not exist; an empty array is returned
        // instead, so the tests can assert a count of 0.
        File[] files = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/WallPaper").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void latestAndViewsListPagesWithSizeAndFavouritesUntilTheEnd() {
        GridView grid = loaded("6", 4, true);
        assertEquals("4096 x 2304", texts(grid, R.id.txtSize).get(0));
        assertEquals("150", texts(grid, R.id.txtStar).get(0));

        // Each poll scrolls to the last cell so that the next page of results is asked for. With 4
        // per page the count grows 4, 8, 10, the last page holding 2 cells.
        waitFor(() -> {
            grid.setSelection(grid.getCount() - 1);
            return grid.getCount() == 10;
        });
        // Once no more pages exist, scrolling away and back to the end must neither show the
        // loading indicator again nor add cells.
        View loading = page("6").findViewById(R.id.progressWallPaper);
        grid.setSelection(9);
        idle();
        waitFor(() -> loading.getVisibility() == View.GONE);
        grid.setSelection(0);
        idle();
        grid.setSelection(9);
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(10, grid.getCount());

        // The views tab, tag 5, lists the wallpapers in another order, so its first cell differs
        // from the first cell of Latest.
        tab(R.id.bot_views);
        assertEquals("3840 x 2160", texts(loaded("5", 4, true), R.id.txtSize).get(0));
    }

    @Test
    public void searchesByTheSearchKeyOrTheIcon() {
        tab(R.id.bot_search);
        EditText edit = page("7").findViewById(R.id.edtSearch);
        // offline when the results come in: the next page is asked for once online again
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        NetworkInfo online = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        edit.setText("hd");
        page("7").findViewById(R.id.imgSearch).performClick();
        // The network goes away right after the search is sent. The polling scrolls therefore run
        // until a toast shows, and once the network is back the same scrolling must bring the
        // results up to 8.
        network.setActiveNetworkInfo(null);
        GridView grid = page("7").findViewById(R.id.gridView);
        waitFor(() -> {
            grid.setSelection(grid.getCount() - 1);
            return ShadowToast.shownToastCount() > 0;
        });
        network.setActiveNetworkInfo(online);
        waitFor(() -> {
            grid.setSelection(grid.getCount() - 1);
            return grid.getCount() == 8;
        });

        edit.setText("nature");
        // The keyboard's search action is the second way to search; the new query replaces the
        // earlier results with exactly 3 cells.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("1920 x 1080", "1080 x 1920", "1280 x 720"), texts(loaded("7", 3, false), R.id.txtSize));

        edit.setText("city");
        page("7").findViewById(R.id.imgSearch).performClick();
        // an old result tapped before the answer comes still opens
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").startsWith("https://alpha.wallhaven.cc/wallpaper/"));
        assertEquals(Arrays.asList("1920 x 1080", "1920 x 1080"), texts(loaded("7", 2, false), R.id.txtSize));
    }

    @Test
    public void anEmptyQuerySendsNothing() {
        tab(R.id.bot_search);
        // With no text, the icon tap must not show progressSearch at all, and after idling the
        // grid is still empty.
        page("7").findViewById(R.id.imgSearch).performClick();
        assertEquals(View.GONE, page("7").findViewById(R.id.progressSearch).getVisibility());
        idle();
        assertEquals(0, ((GridView) page("7").findViewById(R.id.gridView)).getCount());
    }

    @Test
    public void showsOneWallpaperWhoseControlsATapHidesAndShows() {
        Detail_WallPaper_Activity detail = detail();
        View photo = detail.findViewById(R.id.iv_photo);
        assertEquals(32, ((BitmapDrawable) ((android.widget.ImageView) photo).getDrawable()).getBitmap().getWidth());

        // An ACTION_UP reaches the photo's tap listener only once the view has a nonzero size. The
        // first tap hides the set controls and the back button, and the second tap brings the
        // controls back.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_set).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imgBack).getVisibility());
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_set).getVisibility());

        detail.findViewById(R.id.imgBack).performClick();
        assertTrue(detail.isFinishing());

        // without its size the photo still shows, fitted to the screen
        assertEquals(32, ((BitmapDrawable) ((android.widget.ImageView) detail(false).findViewById(R.id.iv_photo)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void savesAWallpaper() {
        Detail_WallPaper_Activity detail = detail();
        detail.findViewById(R.id.txtSave).performClick();
        yes();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().length);
        assertEquals(88, saved()[0].length());
    }

    @Test
    public void aFailedDownloadSavesNothingAndADownloadDoesNotHoldTheApp() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/WallPaper").mkdirs(); // as the detail page does
        // OnClick is called directly, with no detail page around, on a bare view that carries the
        // download button's id.
        View save = new View(activity);
        save.setId(R.id.imgDownload);
        new OnClick(activity, "gone", "https://alpha.wallhaven.cc/full/gone.png").onClick(save);
        yes();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // This download is expected to fail: the error toast must show and the folder must stay
        // empty, so a failed download leaves no file behind.
        assertEquals("Please check your connect internet and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);

        // go is passed to Host.slowServer together with an 88-byte body. The folder is checked
        // empty before go is released, so the save must return to the test without waiting for the
        // body; once go is released, all 88 bytes must land in the saved file.
        CountDownLatch go = new CountDownLatch(1);
        HttpServer server = Host.slowServer(new byte[88], go);
        new OnClick(activity, "slow", "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.png").onClick(save);
        yes();
        assertEquals(0, saved().length);
        go.countDown();
        waitFor(() -> "Download successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(88, saved()[0].length());
        server.stop(0);
    }

    @Test
    public void setsAsWallpaperFromTheSavedCopyOrADownload() throws Exception {
        Detail_WallPaper_Activity detail = detail();
        for (String app : new String[]{"gallery", "launcher"}) {
            ComponentName handler = new ComponentName(app, app + ".Set");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
            IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
        }
        detail.findViewById(R.id.txtSave).performClick();
        yes();
        waitFor(() -> saved().length == 1 && ShadowToast.getTextOfLatestToast() != null);
        detail.findViewById(R.id.txtSet).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/"));
        assertEquals(saved()[0].getAbsolutePath(), Host.media.rows.get(0).getAsString("_data"));

        // A second detail page uses the other set button. Its chooser is polled for because it
        // appears only after a download, and that download writes a second file into the save
        // folder.
        Detail_WallPaper_Activity other = detail();
        other.findViewById(R.id.imgSetWallpaper).performClick();
        waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(other).getNextStartedActivity().getAction());
        assertEquals(2, saved().length);
    }
}
