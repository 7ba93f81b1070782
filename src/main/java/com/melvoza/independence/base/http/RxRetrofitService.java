/*
 * Declares the app's HTTP endpoints as Retrofit methods, which ReqBaseApi.getService() turns into
 * a working proxy. Each method returns an RxJava Observable from Retrofit's adapter, so no request
 * is sent until something subscribes. Paths without a leading slash are appended to the base URL,
 * and the Gson converter writes objects or maps marked @Body as JSON. The endpoints fall into
 * sign-in calls under sso/api/auth, file, profile and housekeeping calls under persistence, and
 * job, event and behaviour calls under api/.
 */
package com.melvoza.independence.base.http;

import com.teldezo.common.http.BaseResult;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.bean.response.CityWithExtraBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.melvoza.independence.base.bean.request.CityRequest;
import com.melvoza.independence.beans.PointBean;
import com.melvoza.independence.mode.JobTabBean;
import com.melvoza.independence.mode.JobTabRequestBean;
import com.melvoza.independence.mode.JobZhidingRequestBean;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.mode.request.housekeep.EnrollJobReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepListReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.mode.response.PointRespBean;
import com.melvoza.independence.mode.response.housekeep.HousekeepAddressResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepContactResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepFilterResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepUpdateResp;
import com.melvoza.independence.module.home.BannerModel;
import com.melvoza.independence.module.home.CheckMvpResponse;
import com.melvoza.independence.module.home.FastJobsResponse;
import com.melvoza.independence.module.home.HomeImageResponse;
import com.melvoza.independence.module.home.ProfileBean;
import com.melvoza.independence.module.home.ResourceModel;
import com.melvoza.independence.module.login.http.TeldezoToken;
import com.melvoza.independence.module.login.http.FastLoginRequest;
import com.melvoza.independence.module.login.http.LoginModel;
import com.melvoza.independence.module.login.http.LoginRequest;
import com.melvoza.independence.module.login.http.ResetPasswordRequest;
import com.melvoza.independence.module.login.http.UpdatePasswordRequest;
import com.melvoza.independence.module.start.SplashAdvertsModel;
import com.melvoza.independence.module.user.http.ResumeRequest;
import com.melvoza.independence.module.user.http.ResumeResponse;
import com.melvoza.independence.module.user.http.UploadFileResponse;
import com.melvoza.independence.module.work.mvp.DetailAddressRequest;
import com.melvoza.independence.module.work.mvp.DetailAddressResponse;
import com.melvoza.independence.module.work.mvp.DetailCollectRequest;
import com.melvoza.independence.module.work.mvp.DetailConsultRequest;
import com.melvoza.independence.module.work.mvp.DetailConsultResponse;
import com.melvoza.independence.module.work.mvp.DetailStateRequest;
import com.melvoza.independence.module.work.mvp.DetailStateResponse;
import com.melvoza.independence.mvp.http.IntentionResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints resolved against ReqBaseApi.getBaseUrl(). Every request carries the Teldezo
 * headers from its interceptor, and each reply is parsed as BaseResult through BaseEntityAdapter.
 */
public interface RxRetrofitService {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/common/cities")
    Observable<BaseResult<List<CityWithExtraBean>>> getCities(@Body CityRequest body);
    /**
     * Changing the password answers with a TeldezoToken, the same payload type setPassword below
     * returns.
     */
    @POST("sso/api/auth/info/update")
    Observable<BaseResult<TeldezoToken>> postUpdatePassword(@Body UpdatePasswordRequest body);
    /**
     * Gson writes a raw Map as a JSON object of its entries, so the caller alone decides which
     * keys the server receives.
     */
    @POST("sso/api/auth/setPassword")
    Observable<BaseResult<TeldezoToken>> postSetPassword( @Body Map body);
    @POST("api/c/advertcs")
    Observable<BaseResult<SplashAdvertsModel>> postSplashAdverts(@Body Map body);

    @POST("sso/api/auth/verificationCode")
    Observable<BaseResult<String>> postVerificationCode(@Body Map body);
    @POST("sso/api/auth/info/reset")
    Observable<BaseResult<String>> postResetPassword(@Body ResetPasswordRequest body);
    @POST("sso/api/auth/fastLogin")
    Observable<BaseResult<LoginModel>> postFastLogin(@Body FastLoginRequest body);
    @POST("sso/api/auth/login")
    Observable<BaseResult<LoginModel>> postLogin(@Body LoginRequest body);
    /**
     * The call carries no credentials itself; the session travels in the Teldezo-Token header.
     */
    @GET("sso/api/auth/logout")
    Observable<BaseResult<String>> getLogout();

    @Multipart
    @POST("persistence/storage/put")
    Observable<BaseResult<UploadFileResponse>> postUploadFile(@Part MultipartBody.Part body);

