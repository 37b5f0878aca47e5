/*
 * Wraps RetrofitService so callers request data through one object instead of the Retrofit
 * interface. Construction fetches the service once from RetrofitHelper, and every method then
 * forwards its arguments unchanged to the same-named service call and returns that call's
 * Observable as is. Nothing here adds caching, retries, error mapping or a scheduler, so threading
 * and error handling are left to whoever subscribes. Because the Observables are lazy, calling a
 * method alone sends nothing; the request goes out on subscribe.
 */
package com.nordavel.glmusic.service.manager;

import android.content.Context;

import com.nordavel.glmusic.service.RetrofitHelper;
import com.nordavel.glmusic.service.RetrofitService;
import com.nordavel.glmusic.service.entity.Banner;
import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.entity.Catalog;
import com.nordavel.glmusic.service.entity.Collection;
import com.nordavel.glmusic.service.entity.Discover;
import com.nordavel.glmusic.service.entity.Feed;
import com.nordavel.glmusic.service.entity.KSong;
import com.nordavel.glmusic.service.entity.Mood;
import com.nordavel.glmusic.service.entity.MoodSong;
import com.nordavel.glmusic.service.entity.OfficialMv;
import com.nordavel.glmusic.service.entity.Singer;
import com.nordavel.glmusic.service.entity.SingerDetail;
import com.nordavel.glmusic.service.entity.Song;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.entity.Work;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 管理数据请求
 */

public class DataManager {

    /**
     * Set once in the constructor and shared by every forwarding method; all requests from this
     * object go through this one service.
     */
    private RetrofitService mRetrofitService;

    /**
     * The Context is used only to reach RetrofitHelper; the DataManager itself keeps no reference
     * to it.
     */
    public DataManager(Context context) {
        this.mRetrofitService = RetrofitHelper.getInstance(context).getServer();
    }

    /**
     * The map is passed straight through as form fields, so its keys must already match what the
     * login endpoint expects.
     */
    public Observable<UserInfo> login(Map<String, String> userInfo) {
        return mRetrofitService.login(userInfo);
    }

    /**
     * fileUrl replaces the annotated path as the request URL; the subscriber gets the raw image
     * bytes and is responsible for reading and closing the body.
     */
    public Observable<ResponseBody> downloadPicFromNet(String fileUrl) {
        return mRetrofitService.downloadPicFromNet(fileUrl);
    }

    /**
     * Forwards to the endpoint on a separate host; the reply is left unparsed for the caller.
     */
    public Observable<ResponseBody> getUgcList(Map<String,String> params) {
        return mRetrofitService.getUgcList(params);
    }

    public Observable<ResponseBody> signature() {
        return mRetrofitService.signature();
    }

    /**
     * sendSms and checkCaptcha resolve to the shared Base type, not a user entity.
     */
    public Observable<Base> sendSms(Map<String, String> params) {
        return mRetrofitService.sendSms(params);
    }

    public Observable<Base> checkCaptcha(Map<String, String> params) {
        return mRetrofitService.checkCaptcha(params);
    }

    /**
     * Both upload methods pass the prepared part list untouched; building the parts, including
     * file media types, is entirely the caller's job.
     */
    public Observable<ResponseBody> uploadAvatar(List<MultipartBody.Part> params) {
        return mRetrofitService.uploadAvatar(params);
    }

    public Observable<ResponseBody> uploadFile(List<MultipartBody.Part> params) {
        return mRetrofitService.uploadFile(params);
    }

    public Observable<UserInfo> register(Map<String, String> userInfo) {
        return mRetrofitService.register(userInfo);
    }

    public Observable<UserInfo> modifyProfile(Map<String, String> userInfo) {
        return mRetrofitService.modifyProfile(userInfo);
    }

    public Observable<UserInfo> getUserInfo(Map<String, String> params) {
        return mRetrofitService.getUserInfo(params);
    }

    /**
     * forgetPassword, updatePhone and updatePassword forward to three different paths even though
     * all take a plain map; picking the wrong one sends the fields to the wrong endpoint.
     */
    public Observable<Base> forgetPassword(Map<String, String> params) {
        return mRetrofitService.forgetPassword(params);
    }

    public Observable<UserInfo> updatePhone(Map<String, String> params) {
        return mRetrofitService.updatePhone(params);
    }

    public Observable<Base> updatePassword(Map<String, String> params) {
        return mRetrofitService.updatePassword(params);
    }

    /**
     * getWorkList forwards to the Feed/me path, not a Work path, though it decodes into Work.
     */
    public Observable<Work> getWorkList(Map<String, String> params) {
        return mRetrofitService.getWorkList(params);
    }

    public Observable<Collection> getCollectionList(Map<String, String> params) {
        return mRetrofitService.getCollectionList(params);
    }

    public Observable<Feed> getFeedList(Map<String, String> params) {
        return mRetrofitService.getFeedList(params);
    }

    public Observable<Discover> getDiscoverList(Map<String, String> params) {
        return mRetrofitService.getDiscoverList(params);
    }

    public Observable<Banner> getBanner(Map<String, String> params) {
        return mRetrofitService.getBanner(params);
    }

    /**
     * getSong and getCatalogSong both decode into Song, though they query different endpoints.
     */
    public Observable<Song> getSong(Map<String, String> params) {
        return mRetrofitService.getSong(params);
    }

    public Observable<OfficialMv> getOfficalMv(Map<String, String> params) {
        return mRetrofitService.getOfficalMv(params);
    }

    public Observable<KSong> getKSong(Map<String, String> params) {
        return mRetrofitService.getKSong(params);
    }

    public Observable<Singer> getSinger(Map<String, String> params) {
        return mRetrofitService.getSinger(params);
    }

    public Observable<Catalog> getCatalog(Map<String, String> params) {
        return mRetrofitService.getCatalog(params);
    }

    public Observable<Mood> getMood(Map<String, String> params) {
        return mRetrofitService.getMood(params);
    }

    public Observable<MoodSong> getMoodSong(Map<String, String> params) {
        return mRetrofitService.getMoodSong(params);
    }

    public Observable<SingerDetail> getSingerDetail(Map<String, String> params) {
        return mRetrofitService.getSingerDetail(params);
    }

    public Observable<SongDetail> getSongDetail(Map<String, String> params) {
        return mRetrofitService.getSongDetail(params);
    }

    public Observable<Song> getCatalogSong(Map<String, String> params) {
        return mRetrofitService.getCatalogSong(params);
    }
}
