/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, one page
 * per list entry, with titles chosen by position.
 */
package com.example.phivantuan.iphoneringtone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class AdapterViewPager extends FragmentStatePagerAdapter {
    private List<Fragment> lstFragment;

    public AdapterViewPager(FragmentManager fm, List<Fragment> lstFragment) {
        super(fm);
        this.lstFragment = lstFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getCount() {
        // One page a fragment: RingTone and Wallpaper.
        return lstFragment.size();
    }


    /**
     * Only positions 0 and 1 have titles; any other position gets the empty string.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "RingTone";
                break;
            case 1:
                title = "Wallpaper";
                break;

        }
        return title;
    }
}
