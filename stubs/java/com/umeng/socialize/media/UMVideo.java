// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMVideo), which no registry serves.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String videoUrl) {
        super(videoUrl);
    }
}
