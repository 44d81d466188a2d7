/*
 * Hosts four FragmentRingTone tabs with keys 1 to 4, switched by a bottom navigation bar. Each tab
 * is added to the activity's fragment manager once, tagged with its key, and afterwards only
 * hidden or shown. Switching tabs pauses the others when any of them is playing.
 * mLastOpenedFragment records the current key so that back handling can return to tab 1 or finish
 * the activity.
 */
package com.example.phivantuan.iphoneringtone.fragment.ringtone;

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
import com.example.phivantuan.iphoneringtone.util.BottomNavigationViewHelper;

public class FragmentViewRingTone extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private FragmentManager manager;
    private BottomNavigationView navigation;
    private FragmentRingTone iPhone, hot, classic, tiny;
    private MainActivity mainActivity;
    private int mLastOpenedFragment;

    public FragmentViewRingTone() {

    }

    public static FragmentViewRingTone getInstance() {
        FragmentViewRingTone fragmentViewRingTone = new FragmentViewRingTone();
        Bundle bundle = new Bundle();
        fragmentViewRingTone.setArguments(bundle);
        return fragmentViewRingTone;
    }

    /**
     * Creates fresh tab instances every time the view is built. The activity's fragment manager is
     * used rather than a child manager, so tagged tabs can outlive this view.
     */
    private void init(View view) {
        manager = getActivity().getSupportFragmentManager();
        iPhone = FragmentRingTone.getInstance(1);
        hot = FragmentRingTone.getInstance(2);
        classic = FragmentRingTone.getInstance(3);
        tiny = FragmentRingTone.getInstance(4);
        navigation = view.findViewById(R.id.navigation);
        mainActivity = (MainActivity) getActivity();
        BottomNavigationViewHelper.removeShiftMode(navigation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_ringtone, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        init(view);
        // Tab 1 is opened before the listener is attached, so this first opening does not go
        // through onNavigationItemSelected.
        openFragment(R.id.fragment, iPhone);
        navigation.setOnNavigationItemSelectedListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bot_iPhone:
                openFragment(R.id.fragment, iPhone);
                // If any other tab reports playing, all three others get onPause, which pauses
                // their adapters. The same pattern repeats in each case below.
                if (hot.isFragmentPlaying() || classic.isFragmentPlaying() || tiny.isFragmentPlaying()) {
                    hot.onPause();
                    classic.onPause();
                    tiny.onPause();
                }
                return true;
            case R.id.bot_hot:
                openFragment(R.id.fragment, hot);
                if (iPhone.isFragmentPlaying() || classic.isFragmentPlaying() || tiny.isFragmentPlaying()) {
                    iPhone.onPause();
                    classic.onPause();
                    tiny.onPause();
                }
                return true;
            case R.id.bot_classic:
                openFragment(R.id.fragment, classic);
                if (iPhone.isFragmentPlaying() || hot.isFragmentPlaying() || tiny.isFragmentPlaying()) {
                    iPhone.onPause();
                    hot.onPause();
                    tiny.onPause();
                }
                return true;

            case R.id.bot_tiny:
                openFragment(R.id.fragment, tiny);
                if (iPhone.isFragmentPlaying() || classic.isFragmentPlaying() || hot.isFragmentPlaying()) {
                    iPhone.onPause();
                    classic.onPause();
                    hot.onPause();
                }
                return true;

        }
        // Unknown menu ids return false, so the item is not shown as selected.
        return false;
    }

    /**
     * For example, the first time "hot" opens there is no tag "2", so every fragment is paused,
     * the FragmentRingTone ones are hidden, and hot is added under tag and back-stack name "2".
     * The next time, tag "2" is found, all tabs are hidden and that one is shown. The shown
     * fragment is whichever one the manager holds under that tag, which may be an earlier instance
     * than the one passed in.
     */
    private void openFragment(int idContainer, FragmentRingTone fragment) {
        mLastOpenedFragment = fragment.getFragmentDisplay();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment fragmentHide = manager.findFragmentByTag("" + fragment.getFragmentDisplay());
        if (fragmentHide != null && (mLastOpenedFragment == 1 ||
                mLastOpenedFragment == 2 || mLastOpenedFragment == 3 || mLastOpenedFragment == 4)) {

            for (Fragment fm : manager.getFragments()) {
                if (fm != null && fm instanceof FragmentRingTone) {
                    fragmentTransaction.hide(fm);
                }
            }
            fragmentTransaction.show(fragmentHide);
        } else if (fragmentHide == null) {
            // On a tab's first opening, every fragment the manager holds gets onPause so nothing
            // keeps playing, and the other tabs are hidden. The new tab is then added and pushed
            // onto the back stack under its key.
            for (Fragment fm : manager.getFragments()) {
                if (fm != null) {
                    fm.onPause();
                }
                if (fm instanceof FragmentRingTone) {
                    fragmentTransaction.hide(fm);
                }
            }
            fragmentTransaction.add(idContainer, fragment, "" +
                    fragment.getFragmentDisplay());
            fragmentTransaction.addToBackStack("" + fragment.getFragmentDisplay());
        } else {
            fragmentTransaction.show(fragmentHide);
        }
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state, but that change can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        // The catch swallows any exception, for example a NullPointerException when the tab fields
        // were never set because the view was not created.
        try {
            if (hot.isFragmentPlaying() || classic.isFragmentPlaying() || tiny.isFragmentPlaying()
                    || iPhone.isFragmentPlaying()) {
                hot.onPause();
                classic.onPause();
                tiny.onPause();
                iPhone.onPause();
            }
        } catch (Exception ignored) {

        }

        super.onPause();
    }

    /**
     * A key of 0 means no tab has been opened, so the activity handles back. Tabs 2 to 4 select
     * the iPhone tab, which runs the selection listener and opens tab 1. Back from tab 1 finishes
     * the activity.
     */
    public void onBackPress() {
        mainActivity = (MainActivity) getActivity();
        if (mLastOpenedFragment == 0) {
            mainActivity.onBackPressed();
        } else if (mLastOpenedFragment == 2 ||
                mLastOpenedFragment == 3 || mLastOpenedFragment == 4) {
            navigation.setSelectedItemId(R.id.bot_iPhone);
        } else if (mLastOpenedFragment == 1) {
            mainActivity.finish();
        }

    }


}
