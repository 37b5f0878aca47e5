package com.nordavel.glmusic.view.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.nordavel.glmusic.view.keyboard.data.PageEntity;

/**
 * Cell Listener
 */
public interface PageViewInstantiateListener<T extends PageEntity> {

    /**
     * Get View
     *
     * @param position   page position
     * @param pageEntity page entity
     * @return page view
     */
    public View instantiateItem(ViewGroup container, int position, T pageEntity);
}
