// Stand-in for the video SDK's frame description (com.tencent.liteav.c.d), with the names
// TextureFrameProcessor calls.
package com.tencent.liteav.c;

public class d {

    private final int width;
    private final int height;
    private final int rotation;

    public d(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /** The rotation in degrees. */
    public int h() {
        return rotation;
    }

    /** The width in pixels. */
    public int m() {
        return width;
    }

    /** The height in pixels. */
    public int n() {
        return height;
    }
}
