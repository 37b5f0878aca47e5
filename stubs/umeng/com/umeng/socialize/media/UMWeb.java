// Stand-in for the Umeng social SDK's UMWeb (com.umeng.socialize.media).
package com.umeng.socialize.media;

/**
 * A web link to share. Nothing is shared here (see ShareAction), so its parts are not kept.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
