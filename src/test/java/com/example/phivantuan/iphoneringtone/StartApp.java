/*
 * Launches MainActivity through Host.launch under Robolectric and prints two snapshots of the
 * screen. The first is the ringtone page with its song titles. The second comes after selecting
 * the second top tab and waiting for the grid of the fragment tagged 6 to fill, and shows the
 * wallpaper page with each shown size and favourite count. print reads the selected top tab, lists
 * the bottom bar's items with the selected one in brackets, then prints the text of shown views
 * whose id is one of the given rows.
 */
package com.example.phivantuan.iphoneringtone;

import static com.example.phivantuan.iphoneringtone.Host.idle;
import static com.example.phivantuan.iphoneringtone.Host.shown;
import static com.example.phivantuan.iphoneringtone.Host.waitFor;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.phivantuan.iphoneringtone.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainActivity launched under Robolectric, its host here, and prints what the
 * screen shows on both pages (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * For a bar whose items are A, B and C with B selected, the tabs line reads "   tabs: A [B]
     * C". The top tab bar is looked up from the root view rather than from page, so it is found
     * even when it lies outside the page view passed in.
     */
    private static void print(String title, View page, int menu, int... rows) {
        TabLayout pages = page.getRootView().findViewById(R.id.tabs);
        BottomNavigationView tabs = page.findViewById(menu);
        System.out.println("== page " + pages.getTabAt(pages.getSelectedTabPosition()).getText() + " of [RingTone | Wallpaper]");
        StringBuilder line = new StringBuilder("   tabs:");
        for (int i = 0; i < tabs.getMenu().size(); i++)
            line.append(tabs.getMenu().getItem(i).getItemId() == tabs.getSelectedItemId() ? " [" : " ")
                    .append(tabs.getMenu().getItem(i).getTitle()).append(tabs.getMenu().getItem(i).getItemId() == tabs.getSelectedItemId() ? "]" : "");
        System.out.println(line + "\n   " + title + ":");
        // Lines come in the order in which shown gives the views, not in the order of rows. A view
        // prints once for each row id equal to its own, so with distinct row ids it prints at most
        // once.
        for (TextView text : shown(page, TextView.class))
            for (int row : rows)
                if (text.getId() == row)
                    System.out.println("     " + text.getText());
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.launch().get();
        print("songs", activity.findViewById(R.id.viewPager), R.id.navigation, R.id.txtMp3);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        // The grid of the fragment tagged 6 fills only after the tab is shown, so printing at once
        // could list nothing. The grid is polled until it has items, and the following idle runs
        // the work the new items queued before print reads their views.
        GridView grid = activity.getSupportFragmentManager().findFragmentByTag("6").getView().findViewById(R.id.gridView);
        waitFor(() -> grid.getCount() > 0);
        idle();
        print("wallpapers (size, then favourites)", activity.findViewById(R.id.viewPager), R.id.navigation_wallpaper, R.id.txtSize, R.id.txtStar);
    }
}
