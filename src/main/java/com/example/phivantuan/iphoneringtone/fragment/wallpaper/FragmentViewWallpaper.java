/*
 * Hosts a bottom navigation bar that switches among three FragmentWallPaper children, made with
 * categories 5, 6 and 7, inside the fragment_wallpaper container. onViewCreated runs init, which
 * builds the children, takes the activity's fragment manager and marks the latest item selected,
 * and only then attaches the listener. Each selection goes to openFragment, which hides the
 * FragmentWallPaper children and then shows or adds the chosen one under a tag made from its
 * category. mLastOpenedFragment keeps the category opened last, and onBackPress reads it to decide
 * where Back goes.
 */
package com.example.phivantuan.iphoneringtone.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.screen.MainActivity;

public class FragmentViewWallpaper extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView navigation;
    private FragmentManager manager;
    private FragmentWallPaper latest, views, search;
    private int mLastOpenedFragment;
    private MainActivity mainActivity;

    public static FragmentViewWallpaper getInstance() {
        FragmentViewWallpaper fragmentViewWallpaper = new FragmentViewWallpaper();
        // An empty Bundle is attached so that getArguments is not null for this fragment.
        fragmentViewWallpaper.setArguments(new Bundle());
        return fragmentViewWallpaper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        return inflater.inflate(R.layout.activity_wallpaper, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        init(view);
        navigation.setOnNavigationItemSelectedListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true lets the bar mark the item as selected; an unknown id returns false and
        // leaves the selection as it was.
        switch (item.getItemId()) {
            case R.id.bot_views:
                openFragment(R.id.fragment_wallpaper, views);
                return true;
            case R.id.bot_search:
                openFragment(R.id.fragment_wallpaper, search);
                return true;
            case R.id.bot_lastest:
                openFragment(R.id.fragment_wallpaper, latest);
                return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    private void openFragment(int container, FragmentWallPaper fragment) {

        // Set before the transaction, so onBackPress sees the new category even while the commit
        // is still pending.
        mLastOpenedFragment = fragment.getFragmentDisplay();

        FragmentTransaction transaction = manager.beginTransaction();
        // Children are tagged with their category as text, for example "6", so this finds one that
        // was added earlier.
        Fragment f = manager.findFragmentByTag("" + fragment.getFragmentDisplay());
        if (f != null && (mLastOpenedFragment == 5 || mLastOpenedFragment == 6 || mLastOpenedFragment == 7 || mLastOpenedFragment == 4)) {
            for (Fragment fm : manager.getFragments()) {
                if (fm != null && fm instanceof FragmentWallPaper) {
                    transaction.hide(fm);
                }
            }
            transaction.show(f);

        } else if (f == null) {
            for (Fragment fm : manager.getFragments()) {
                if (fm != null && fm instanceof FragmentWallPaper) {
                    transaction.hide(fm);
                }
            }
            // A new child is added and put on the back stack under the same tag, so a later call
            // finds it and shows it instead of adding it again.
            transaction.add(container, fragment, "" + fragment.getFragmentDisplay());
            transaction.addToBackStack("" + fragment.getFragmentDisplay());

        } else {
            transaction.show(f);
        }

        // This form does not throw if the activity has already saved its state; the change may be
        // lost then.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The listener is attached only after init selects bot_lastest, so that selection opens
     * nothing; this call is how the latest child gets opened.
     */
    public void openFragment() {
        openFragment(R.id.fragment_wallpaper, latest);
    }

    private void init(View view) {
        views = FragmentWallPaper.getInstance(5);
        latest = FragmentWallPaper.getInstance(6);
        search = FragmentWallPaper.getInstance(7);
        navigation = view.findViewById(R.id.navigation_wallpaper);
        manager = getActivity().getSupportFragmentManager();
        navigation.setSelectedItemId(R.id.bot_lastest);
    }

    public void onBackPress() {
        mainActivity = (MainActivity) getActivity();
        if (mLastOpenedFragment == 0) {
            mainActivity.onBackPressed();
        } else if (mLastOpenedFragment == 6 || mLastOpenedFragment == 7) {
            // Selecting bot_views fires the listener, which opens category 5, so the next Back
            // finishes the activity.
            navigation.setSelectedItemId(R.id.bot_views);
        } else if (mLastOpenedFragment == 5) {
            mainActivity.finish();
        }
    }
}
