/*
 * Shows one wallpaper full screen and lets the user save it or set it. onCreate runs init first,
 * which reads the url and size extras, creates the parser and picks a timestamp name. getUrlImage
 * then fetches the page on a pool thread through GetImage. GetImage's onPostExecute parses the
 * image address, builds the OnClick handler with it and loads the picture through Picasso at the
 * size getSize picks. Only a successful load reveals the save and set controls and wires them to
 * that handler; tapping the photo hides or shows them.
 */
package com.example.phivantuan.iphoneringtone.screen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.phivantuan.iphoneringtone.R;
import com.example.phivantuan.iphoneringtone.json.HttpRequest;
import com.example.phivantuan.iphoneringtone.json.ParseJsoup;
import com.example.phivantuan.iphoneringtone.util.OnClick;
import com.example.phivantuan.iphoneringtone.util.Utils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Detail_WallPaper_Activity extends AppCompatActivity {
    private String url;
    private PhotoView photoView;
    private ProgressBar progressBar;
    private StringRequest stringRequest;
    private RequestQueue requestQueue;
    private String size = "x";
    private String name = "wallpaper";
    private String urlImage = "";
    private OnClick onClick;
    private int height;
    private int width;
    private TextView txtSave, txtSetAs;
    private ImageView imgDownload, imgSetWallpaper;
    private ParseJsoup parseJsoup;
    private LinearLayout layout_set;
    private boolean controlsHidden = false;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen features are requested before setContentView, which Android
        // requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_detail_wall_paper);
        init();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Must follow init, which sets url and the parser that GetImage's result depends on.
        getUrlImage(url);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Each tap on the photo flips the controls between shown and hidden.
                if (controlsHidden) {
                    layout_set.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                    controlsHidden = false;
                } else {
                    controlsHidden = true;
                    layout_set.setVisibility(View.GONE);
                    imgBack.setVisibility(View.GONE);

                }
            }

        });
    }

    private void getUrlImage(String url) {
        // With no connection only a toast is shown and nothing is fetched, so the controls are
        // never wired.
        if (Utils.isNetworkConnected(this))
            new GetImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        else
            Toast.makeText(this, getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();

    }

    private void init() {
        photoView = findViewById(R.id.iv_photo);
        progressBar = findViewById(R.id.progressBar);
        txtSave = findViewById(R.id.txtSave);
        txtSetAs = findViewById(R.id.txtSet);
        imgDownload = findViewById(R.id.imgDownload);
        imgSetWallpaper = findViewById(R.id.imgSetWallpaper);
        layout_set = findViewById(R.id.layout_set);
        imgBack=findViewById(R.id.imgBack);

        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        size = bundle.getString("size");
        parseJsoup = new ParseJsoup();
        // The current time in milliseconds becomes the name handed to OnClick for the saved file.
        name = "" + System.currentTimeMillis();

        // "1920 x 1080" gives width 1920 and height 1080 after spaces are removed. A missing or
        // malformed size gives the screen's width, so the image is fitted to it in its own shape.
        try {
            String[] ar = size.split("x");
            height = Integer.parseInt((ar[1]).replaceAll(" ", ""));
            width = Integer.parseInt((ar[0]).replaceAll(" ", ""));
            Log.e("height", height + "   " + width);
        } catch (Exception e) {
            width = MainActivity.widthScreen;
        }
        // Creates the WallPaper folder under external storage ahead of any save.
        File dir = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/WallPaper/");
        if (!dir.exists())
            dir.mkdirs();
    }

    /**
     * doInBackground only delegates to HttpRequest; this class adds the progress bar before the
     * fetch, and the parsing and image load after it.
     */
    private class GetImage extends HttpRequest {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // The data-cfsrc value is appended to "https:", so it is taken as scheme-relative,
            // like //host/path.
            urlImage = "https:" + parseJsoup.getUrlImage(s);
            // OnClick is built only here, once the image address is known.
            onClick = new OnClick(Detail_WallPaper_Activity.this, name, urlImage);
            ArrayList<Integer> array=getSize();
            Log.e("Resize",array.get(0)+"-"+array.get(1));
            // onlyScaleDown makes Picasso shrink images larger than the given size but leave
            // smaller ones as they are.
            Picasso.get().load(urlImage).placeholder(R.drawable.ic_error).resize(array.get(0),array.get(1)).onlyScaleDown().into(photoView, new Callback() {
                @Override
                public void onSuccess() {
                    // Click handlers are attached only after a successful load, so save and set
                    // never act before the picture is shown.
                    layout_set.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    txtSave.setOnClickListener(onClick);
                    txtSetAs.setOnClickListener(onClick);
                    imgDownload.setOnClickListener(onClick);
                    imgSetWallpaper.setOnClickListener(onClick);
                }

                @Override
                public void onError(Exception e) {
                    // On failure the controls stay hidden and no handlers are attached.
                    Toast.makeText(getApplicationContext(), "Error",
                            Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    layout_set.setVisibility(View.GONE);
                }
            });
            super.onPostExecute(s);
        }
    }

    /**
     * Picks the target [width, height] for Picasso. An image larger than the screen in either
     * direction is fitted inside it with its shape kept. If the image is relatively taller than
     * the screen, its height becomes the screen height; otherwise its width becomes the screen
     * width. For example, on a 1080 x 1920 screen a 1920 x 1080 image has ratio 0.5625 against
     * 1.78, giving [1080, 607]. A 1000 x 2000 image there has ratio 2.0, giving [960, 1920].
     */
    private ArrayList<Integer> getSize(){
        ArrayList<Integer> array=new ArrayList<>();
        float ratio=(float) height/width;
        float ratioScreen=(float) MainActivity.heightScreen/ MainActivity.widthScreen;
        if(width>MainActivity.widthScreen||height>MainActivity.heightScreen)
        {
            if(ratio>ratioScreen){
                array.add((int)(MainActivity.heightScreen/ratio));
                array.add(MainActivity.heightScreen);
            }else {
                array.add(MainActivity.widthScreen);
                array.add((int) (ratio*MainActivity.widthScreen));
            }
        }else {
            // After a bad size string this returns [screen width, 0]; the 0 keeps the image's shape.
            array.add(width);
            array.add(height);
        }
        return array;
    }
    /**
     * Only defers to the default back behaviour; the back icon's listener calls this too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
