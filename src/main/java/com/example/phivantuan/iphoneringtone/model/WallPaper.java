package com.example.phivantuan.iphoneringtone.model;

/**
 * One wallpaper of a listing page: its thumbnail, the detail page that holds the full image,
 * its size ("1920 x 1080") and its favourites count.
 */
public class WallPaper {
    private String urlThumb;
    private String urlFull;
    private String size;
    private String favourite;

    public WallPaper(String urlThumb, String urlFull, String size, String favourite) {
        this.urlThumb = urlThumb;
        this.urlFull = urlFull;
        this.size = size;
        this.favourite = favourite;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public String getUrlFull() {
        return urlFull;
    }

    public String getSize() {
        return size;
    }

    public String getFavourite() {
        return favourite;
    }
}
