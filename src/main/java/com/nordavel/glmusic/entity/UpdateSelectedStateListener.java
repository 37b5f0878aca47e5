/*
 * Callback pair reporting a file's path, byte size and FileType on selection changes.
 */
package com.nordavel.glmusic.entity;

public interface UpdateSelectedStateListener {
    void onSelected(String path,long size,FileType type);
    void onUnselected(String path,long size, FileType type);
}
