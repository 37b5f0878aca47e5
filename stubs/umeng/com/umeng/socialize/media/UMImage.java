// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given by URL. Nothing is shared here (see ShareAction), so it is not kept.
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
