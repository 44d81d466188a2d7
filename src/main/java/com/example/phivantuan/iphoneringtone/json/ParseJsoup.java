/*
 * Extracts wallpaper data from HTML pages with Jsoup. getDone and getWallPaper walk the same path:
 * the element with id main, then id thumbs, then the first thumb-listing-page element and its
 * first ul, down to its li items. getUrlImage instead walks main, then showcase, then the first
 * scrollbox, down to its first img. Each method catches every exception, so a page missing any
 * step yields false, an empty string or the list built so far.
 */
package com.example.phivantuan.iphoneringtone.json;

import android.text.TextUtils;

import com.example.phivantuan.iphoneringtone.model.WallPaper;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseJsoup {
    /**
     * True only when the whole listing path resolves and holds at least one li. An absent element
     * makes a lookup return null, and the next call on it throws into the catch.
     */
    public boolean getDone(String result) {
        try {
            Document document = Jsoup.parse(result);
            Element body = document.getElementById("main");
            Element element_thumbs = body.getElementById("thumbs");
            Element pageListing = element_thumbs.getElementsByClass("thumb-listing-page").first();
            Element ul = pageListing.getElementsByTag("ul").first();
            Elements li = ul.getElementsByTag("li");
            return li.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the img's data-cfsrc attribute, or "" when any element on the path or the attribute
     * itself is missing.
     */
    public String getUrlImage(String result) {
        String url = "";
        try {
            Document document = Jsoup.parse(result);
            Element body = document.getElementById("main");
            Element element_showcase = body.getElementById("showcase");
            Element element_showcase_scroll = element_showcase.getElementsByClass("scrollbox").first();
            Element element_scroll_img = element_showcase_scroll.getElementsByTag("img").first();
            url = element_scroll_img.attr("data-cfsrc");
        } catch (Exception e) {
            return url;
        }
        return url;
    }

    public ArrayList<WallPaper> getWallPaper(String result) {
        ArrayList<WallPaper> wallPapers = new ArrayList<>();
        try {
            Document document = Jsoup.parse(result);
            Element body = document.getElementById("main");
            Element element_thumbs = body.getElementById("thumbs");
            Element pageListing = element_thumbs.getElementsByClass("thumb-listing-page").first();
            Element ul = pageListing.getElementsByTag("ul").first();
            Elements li = ul.getElementsByTag("li");
            // A failure in any one item ends the loop, and the items already added are still
            // returned.
            for (Element element : li) {
                Element figure = element.getElementsByTag("figure").first();
                Elements img = figure.getElementsByTag("img");
                // Elements.attr gives the value from the first matching img that has the
                // attribute, or "" if none does.
                String urlImg = img.attr("data-src");
                Elements a = figure.getElementsByTag("a");
                String urlDetail = a.attr("href");
                Element info= figure.getElementsByClass("thumb-info").first();
                String size=info.getElementsByClass("wall-res").first().text();
                String view=info.getElementsByTag("a").first().text();
                if(TextUtils.isEmpty(view))
                    view="0";
                wallPapers.add(new WallPaper(urlImg, urlDetail,size,view));
            }
        } catch (Exception e) {
            return wallPapers;
        }
        return wallPapers;
    }
}
