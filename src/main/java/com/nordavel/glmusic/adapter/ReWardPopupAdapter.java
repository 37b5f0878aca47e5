/*
 * Feeds a RecyclerView from a list of reward entries, inflating item_popup_reward for each row and
 * showing each entry's name beside one fixed image. The adapter keeps the caller's list reference
 * and reads it on every bind, so changes to that list show only after the RecyclerView is told to
 * rebind.
 */
package com.nordavel.glmusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.ReWardItem;
import com.nordavel.glmusic.util.Logger;

import java.util.List;

public class ReWardPopupAdapter extends RecyclerView.Adapter<ReWardPopupAdapter.ViewHold> {

    /**
     * The size and order of this list set the row count and positions; it is read on each call,
     * not copied.
     */
    private List<ReWardItem.DataBean> items;

    public ReWardPopupAdapter(List<ReWardItem.DataBean> items) {
        this.items = items;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the inflated row detached, since RecyclerView attaches it itself,
        // while the parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_reward, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        // Every row gets the same selected-state image, whatever its position.
        holder.image.setImageResource(R.mipmap.item_popup_reward_sel);
        holder.coins.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder{

        private ImageView image;
        private TextView coins;

        public ViewHold(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_popup_reward_img);
            coins = (TextView) itemView.findViewById(R.id.item_popup_reward_coins);
        }

        /**
         * Sets the same image that onBindViewHolder sets and leaves the coins text unchanged.
         */
        public void showText(){
            Logger.i("log","showText");
            image.setImageResource(R.mipmap.item_popup_reward_sel);
        }

        public void hideText(){
        }
    }
}
