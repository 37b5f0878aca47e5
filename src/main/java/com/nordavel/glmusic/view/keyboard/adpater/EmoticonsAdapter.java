/*
 * Gives a list or grid one image cell per item of a page. getView reuses a recycled cell through
 * the holder on its tag, asks the display listener to fill it for the item, and binds a click that
 * hands the item and its position to the click listener. The adapter loads no images itself, so
 * without a display listener the cells stay empty.
 */
package com.nordavel.glmusic.view.keyboard.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordavel.glmusic.view.keyboard.interfaces.EmoticonClickListener;
import com.nordavel.glmusic.view.keyboard.interfaces.EmoticonDisplayListener;

import java.util.List;

/**
 * The cells of one emoticon page: each is an image that the EmoticonDisplayListener fills and
 * whose click goes to the EmoticonClickListener.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    /**
     * The views of one cell.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_emoticon;
    }

    protected final Context mContext;
    protected final List<T> mData;
    protected EmoticonDisplayListener<T> mOnDisPlayListener;
    protected EmoticonClickListener<T> mOnEmoticonClickListener;

    public EmoticonsAdapter(Context context, List<T> data, EmoticonClickListener<T> onEmoticonClickListener) {
        mContext = context;
        mData = data;
        mOnEmoticonClickListener = onEmoticonClickListener;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<T> onDisPlayListener) {
        mOnDisPlayListener = onDisPlayListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the data is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.iv_emoticon = new ImageView(mContext);
            // AbsListView layout params because the parent is a list or grid; full width, with
            // adjustViewBounds letting the height follow the picture's ratio.
            holder.iv_emoticon.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.iv_emoticon.setAdjustViewBounds(true);
            // The image is itself the cell's root, and the holder rides on its tag for reuse.
            holder.rootView = holder.iv_emoticon;
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final T bean = getItem(position);
        if (mOnDisPlayListener != null) {
            // The bound holder comes from this cell, possibly recycled, so the listener must set
            // every view it uses rather than rely on what the cell showed before.
            mOnDisPlayListener.onBindView(position, parent, holder, bean, false);
        }
        // Replaced on every bind, so a recycled cell reports the item now at its position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(bean, position, false);
                }
            }
        });
        return convertView;
    }
}
