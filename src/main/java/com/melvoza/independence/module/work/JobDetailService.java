/*
 * Retrofit interface that declares the job detail endpoints. Each method returns an RxJava
 * Observable of BaseResult that wraps the typed payload. Paths without a leading slash resolve
 * against the base URL's path, and paths with one resolve from the host root.
 */
package com.melvoza.independence.module.work;

import com.teldezo.common.http.BaseResult;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.melvoza.independence.beans.AddressByorderBean;
import com.melvoza.independence.mode.request.details.JobDetailRequest;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.mode.request.details.JobSignup;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.work.mvp.MvpDetailResponse;
import com.melvoza.independence.module.work.mvp.UserProfileResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface JobDetailService {
    /**
     * Relative path, so it is appended to the base URL's path.
     */
    @GET("persistence/c/resume/userprofile/flexible")
    Observable<BaseResult<UserProfileResponse>> getUserProfile();

    /**
     * The job_id argument replaces {job_id} in the path.
     */
    @GET("persistence/c/mvpJob/{job_id}")
    Observable<BaseResult<MvpDetailResponse>> getMvpJobDetail(@Path("job_id") int job_id);

    /**
     * The converter serialises the raw map into the request body.
     */
    @POST("persistence/c/jobcomment/query/gettotal")
    Observable<BaseResult<String>> postTotal(@Body Map param);

    /**
     * The leading slash makes this and the later paths start at the host root.
     */
    @POST("/api/c/job/enquiry")
    Observable<BaseResult<SignUpBean>> postJobUserdetail(@Body JobIdBean param);

    @POST("/api/c/job")
    Observable<BaseResult<DetailsBean>> postJobDetail(@Body JobDetailRequest param);

    @POST("/api/c/job/contacts")
    Observable<BaseResult<ArrayList<ContactsBean>>> postJobcontact(@Body JobIdBean param);

    /**
     * Returns the job's addresses as a list of JobAddressBean.
     */
    @POST("/api/c/job/addresses/byorder/experiment")
    Observable<BaseResult<ArrayList<JobAddressBean>>> postJobAddresses(@Body AddressByorderBean param);

    @POST("/api/c/sign-up")
    Observable<BaseResult<String>> postJobSignup(@Body JobSignup param);

    @POST("/api/c/job/address/subway")
    Observable<BaseResult<SubwayResponse>> postSubway(@Body Map param);
}
