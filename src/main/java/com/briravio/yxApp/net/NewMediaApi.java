/*
 * Declares the news server's HTTP calls for Retrofit, each returning a Call typed as JSONObject.
 * Most calls fix c and f in the path's query and send their arguments as form fields. List calls
 * add a page number, and getNewsList and getScenicList take their URL as an argument; a relative
 * one resolves against the base URL, while an absolute one replaces it. The avatar upload sends a
 * multipart part. uploadBaoLiao sends its RequestBody as it is, with its own content type, and
 * puts user_id, cate_id and tag in the query.
 */
package com.briravio.yxApp.net;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The news server's calls. Every call posts to index.php; the controller and function travel in
 * the query (c, f), or in the posted map for baseQuest. Lists page with pageid.
 */
public interface NewMediaApi {

    /** Posts the map as it is; the map carries c and f (and id, tid, ... as the call needs). */
    @FormUrlEncoded
    @POST("index.php")
    Call<JSONObject> baseQuest(@FieldMap Map<String, Object> params);

    // ---------- user ----------

    @FormUrlEncoded
    @POST("index.php?c=user&f=login")
    Call<JSONObject> login(@Field("mobile") String mobile, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("index.php?c=user&f=register")
    Call<JSONObject> register(@Field("mobile") String mobile, @Field("pass") String pass,
                              @Field("repass") String repass, @Field("alias") String alias,
                              @Field("email") String email);

    @FormUrlEncoded
    @POST("index.php?c=user&f=logout")
    Call<JSONObject> logout(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index.php?c=usercp&f=info")
    Call<JSONObject> getUserInfo(@Field("user_id") String userId);

    /**
     * Multipart: user_id is appended to the URL after c and f, and the part carries its own form
     * name and file name.
     */
    @Multipart
    @POST("index.php?c=usercp&f=avatar")
    Call<JSONObject> updateAvatar(@Query("user_id") String userId, @Part MultipartBody.Part avatar);

    @FormUrlEncoded
    @POST("index.php?c=usercp&f=info_save")
    Call<JSONObject> modifyUserInfo(@Field("user_id") String userId, @Field("alias") String alias,
                                    @Field("fullname") String fullname, @Field("gender") String gender);

    /**
     * All four values go in one form; nothing in this call checks that newpass and chkpass match.
     */
    @FormUrlEncoded
    @POST("index.php?c=usercp&f=passwd")
    Call<JSONObject> resetPassword(@Field("oldpass") String oldPass, @Field("newpass") String newPass,
                                   @Field("chkpass") String chkPass, @Field("user_id") String userId);

    // ---------- home ----------

    @POST("index.php?c=index&f=channel")
    Call<JSONObject> getChannel();

    /**
     * Like getChannel, this posts with no fields; Retrofit sends an empty body for a POST without
     * parameters.
     */
    @POST("index.php?c=index&f=wq")
    Call<JSONObject> getWQInfo();

    @POST("index.php?c=index&f=version")
    Call<JSONObject> getVersion();

    /** A channel's feed; url is the channel's datalinker (index.php?c=project&id=...). */
    @FormUrlEncoded
    @POST
    Call<JSONObject> getNewsList(@Url String url, @Field("pageid") int page, @Field("user_id") String userId);

    /** A column's list (scenic spots, hotels, routes, live, gallery, government ...); url is its datalinks. */
    @FormUrlEncoded
    @POST
    Call<JSONObject> getScenicList(@Url String url, @Field("pageid") int page);

    @POST("index.php?c=index&f=education")
    Call<JSONObject> getEducationCate();

    @POST("index.php?c=index&f=tourism")
    Call<JSONObject> getTourismCate();

    /**
     * page is an int and is written into the form as its decimal text.
     */
    @FormUrlEncoded
    @POST("index.php?c=index&f=zhibo")
    Call<JSONObject> getZhiBoList(@Field("pageid") int page);

    /**
     * user_id travels with cate_id and the page, so a null user is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("index.php?c=content&f=zt_list")
    Call<JSONObject> getZTList(@Field("cate_id") String cateId, @Field("user_id") String userId, @Field("pageid") int page);

    /**
     * Shares its name with the three-argument getRecommendList below; the argument list picks the
     * endpoint, content's recommend_video here.
     */
    @POST("index.php?c=content&f=recommend_video")
    Call<JSONObject> getRecommendList();

    // ---------- likes, favourites, comments ----------

    @FormUrlEncoded
    @POST("index.php?c=zan&f=add")
    Call<JSONObject> clickZan(@Field("tid") String tid, @Field("user_id") String userId);

    /**
     * Undoes clickZan for the same tid and user_id pair.
     */
    @FormUrlEncoded
    @POST("index.php?c=zan&f=cancel")
    Call<JSONObject> cancelZan(@Field("tid") String tid, @Field("user_id") String userId);

    /**
     * Same two fields as add and cancel, sent to zan's check function.
     */
    @FormUrlEncoded
    @POST("index.php?c=zan&f=check")
    Call<JSONObject> isZan(@Field("tid") String tid, @Field("user_id") String userId);

    /**
     * The only zan call without user_id: the count is asked per tid.
     */
    @FormUrlEncoded
    @POST("index.php?c=zan&f=num")
    Call<JSONObject> getZanNum(@Field("tid") String tid);

    /**
     * The collect calls add, delete and check mirror zan's add, cancel and check, with the same
     * tid and user_id fields.
     */
    @FormUrlEncoded
    @POST("index.php?c=collect&f=add")
    Call<JSONObject> store(@Field("tid") String tid, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index.php?c=collect&f=delete")
    Call<JSONObject> cancelStore(@Field("tid") String tid, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index.php?c=collect&f=check")
    Call<JSONObject> isStore(@Field("tid") String tid, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index.php?c=collect&f=list")
    Call<JSONObject> getMyStore(@Field("user_id") String userId, @Field("pageid") int page);

    /** pid is the comment replied to, null for a new comment. */
    @FormUrlEncoded
    @POST("index.php?c=comment&f=save")
    Call<JSONObject> sumitComment(@Field("user_id") String userId, @Field("tid") String tid,
                                  @Field("content") String content, @Field("pid") String pid);

    @FormUrlEncoded
    @POST("index.php?c=comment&f=list")
    Call<JSONObject> getCommentList(@Field("tid") String tid, @Field("pageid") int page);

    // ---------- organisations (matrix) ----------

    @FormUrlEncoded
    @POST("index.php?c=matrix&f=list")
    Call<JSONObject> getMatrixList(@Field("user_id") String userId, @Field("pageid") int page);

    /**
     * focus and unfocus name the organisation by pid, a different meaning from sumitComment's pid.
     */
    @FormUrlEncoded
    @POST("index.php?c=matrix&f=focus")
    Call<JSONObject> focusMatrix(@Field("pid") String pid, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index.php?c=matrix&f=unfocus")
    Call<JSONObject> unFocusMatrix(@Field("pid") String pid, @Field("user_id") String userId);

    // ---------- community posts ----------

    @POST("index.php?c=post&f=topics")
    Call<JSONObject> getTopicList();

    /**
     * Picked over the no-argument getRecommendList by its three arguments; it posts identifier,
     * pageid and user_id to post's recommend function.
     */
    @FormUrlEncoded
    @POST("index.php?c=post&f=recommend")
    Call<JSONObject> getRecommendList(@Field("identifier") String identifier, @Field("pageid") int page,
                                      @Field("user_id") String userId);

    /**
     * The same three fields as the post recommend call, sent to post's list function.
     */
    @FormUrlEncoded
    @POST("index.php?c=post&f=list")
    Call<JSONObject> getPaikeCategoryList(@Field("identifier") String identifier, @Field("pageid") int page,
                                          @Field("user_id") String userId);

    /**
     * The user's own posts, one page per call.
     */
    @FormUrlEncoded
    @POST("index.php?c=post&f=mine")
    Call<JSONObject> getMyRelease(@Field("user_id") String userId, @Field("pageid") int page);

    /** body: the multipart form (title, locationuid, videoclass, video, thumb, picture[]). */
    @POST("index.php?c=post&f=save")
    Call<JSONObject> uploadBaoLiao(@Query("user_id") String userId, @Query("cate_id") String cateId,
                                   @Query("tag") String tag, @Body RequestBody body);
}
