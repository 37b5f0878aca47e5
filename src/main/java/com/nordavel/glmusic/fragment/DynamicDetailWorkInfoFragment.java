/*
 * Shows a post's author, description and counters, and opens the author's profile or a chat with
 * them. A host passes a Bundle to upDateUI. That method fills the header and counters, stores uid
 * for the avatar tap, and installs a chat listener on toChat that refuses the current user's own
 * id. upDataLaduis refreshes only the lauds counter, reading an int under the same key that
 * upDateUI reads as a string.
 */
package com.nordavel.glmusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.Constants;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.util.Logger;

public class DynamicDetailWorkInfoFragment extends BaseFragment {
    @BindView(R.id.fragment_dynamic_detail_headiv)
    ImageView headIv;
    @BindView(R.id.fragment_dynamic_detail_userName)
    TextView userName;
    @BindView(R.id.fragment_dynamic_detail_worksNum)
    TextView worksNum;
    @BindView(R.id.fragment_dynamic_detail_fansNum)
    TextView fansNum;
    @BindView(R.id.fragment_dynamic_detail_chat)
    LinearLayout toChat;
    @BindView(R.id.fragment_dynamic_detail_decri)
    TextView workDecri;
    @BindView(R.id.fragment_dynamic_detail_playsNum)
    TextView playsNum;
    @BindView(R.id.fragment_dynamic_detail_laduisNum)
    TextView laduisNum;
    @BindView(R.id.fragment_dynamic_detail_time)
    TextView createTime;
    /**
     * Author id read by the avatar case of onClick. It is set by upDateUI.
     */
    private String uid;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_detail_worksinfo,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    public void upDataLaduis(Bundle bundle){
        // Bundle.getInt returns 0 when the key is missing or holds a value of another type, such
        // as a String.
        laduisNum.setText(String.valueOf(bundle.getInt("lauds_num")));
    }

    public void upDateUI(Bundle bundle){
        Logger.i("log","bundle:"+bundle.size());
        uid = bundle.getString("uid");
        // The disk cache keeps all image versions, the memory cache is skipped, and init_img is
        // shown if loading fails.
        Glide.with(getActivity()).load(bundle.getString("avatar")).diskCacheStrategy(
                DiskCacheStrategy.ALL).skipMemoryCache(true)
                .error(R.mipmap.init_img).into(headIv);
        userName.setText(bundle.getString("username"));
        worksNum.setText("作品 " + bundle.getString("work_count"));
        fansNum.setText("粉丝 " + bundle.getString("fans_num"));
        workDecri.setText(bundle.getString("feed_intro"));
        playsNum.setText(bundle.getString("plays_num"));
        Logger.i("log","plays_num:"+bundle.getString("plays_num"));
        Logger.i("log","lauds_num:"+bundle.getString("lauds_num"));
        laduisNum.setText(bundle.getString("lauds_num"));
        createTime.setText(bundle.getString("created_at"));
        // The listener captures this final local copy, so later writes to the uid field do not
        // change whom it chats with.
        final String uid = bundle.getString("uid");
        // Replaces the bound chat listener so chatting with oneself is refused
        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the author with the signed-in user. For any other user, ChatActivity
                // receives the author id prefixed with "glmusic" as targetId.
                if (uid.equals(MyApplication.appUser.getUser().getId())) {
                    getToast("不能和自己聊天！");
                } else {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("conv_title", userName.getText().toString());
                    intent.putExtra("targetId", "glmusic" + uid);
                    intent.putExtra("targetAppKey", Constants.JPUSH_KEY);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The chat case handles taps only until upDateUI installs its own listener on toChat. From
     * then on, the self-check listener receives chat taps.
     */
    @OnClick({R.id.fragment_dynamic_detail_headiv,R.id.fragment_dynamic_detail_chat})
    public void onClick(View v){
        Intent intent ;
        Bundle bundle ;
        switch (v.getId()){
            case R.id.fragment_dynamic_detail_headiv:
                intent = new Intent(getActivity(),UserDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("uid",uid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fragment_dynamic_detail_chat:
                intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("conv_title", userName.getText().toString());
                intent.putExtra("targetId", "glmusic" + uid);
                intent.putExtra("targetAppKey", Constants.JPUSH_KEY);
                startActivity(intent);
                break;
        }
    }


}
