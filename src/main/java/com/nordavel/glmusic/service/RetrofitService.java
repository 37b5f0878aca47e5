/*
 * Declares the app's HTTP API for Retrofit: each method maps to one endpoint, and Retrofit
 * generates the implementation from the annotations. Most methods send a @FieldMap as a
 * form-encoded POST and get back a typed entity; the ResponseBody ones return the raw body for the
 * caller to read and close. Relative paths resolve against the base URL of the Retrofit instance
 * that creates this service, while absolute URLs in the annotations bypass it. Each call returns
 * an rx Observable, so no request is sent until it is subscribed, and every subscription sends a
 * fresh request.
 */
package com.nordavel.glmusic.service;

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

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit实现大多数的请求方式
 * 目前使用Observable请求数据
 */

public interface RetrofitService {

    //user接口

    @FormUrlEncoded
    @POST("user/login")
    Observable<UserInfo> login(@FieldMap Map<String, String> params);

    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    /**
     * An absolute URL, so this request goes to another host regardless of the base URL; the
     * response body is returned unparsed.
     */
    @FormUrlEncoded
    @POST("https://xzb.qcloud.com/get_ugc_list")
    Observable<ResponseBody> getUgcList(@FieldMap Map<String, String> params);

    /**
     * Takes no arguments, so this POST carries no form fields and the result is the raw body.
     */
    @POST("Video/signature")
    Observable<ResponseBody> signature();

    /**
     * Like checkCaptcha below, this posts to an absolute URL outside the base URL and expects only
     * the shared Base result.
     */
    @FormUrlEncoded
    @POST("https://glmusic.example/api/User/getCaptcha")
    Observable<Base> sendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://glmusic.example/api/User/checkCaptcha")
    Observable<Base> checkCaptcha(@FieldMap Map<String, String> params);

    /**
     * Each MultipartBody.Part in the list becomes one part of a multipart body; the caller builds
     * the parts, including their names and media types, and the raw reply is returned.
     */
    @Multipart
    @POST("Upload/uploadImg")
    Observable<ResponseBody> uploadAvatar(@Part List<MultipartBody.Part> fileUrl);

    @Multipart
    @POST("Upload/uploadFile")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> fileUrl);

    @FormUrlEncoded
    @POST("User/register")
    Observable<UserInfo> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("User/patch")
    Observable<UserInfo> modifyProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("User/info")
    Observable<UserInfo> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * forgetPassword and updatePassword hit different paths but take the same kind of field map,
     * and both yield a Base result.
     */
    @FormUrlEncoded
    @POST("User/passwordEdit")
    Observable<Base> forgetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("User/passwordEditByOid")
    Observable<Base> updatePassword(@FieldMap Map<String, String> params);

    /**
     * Changing the phone number returns a UserInfo, not a plain Base.
     */
    @FormUrlEncoded
    @POST("User/replacePhone")
    Observable<UserInfo> updatePhone(@FieldMap Map<String, String> params);



    //work接口

    @FormUrlEncoded
    @POST("Feed/me")
    Observable<Work> getWorkList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Collection/index")
    Observable<Collection> getCollectionList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Feed/index")
    Observable<Feed> getFeedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Feed/find")
    Observable<Discover> getDiscoverList(@FieldMap Map<String, String> params);



    //song接口
    @FormUrlEncoded
    @POST("Adv/index")
    Observable<Banner> getBanner(@FieldMap Map<String, String> params);

    /**
     * getSong and getCatalogSong use different paths but decode into the same Song type.
     */
    @FormUrlEncoded
    @POST("Song/getSongsByTag")
    Observable<Song> getSong(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Video/index")
    Observable<OfficialMv> getOfficalMv(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Ksong/index")
    Observable<KSong> getKSong(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Singer/tags")
    Observable<Singer> getSinger(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Catalog/index")
    Observable<Catalog> getCatalog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Song/mood")
    Observable<Mood> getMood(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Song/getSongByMood")
    Observable<MoodSong> getMoodSong(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Singer/index")
    Observable<SingerDetail> getSingerDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Song/details")
    Observable<SongDetail> getSongDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Song/getSongByCatalog")
    Observable<Song> getCatalogSong(@FieldMap Map<String, String> params);





}
