package com.nordavel.glmusic.common.widget.utils;

import java.io.File;

/**
 *  Interface of file request or download
 */
public interface HttpFileListener {
    /**
     *  Save successfully
     * @param file
     */
    void onSaveSuccess(File file);

    /**
     *  Save fails
     * @param file
     */
    void onSaveFailed(File file,Exception e);

    /**
     * Progress condition
     */
    void onProgressUpdate(int progress);
    /**
     * totally ended
     */
    void onProcessEnd();
}
