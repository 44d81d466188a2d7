/*
 * Static helpers and shared state: a network check, a contact-permission request, wallpaper search
 * page prefixes, a list of background drawables, and the selUrl and showName fields that OnClick
 * writes for later use.
 */
package com.example.phivantuan.iphoneringtone.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.ActivityCompat;

import com.example.phivantuan.iphoneringtone.R;

import java.util.ArrayList;

public class Utils {
    public static String PACKAGE_PROMOTION = "iphone.launcher";

    public static String selUrl;
    public static String showName = "";
    /**
     * Filled once by the static block below with nine gradient drawables, which take indexes 0 to
     * 8 in the order they are added.
     */
    public static ArrayList<Integer> lstBackGround = new ArrayList<>();


    static {
        lstBackGround.add(R.drawable.garident1);
        lstBackGround.add(R.drawable.garident2);
        lstBackGround.add(R.drawable.garident3);
        lstBackGround.add(R.drawable.garident4);
        lstBackGround.add(R.drawable.garident5);
        lstBackGround.add(R.drawable.garident6);
        lstBackGround.add(R.drawable.garident7);
        lstBackGround.add(R.drawable.garident8);
        lstBackGround.add(R.drawable.garident9);
    }
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when ConnectivityManager reports any active network.
        return cm.getActiveNetworkInfo() != null;
    }

    public static void requestContactPermission(Context context) {
        // The context must be an Activity, or the cast throws. Both contact permissions are
        // requested together with request code 1.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 1);
    }

    /**
     * Returns a search page address that ends in page=, so the caller appends a page number. Types
     * 5 and 6 choose their own query and sort order, and any other type falls to the default
     * query.
     */
    public static String getUrl(int type) {
        String url;
        switch (type) {
            case 5:
                url = "https://alpha.wallhaven.cc/search?q=&categories=111&purity=100&sorting=views&order=desc&page=";
                break;
            case 6:
                url = "https://alpha.wallhaven.cc/search?q=&categories=110&purity=100&sorting=date_added&order=desc&page=";
                break;
            default:
                url = "https://alpha.wallhaven.cc/search?q=naruto&categories=111&purity=100&sorting=views&order=desc&page=";
                break;
        }
        return url;
    }
}
