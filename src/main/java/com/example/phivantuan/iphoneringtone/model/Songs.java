package com.example.phivantuan.iphoneringtone.model;

/**
 * One ringtone. name is the raw resource and saved file name, showName the title of its row;
 * link is the online address of a category 4 song. category is the tab key as an integer string.
 */
public class Songs {
    private String id;
    private String showName;
    private String name;
    private String link;
    private String category;
    private boolean isPlay;
    private boolean isLoad;

    public Songs(String id, String showName, String name, boolean isPlay) {
        this.id = id;
        this.showName = showName;
        this.name = name;
        this.isPlay = isPlay;
    }

    public String getShowName() {
        return showName;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }
}
