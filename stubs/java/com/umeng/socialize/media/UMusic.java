// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMusic), which no registry serves.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String musicUrl) {
        super(musicUrl);
    }
}
