/*
 * The callback that reports a tapped emoticon, its position, and whether the delete key was
 * tapped.
 */
package com.nordavel.glmusic.view.keyboard.interfaces;

public interface EmoticonClickListener<T> {

    /**
     * 表情点击事件回调
     *
     * @param bean     表情Bean
     * @param position 表情位置
     * @param isDel    删除按钮
     */
    public void onEmoticonClick(T bean, int position, boolean isDel);
}
