/*
 * Shows a list of lyric entries as rows, each one TextView holding the entry's name. The text
 * color comes from one of two schemes. Until any bound item has its flag set, color follows the
 * item's num. After that, color follows the characters in the name. The switch is held in the
 * adapter-wide flag field, so it lasts for all rows bound later.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.model.KrcBean;

import java.util.List;

public class ActivityMusicKrcAdapter extends MBaseAdapter<KrcBean> {
    private LayoutInflater inflater;
    /**
     * Once set, this is never cleared in this class. The color scheme therefore depends on which
     * rows were bound earlier, not only on the current item.
     */
    boolean flag;
    public ActivityMusicKrcAdapter(List<KrcBean> list, Context context) {
        super( context,list );
        inflater = LayoutInflater.from( context );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder= new ViewHolder();
            // With a null root, the layout params in the row's XML root are not resolved against
            // the list parent.
            convertView = inflater.inflate( R.layout.activity_music_krc,null );
            holder. tv_activity_music_krc_content= (TextView) convertView.findViewById( R.id. tv_activity_music_krc_content );
            convertView.setTag( holder );
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        KrcBean krcBean= getItem( position );
        holder.tv_activity_music_krc_content.setText( krcBean.name);
        if (krcBean.flag){
            flag =true;
        }

        if (!flag){
            // The last digit of num picks the color: 23 gives 3, below 5, so the attention color;
            // 17 gives 7, so blue. A negative num such as -3 also lands below 5.
            if (krcBean.num % 10 <5){
                holder.tv_activity_music_krc_content.setTextColor(context.getResources().getColor( R.color. TextAttentionColor));
            }else {
                holder.tv_activity_music_krc_content.setTextColor(context.getResources().getColor( R.color.hechang_chose_blue));
            }
        }else {
            // 女 is tested first, so a name holding both characters gets the attention color. A
            // name with neither gets green.
            if (krcBean.name .contains( "女" )){
                holder.tv_activity_music_krc_content.setTextColor(context.getResources().getColor( R.color. TextAttentionColor));
            }else if (krcBean.name .contains( "男" )){
                holder.tv_activity_music_krc_content.setTextColor(context .getResources().getColor( R.color.hechang_chose_blue));
            }else {
                holder.tv_activity_music_krc_content.setTextColor(context .getResources().getColor( R.color. green));
            }
        }
        return convertView;
    }
    class ViewHolder {
        TextView tv_activity_music_krc_content;

    }
}
