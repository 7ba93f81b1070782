// Stand-in for the UMeng share SDK (com.umeng.socialize.shareboard.ShareBoardConfig), which no registry serves.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    int backgroundColor;
    String titleText;
    boolean indicatorVisible = true;
    String cancelButtonText;

    public ShareBoardConfig() {
    }

    /**
     * Stored only: this stub's share board draws no background colour or indicator, which the
     * UMeng board does.
     */
    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ShareBoardConfig setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        this.cancelButtonText = text;
        return this;
    }

    public int getShareboardBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }
}
