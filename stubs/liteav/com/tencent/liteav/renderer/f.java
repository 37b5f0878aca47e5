// Stand-in for the video SDK's external-texture renderer (com.tencent.liteav.renderer.f), with
// the names TextureFrameProcessor calls. No GL object is made: b() only hands out a texture id.
package com.tencent.liteav.renderer;

public class f {

    private int textureId = -12345;

    public f(boolean flag) {
    }

    /** Prepares the renderer's texture. */
    public void b() {
        textureId = 1;
    }

    /** The texture id, or -12345 before {@link #b()}. */
    public int a() {
        return textureId;
    }
}
