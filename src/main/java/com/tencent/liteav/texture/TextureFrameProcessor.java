/*
 * Feeds images from a SurfaceTexture, built on the renderer's value, through the filter held in
 * beautyFilter. The expected call order is start2, then getSurface2, then processFrame per frame,
 * then release. start2 creates the renderer and wakes any thread blocked in waitForRenderer.
 * getSurface2 creates the SurfaceTexture on first use.
 */
package com.tencent.liteav.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.c;
import com.tencent.liteav.c.d;
import com.tencent.liteav.renderer.f;

public class TextureFrameProcessor {
    private f            renderer;
    private SurfaceTexture   surfaceTexture;
    /**
     * 4x4 matrix reused for every frame and overwritten by getTransformMatrix.
     */
    private float[] transformMatrix = new float[16];
    private c      beautyFilter;
    private boolean        stopped = false;
    private Object         lock = new Object();

    public TextureFrameProcessor(Context context) {
        beautyFilter = new c(context,true);
    }

    public void start2() {
        synchronized (lock) {
            renderer = new f(true);
            renderer.b();
            // Wakes a thread waiting in waitForRenderer so it need not sit out the full timeout.
            lock.notify();
        }
    }

    // Waits up to 2 seconds for start2() to provide a renderer with a texture
    public void waitForRenderer(){
        stopped = false;
        synchronized (lock) {
            // Waits once and returns on notify, after 2000 ms, or on interrupt, so the renderer
            // can still be null afterwards.
            if (renderer == null || renderer.a() == -12345) {
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SurfaceTexture getSurface2() {
        if (renderer == null) {
            TXCLog.e("TXProcessLone", "getSurface() must be called after start() !");
            return null;
        }
        if (surfaceTexture== null) {
            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
                surfaceTexture.release();
            }
            // Reused on later calls until release clears it.
            surfaceTexture = new SurfaceTexture(renderer.a());
        }
        return surfaceTexture;
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }
        surfaceTexture = null;
        renderer = null;
        stopped = true;
    }

    public int processFrame(d frame) {
        // Returns -1 until both start2 and getSurface2 have run, and again after release.
        if (renderer == null || surfaceTexture == null) {
            return -1;
        }

        int textureID = renderer.a();

        // updateTexImage must run before getTransformMatrix because the matrix belongs to the
        // latest image.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);

        beautyFilter.a(frame.h());
        beautyFilter.a(transformMatrix);

        return beautyFilter.a(textureID, frame.m(), frame.n(), frame.h(), 4, 0);
    }
}