    @GET("persistence/c/resume/userprofile/checkmvp")
    Observable<BaseResult<CheckMvpResponse>> getCheckMvp();
    /**
     * The Content-type header travels on a GET that has no body, so the server sees the header
     * without any content.
     */
    @GET("persistence/c/holiday/jobs/profile")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<BaseResult<List<ProfileBean>>> jobProfiles();
    @POST("persistence/c/resume/update")
    Observable<BaseResult<ResumeResponse>> postSaveResume(@Body ResumeRequest body);
    @GET("persistence/c/mvp/intention")
    Observable<BaseResult<IntentionResponse>> getIntention();
    /**
     * cityId is substituted into the path, so 12 requests persistence/c/mvp/12/resources; the type
     * variant below fills both placeholders the same way.
     */
    @GET("persistence/c/mvp/{cityId}/resources")
    Observable<BaseResult<List<ResourceModel>>> getResources(@Path("cityId") int cityId);
    @GET("persistence/c/mvp/{cityId}/resource/{type}")
    Observable<BaseResult<ResourceModel>> getResourcesType(@Path("cityId") int cityId,@Path("type") int type);
    /**
     * encoded=true inserts action verbatim, slashes included, straight after "persistence". An
     * action of "/c/jobs" yields persistence/c/jobs, while one without the leading slash is joined
     * directly to the word. Each map entry becomes a query parameter.
     */
    @GET("persistence{action}")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<BaseResult<List<FastJobsResponse>>> getFastJobs(@Path(value = "action",encoded=true)String action, @QueryMap Map<String,Object> map);

    @POST("api/c/job/enquiry")
    Observable<BaseResult<DetailStateResponse>> postJobDetailState(@Body DetailStateRequest req);
    @POST("api/c/job/comments")
    Observable<BaseResult<List<DetailConsultResponse>>> postDetailConsult(@Body DetailConsultRequest req);
    @POST("api/c/job/addresses/byorder/experiment")
    Observable<BaseResult<List<DetailAddressResponse>>> postAddress(@Body DetailAddressRequest req);
    @POST("api/c/job/collect")
    Observable<BaseResult<String>> postAddCollection(@Body DetailCollectRequest req);

    /**
     * Removing a collection uses the same DetailCollectRequest body as adding one, and both answer
     * with a String.
     */
    @POST("api/c/job/collection/delete")
    Observable<BaseResult<String>> postDeleteCollection(@Body DetailCollectRequest req);
    /**
     * The plain and stick job lists return the same List<JobsBean> shape and differ only in path
     * and request body type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/c/experiment/jobs")
    Observable<BaseResult<List<JobsBean>>> getJobList(@Body JobsRequestBean body);
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/c/experiment/stick/jobs")
    Observable<BaseResult<List<JobsBean>>> getZhidingJobList(@Body JobZhidingRequestBean body);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/c/job/collections")
    Observable<BaseResult<List<JobsBean>>> getMyCollectJobList(@Body PageBean body);

    @POST("api/c/event/byid")
    Observable<BaseResult<List<BannerModel>>> postBanner(@Body Map body);

    /**
     * The whole List is sent as one JSON array, so many PointBean records go out in a single
     * request.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/userBehaviors/recordObjectBehaviors")
    Observable<BaseResult<PointRespBean>> uploadPoints(@Body List<PointBean> body);
    /**
     * cityId is appended as a query string, e.g. ?cityId=12, unlike the path placeholder
     * getResources uses.
     */
    @GET("persistence/c/banners")
    Observable<BaseResult<HomeImageResponse>> getHomeImageResponse(@Query("cityId")int cityId);
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/c/mvp/profile")
    Observable<BaseResult<String>> getUserMvp();

    /**
     * The leading slash makes this path absolute. Retrofit keeps only the scheme and host of the
     * base URL, so any path segment such as /v1/ in the base URL is skipped for this call.
     */
    @GET("/api/c/search/logs")
    Observable<BaseResult<List<MetaBean.SearchHotBean>>> getSearchHistory();

    //家政
    @GET("persistence/c/resume/userprofile/rigid")
    Observable<BaseResult<HousekeepSelectResp>> selectHouseKeep();
    @GET("persistence/c/mvp/job/filters")
    Observable<BaseResult<List<HousekeepFilterResp>>> houseKeepFilter();
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/mvp/job/list")
    Observable<BaseResult<HousekeepListResp>> houseKeepList(@Body HousekeepListReq params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/resume/userprofile/save")
    Observable<BaseResult<HousekeepUpdateResp>> updateHouseKeep(@Body HousekeepUpdateReq params);

    /**
     * Updates only the default address, apart from the full profile save just above.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/resume/userprofile/defaultAddress/update")
    Observable<BaseResult<HousekeepAddressResp>> updateAddress(@Body HousekeepAddressReq params);

    /**
     * This method and enrollMvpJobIds post the same EnrollJobReq to the same path. They differ
     * only in how the returned ids are typed: String here and Long there.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/sign-up/jobids")
    Observable<BaseResult<List<String>>> enrollJobIds(@Body EnrollJobReq params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/sign-up/jobids")
    Observable<BaseResult<List<Long>>> enrollMvpJobIds(@Body EnrollJobReq params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/butler/query/getlist")
    Observable<BaseResult<List<HousekeepContactResp>>> houseKeepContactList(@Body HousekeepContactReq params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/mvp/job/mvpportraits")
    Observable<BaseResult<List<JobTabBean>>> getJobTabList(@Body JobTabRequestBean params);

    /**
     * Like getUserMvp, this POST has no body, so Retrofit sends an empty one and the device is
     * identified only by the headers the interceptor adds, such as Teldezo-Device-Id.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("persistence/c/device/operate/binding")
    Observable<BaseResult<String>> binding();
}
