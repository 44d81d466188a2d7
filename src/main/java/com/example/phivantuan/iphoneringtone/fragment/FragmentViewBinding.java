/*
 * Base type for fragments that report their integer display key.
 */
package com.example.phivantuan.iphoneringtone.fragment;

import android.support.v4.app.Fragment;

public abstract class FragmentViewBinding extends Fragment {
    public abstract int getFragmentDisplay();
}
