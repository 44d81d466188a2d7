package com.example.phivantuan.iphoneringtone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.phivantuan.iphoneringtone.json.ParseJson;
import com.example.phivantuan.iphoneringtone.json.ParseJsoup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that paging and the online list rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {
    @Test
    public void aListingPastTheEndOrAFailedRequestIsAFailedParse() {
        String past = "<div id=\"main\"><section id=\"thumbs\"><section class=\"thumb-listing-page\"><ul>\n</ul></section></section></div>";
        assertFalse(new ParseJsoup().getDone(past));
        assertTrue(new ParseJsoup().getWallPaper(past).isEmpty());
        assertFalse(new ParseJsoup().getDone(""));
    }

    @Test
    public void aSongListItCannotReadIsNull() {
        assertNull(new ParseJson().getLstSong("<html>not found</html>"));
        assertNull(new ParseJson().getLstSong("[{\"name\": \"tiny_pop\"}]"));
    }
}
