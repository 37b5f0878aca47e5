// Stand-in for the video SDK's beauty filter (com.tencent.liteav.beauty.c), with the names
// TextureFrameProcessor calls. No GL work is done: the filter passes the texture through.
package com.tencent.liteav.beauty;

import android.content.Context;

public class c {

    public c(Context context, boolean flag) {
    }

    /** Sets the frame's rotation. */
    public void a(int rotation) {
    }

    /** Sets the texture transform matrix. */
    public void a(float[] matrix) {
    }

    /** Processes a frame and returns the output texture: here the input texture unchanged. */
    public int a(int textureId, int width, int height, int rotation, int format, int flags) {
        return textureId;
    }
}
