package com.example.phivantuan.iphoneringtone;

import static com.example.phivantuan.iphoneringtone.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.example.phivantuan.iphoneringtone.screen.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 9 and 15: the app opens on its pager, the back key, share and rate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        activity = Host.launch().get();
    }

    private boolean shown(String key) {
        return activity.getSupportFragmentManager().findFragmentByTag(key).isVisible();
    }

    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void wallpaperPage() {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
    }

    @Test
    public void opensOnTheRingTonePageWithFourTabsAndTheWallpaperPageReachable() {
        TabLayout pages = activity.findViewById(R.id.tabs);
        assertEquals(2, pages.getTabCount());
        assertEquals("RingTone", pages.getTabAt(0).getText());
        assertEquals("Wallpaper", pages.getTabAt(1).getText());
        BottomNavigationView tabs = activity.findViewById(R.id.navigation);
        assertEquals("iPhone Hot Classic Tiny", tabs.getMenu().getItem(0).getTitle() + " " + tabs.getMenu().getItem(1).getTitle()
                + " " + tabs.getMenu().getItem(2).getTitle() + " " + tabs.getMenu().getItem(3).getTitle());
        assertEquals(R.id.bot_iPhone, tabs.getSelectedItemId());
        assertTrue(shown("1"));

        wallpaperPage();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(shown("6"));
    }

    @Test
    public void backGoesToTheFirstTabThenFinishes() {
        activity.findViewById(R.id.bot_classic).performClick();
        idle();
        back();
        assertEquals(R.id.bot_iPhone, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3").isHidden());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheWallpaperPageGoesToViewsThenFinishes() {
        wallpaperPage();
        back();
        assertEquals(R.id.bot_views, ((BottomNavigationView) activity.findViewById(R.id.navigation_wallpaper)).getSelectedItemId());
        assertTrue(shown("5"));
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.phivantuan.iphoneringtone",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratesInTheStoreAppOrOnTheWeb() {
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=com.example.phivantuan.iphoneringtone",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.phivantuan.iphoneringtone"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
