package com.nordavel.glmusic.view.keyboard.interfaces;

import android.view.ViewGroup;

import com.nordavel.glmusic.view.keyboard.adpater.EmoticonsAdapter;

/**
 * 表情加载回调事件
 */
public interface EmoticonDisplayListener<T> {

    /**
     * 加载View
     *
     * @param position  表情位置
     * @param parent    表情的父View
     * @param holder 表情的 ViewHolder
     * @param bean      表情Bean
     * @param isDel    删除按钮
     */
    public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, T bean, boolean isDel);
}
