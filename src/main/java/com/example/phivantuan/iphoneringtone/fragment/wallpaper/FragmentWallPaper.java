/*
 * Shows one category of wallpapers in a grid, loading numbered pages from Utils.getUrl(category)
 * followed by the page number, and for category 7 also offers a search bar. init finds the views,
 * builds the adapter over lst and, for every category except 7, asks for page 1. getList checks
 * the network and runs a PageRequest on the thread pool; its onPostExecute parses the returned
 * document with ParseJsoup, appends the results and refreshes the adapter. The scroll listener
 * asks for the next page when the end of the grid is shown, and search resets lst, page and url.
 * These calls share page, url, lst, isLoading and onError.
 */
package com.example.phivantuan.iphoneringtone.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.adapter.AdapterWallPaper;
import com.example.phivantuan.iphoneringtone.fragment.FragmentViewBinding;
import com.example.phivantuan.iphoneringtone.json.HttpRequest;
import com.example.phivantuan.iphoneringtone.json.ParseJsoup;
import com.example.phivantuan.iphoneringtone.model.WallPaper;
import com.example.phivantuan.iphoneringtone.screen.Detail_WallPaper_Activity;
import com.example.phivantuan.iphoneringtone.util.OnClick;
import com.example.phivantuan.iphoneringtone.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FragmentWallPaper extends FragmentViewBinding {
    private GridView gridView;
    private EditText editSearch;
    private ImageView imgSearch;
    private ProgressBar progressSearch;
    private RelativeLayout layout_search;
    private AVLoadingIndicatorView progressBar;
    private int page = 1;
    private String url = "";
    private int category;
    private int last = 0;
    private boolean control = true;
    private AdapterWallPaper adapter;
    private ArrayList<WallPaper> lst;
    private boolean onError = false;
    private boolean isLoading = false;
    private RequestQueue requestQueue;
    private ParseJsoup parseJsoup;
    private View footerview;
    private OnClick onClick;

    /**
     * The category is stored under "key"; onCreate, getFragmentDisplay and setVisibleSearchView
     * read it back, and the host uses it as the fragment tag.
     */
    public static FragmentWallPaper getInstance(int category) {
        FragmentWallPaper fragmentWallPaper = new FragmentWallPaper();
        Bundle bundle = new Bundle();
        bundle.putInt("key", category);
        fragmentWallPaper.setArguments(bundle);
        return fragmentWallPaper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the arguments must already be set; getInstance sets them.
        category = getArguments().getInt("key");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallpaper_view, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        init(view);
        // onClick is created inside init, so this call has to come after init or it would pass
        // null.
        editSearch.setOnEditorActionListener(onClick);
        onClick();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View view) {
        gridView = view.findViewById(R.id.gridView);
        layout_search = view.findViewById(R.id.layout_search);
        editSearch = view.findViewById(R.id.edtSearch);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        editSearch.setTypeface(typeface);
        imgSearch = view.findViewById(R.id.imgSearch);
        progressSearch = view.findViewById(R.id.progressSearch);
        progressBar = view.findViewById(R.id.progressWallPaper);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerview = inflater.inflate(R.layout.footerview, null);
        // Uses layout_search and progressBar, so it has to run after both views have been found
        // above.
        setVisibleSearchView();
        lst = new ArrayList<>();
        onClick = new OnClick(editSearch, this);
        parseJsoup = new ParseJsoup();
        requestQueue = Volley.newRequestQueue(getActivity());
        url = Utils.getUrl(category);
        adapter = new AdapterWallPaper(getActivity(), lst);
        gridView.setAdapter(adapter);
        // Category 7 has no query yet, so nothing is loaded until search is called; for the
        // others, "url + page" makes the first request with url followed by "1".
        if (category != 7) {
            getList(url + page);
        }
    }

    private void getList(String url) {
        if (category != 7) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (Utils.isNetworkConnected(getActivity())) {
            // Requests run on the shared thread pool, so they can overlap with requests from the
            // other wallpaper fragments.
            new PageRequest().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            // Nothing was requested, so paging may ask for this page again later.
            isLoading = false;
            page--;
            progressBar.setVisibility(View.GONE);
            progressSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The queue made in init stops with the view, so its threads don't pile up.
        requestQueue.stop();
        super.onDestroyView();
    }

    @Override
    public int getFragmentDisplay() {
        return getArguments().getInt("key");
    }

    private void setVisibleSearchView() {
        // Categories 5 and 6 hide the search bar; any other category, such as 7, shows it and
        // makes progressBar INVISIBLE, which keeps its space in the layout.
        switch (getArguments().getInt("key")) {
            case 5:
            case 6:
                layout_search.setVisibility(View.GONE);
                break;
            default:
                layout_search.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private class FooterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 adds the footer view to the grid and message 1 removes it.
            switch (msg.what) {
                case 0:
                    gridView.addView(footerview);
                    break;
                case 1:
                    gridView.removeView(footerview);
                    break;
            }
        }
    }

    private class PageRequest extends HttpRequest {
        // The list this request was made for; a search replaces lst meanwhile.
        private final ArrayList<WallPaper> list = lst;

        @Override
        protected void onPreExecute() {
            // The small search spinner is shown only for the search category; the main progressBar
            // is shown for every request.
            if (category == 7) progressSearch.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return super.doInBackground(strings);
        }

        @Override
        protected void onPostExecute(String doc) {
            if (category == 7) progressSearch.setVisibility(View.GONE);
            // Results are added only when the parse reports success. Earlier pages stay in the
            // list either way. A page asked for before a search goes to the old list.
            if (parseJsoup.getDone(doc)) {
                list.addAll(parseJsoup.getWallPaper(doc));
                onError = false;
            } else {
                onError = true;
            }
            // The adapter is pointed at the current lst, so after a search it shows the new list
            // even when this request filled the old one.
            adapter.setLstWallPaper(lst);
            isLoading = false;
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(doc);
        }
    }

    private void onClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), Detail_WallPaper_Activity.class);
                Bundle bundle = new Bundle();
                ImageView img = view.findViewById(R.id.imgItem);
                // Position i indexes the adapter's list, which still holds the old results while a
                // search is pending.
                bundle.putString("size", adapter.getLstWallPaper().get(i).getSize());
                bundle.putString("url", adapter.getLstWallPaper().get(i).getUrlFull());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstItem, int visibleItem, int totalItem) {
                // Only in category 7, scrolling down hides the search bar and scrolling up shows
                // it again; control records whether it is shown, so visibility changes only on a
                // switch. For example, firstItem going from 0 to 3 hides it, and then going back
                // to 2 shows it.
                if (firstItem < last && !control && category == 7) {
                    layout_search.setVisibility(View.VISIBLE);
                    control = true;
                } else if (firstItem > last && control && category == 7) {
                    layout_search.setVisibility(View.GONE);
                    control = false;
                }
                last = firstItem;

                // Load the next page once the end of the grid is reached
                int lastInScreen = firstItem + visibleItem;
                // Every check must pass: for example, with firstItem 12, visibleItem 8 and
                // totalItem 20, the last visible position is 19 and lastInScreen is 20. An empty
                // grid never pages, and after a failed parse paging stays stopped until a later
                // request succeeds, such as a search.
                if ((absListView.getLastVisiblePosition() == totalItem - 1) && (!isLoading) && (lastInScreen == totalItem) && (totalItem != 0) && !onError) {
                    // The page number goes up before the request; if nothing is sent, getList
                    // lowers it again.
                    page++;
                    // This is set before the request starts, so getList can clear it again when
                    // it sends nothing.
                    isLoading = true;
                    getList(url + page);
                }
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(editSearch.getText().toString());
            }
        });

    }

    public void search(String name) {
        // A fresh list is made so that later results do not mix with the old ones; the adapter
        // keeps the old list until onPostExecute swaps it.
        lst = new ArrayList<>();
        page = 1;
        if (Utils.isNetworkConnected(getActivity())) {

            // An empty query sends nothing, but lst and page have already been reset above.
            if (!TextUtils.isEmpty(name) || !name.equals("")) {
                // Every "naruto" in the category URL is replaced with the query text, encoded for
                // the URL.
                url = Utils.getUrl(category).replace("naruto", Uri.encode(name));
                getList(url + page);
                setVisibleProgress();
                InputMethodManager imm = (InputMethodManager) editSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard that was used to type the query.
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
            }
        } else {
            // When offline, lst and page have still been reset, so the grid keeps the old results
            // until the next successful search.
            Toast.makeText(getActivity(), "Please check your connect internet and try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void setVisibleProgress() {
        progressSearch.setVisibility(View.VISIBLE);
    }
}
