/*
 * Fills the rows of a coin bill list with each entry's title, creation time and signed, colored
 * amount, taking a recycled row's ViewHolder back from its tag.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.CoinBillBean;

import java.util.List;

public class CoinBillAdapter extends MBaseAdapter<CoinBillBean.DataBean> {
    public CoinBillAdapter(Context context, List<CoinBillBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row; recycled rows take them back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_coin_bill, viewGroup, false);
            viewHolder.cbill_title = view.findViewById(R.id.cbill_title);
            viewHolder.cbill_time = view.findViewById(R.id.cbill_time);
            viewHolder.cbill_num = view.findViewById(R.id.cbill_num);
            viewHolder.divider = view.findViewById(R.id.cbill_divider);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CoinBillBean.DataBean data = list.get(i);
        viewHolder.cbill_title.setText(data.getTitle());
        viewHolder.cbill_time.setText(data.getCreated_at());
        // Only the last row hides its divider. Every other row shows it again, because a recycled
        // last row may come back hidden; with 4 entries, row 3 hides it.
        if (i == list.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // The amount must be an integer string or parseInt throws. Positive amounts get a "+" and
        // red text; zero and below, which carry their own sign, get gray text.
        if (Integer.parseInt(data.getAmount()) > 0) {
            viewHolder.cbill_num.setText("+" + data.getAmount());
            viewHolder.cbill_num.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.cbill_num.setText(data.getAmount());
            viewHolder.cbill_num.setTextColor(context.getResources().getColor(R.color.gray_99));
        }
        return view;
    }

    /**
     * Plain view cache filled in getView; it holds no data of its own.
     */
    class ViewHolder {
        TextView cbill_title, cbill_time, cbill_num;
        View divider;
    }
}
