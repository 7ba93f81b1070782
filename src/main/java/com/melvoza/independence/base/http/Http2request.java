/*
 * Each public method wraps one server endpoint and returns nothing. It builds a body, appends a
 * path to CommonServer.BASE_URL, and passes both with the caller's Http2Interface to the inherited
 * doPostJson, or to loadDataGet when there is no body. Results reach the caller only through that
 * callback. Some methods first overwrite bean fields, such as the city id. Several build their
 * body as JSON text parsed by fastjson, two add an MD5 of the serialized bean as a cid query
 * value, and fairDetail asks OkGo for a cached copy before the network request.
 */
package com.melvoza.independence.base.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.EncryptUtils;
import com.teldezo.dlrbase.bean.BrowseLogBean;
import com.teldezo.dlrbase.bean.IdBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.feedback.FeedBackBean;
import com.teldezo.dlrbase.bean.msg.NotificationsBean;
import com.teldezo.dlrbase.bean.msg.SendKfMsgBean;
import com.teldezo.dlrbase.bean.msg.SendMsgRqBean;
import com.teldezo.dlrbase.common.CommonServer;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.OldBaseRequest;
import com.melvoza.independence.beans.AddressByorderBean;
import com.melvoza.independence.clean.fair.FairResumeUpBean;
import com.melvoza.independence.mode.JobZhidingRequestBean;
import com.melvoza.independence.mode.jobWanted.JobWantUpdateBean;
import com.melvoza.independence.mode.jobWanted.JobWantedRq;
import com.melvoza.independence.mode.request.MessageBean;
import com.melvoza.independence.mode.request.UnreadMessageBean;
import com.melvoza.independence.mode.request.details.Complaint;
import com.melvoza.independence.mode.request.details.Handle;
import com.melvoza.independence.mode.request.details.JobAddresses;
import com.melvoza.independence.mode.request.details.JobDetailRequest;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.mode.request.details.JobSignup;
import com.melvoza.independence.mode.request.details.Sign_up_status_Id;
import com.melvoza.independence.mode.request.details.Signup_id;
import com.melvoza.independence.mode.request.details.UpdataBean;
import com.melvoza.independence.mode.request.details.UpdataSign;
import com.melvoza.independence.mode.request.evaluation.EnterpriseBean;
import com.melvoza.independence.mode.request.evaluation.InsertBean;
import com.melvoza.independence.mode.request.evaluation.UpdateEvaluateRequest;
import com.melvoza.independence.mode.request.resume.KeywordBean;
import com.melvoza.independence.mode.request.resume.Resume_Id;
import com.melvoza.independence.mode.request.resume.UidBean;
import com.melvoza.independence.mode.request.resume.UpdataAuthBean;
import com.melvoza.independence.mode.request.resume.UpdataResume;
import com.melvoza.independence.mode.request.sign.Phone;
import com.melvoza.independence.mode.request.sign.SignUp;
import com.melvoza.independence.mode.sign.SignMvpBean;
import com.melvoza.independence.module.brand.BrandInfoRequest;
import com.melvoza.independence.module.brand.OrganizationIdRequest;
import com.melvoza.independence.module.checkin.PunchBardBean;
import com.melvoza.independence.module.evaluate.MyJobRequest;
import com.melvoza.independence.module.wallet.bean.WalletCard;
import com.melvoza.independence.module.wallet.bean.WithdrawRequest;
import com.melvoza.independence.module.work.mvp.InsuranceBean;
import com.melvoza.independence.mvp.bean.MvpWorkHttpBean;
import com.melvoza.independence.mvp.mode.information.CommitInfonBean;
import com.melvoza.independence.util.GetAddressInfo;
import com.lzy.okgo.cache.CacheMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 仍使用OkGo的接口请求
 */
public class Http2request extends OldBaseRequest {

    /**
     * The context goes to OldBaseRequest; fairDetail later reads the inherited context field to
     * look up the stored resume.
     */
    public Http2request(Context context) {
        super(context);
    }

    /**
     * 获取元数据
     */
    public void getMeta(Http2Interface business) {
        // A GET with no body; the metadata arrives only through business.
        loadDataGet(CommonServer.BASE_URL + "/api/common/meta", business);

    }

    /**
     * 获取验证码
     */
    public void getCode(Phone phone, Http2Interface business) {
        // Posts the phone bean to the verification-code endpoint.
        doPostJson(phone, CommonServer.BASE_URL + "/api/auth/verification-code", business);
    }

    /**
     * 获取职位详情
     */
    public void getJobdetails(JobDetailRequest request, Http2Interface business) {
        // Overwrites any city_id the caller set with GetAddressInfo.getCityId(). It is set before
        // the call so the posted bean carries the current city.
        request.city_id = GetAddressInfo.getCityId();
        doPostJson(request, CommonServer.BASE_URL + "/api/c/job", business);
    }

    //获取商家的职位咨询信息
    public void getJobUserdetails(JobIdBean bean, Http2Interface business) {
        // Takes the city from getCityshi with the application instance, not from getCityId as
        // getJobdetails does, so the two requests may carry city ids from different sources.
        bean.city_id = GetAddressInfo.getCityshi(ApplicationI.getInstance());
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/enquiry", business);
    }

    /**
     * 加载品牌专区工作
     */
    public void loadBrandWork(PageBean bean, Http2Interface business) {
        // Sends the paging bean to the organizations list endpoint.
        doPostJson(bean, CommonServer.BASE_URL + "/api/common/organizations", business);
    }

    /**
     * 加载jobs
     */
    public void loadJobs(PageBean bean, boolean isCollection, Http2Interface business) {
        // isCollection chooses the endpoint: the saved-jobs list gets a plain post, and the
        // general list gets a cid query value.
        if (isCollection) {
            doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/collections", business);
        } else {
            // cid is the MD5 hex string of the bean's fastjson serialization. Identical page beans
            // give the same URL, and a change to any field, such as the page number, gives a
            // different one.
            doPostJson(bean, CommonServer.BASE_URL + "/api/c/experiment/jobs?cid=" + EncryptUtils.encryptMD5ToString(JSON.toJSONString(bean)), business);
        }
    }

    /**
     * 加载置顶的职位
     */
    public void loadZhidingJobs(JobZhidingRequestBean requestBean, Http2Interface business) {
        // Uses the same cid scheme as loadJobs, computed from the whole request bean.
        doPostJson(requestBean, CommonServer.BASE_URL + "/api/c/experiment/stick/jobs?cid=" + EncryptUtils.encryptMD5ToString(JSON.toJSONString(requestBean)), business);

    }

    /**
     * 加载职位的工作地点列表
     */
    public void loadJobsAddresses(JobAddresses idBean, Http2Interface business) {
        // Overloaded by bean type: a JobAddresses bean goes to the plain addresses endpoint.
        doPostJson(idBean, CommonServer.BASE_URL + "/api/c/job/addresses", business);
    }

    public void loadJobsAddresses(AddressByorderBean idBean, Http2Interface business) {
        // An AddressByorderBean goes instead to the ordered addresses endpoint.
        doPostJson(idBean, CommonServer.BASE_URL + "/api/c/job/addresses/byorder/experiment", business);
    }

    /**
     * 加载职位的联系方式
     */
    public void loadJobcontacts(JobIdBean bean, Http2Interface business) {
        // Sends the job id bean to fetch contact details.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/contacts", business);

    }

    /**
     * 钱包
     */
    public void wallet(Http2Interface business) {
        // A GET with no body; the wallet summary arrives through business.
        loadDataGet(CommonServer.BASE_URL + "/api/c/wallet", business);

    }

    /**
     * 添加银行卡
     */
    public void addWalletCard(WalletCard bean, Http2Interface business) {
        // Posts the card bean to create a card.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/wallet-card/create", business);

    }

    /**
     * 设置默认银行卡
     */
    public void setWalletDefault(IdBean bean, Http2Interface business) {
        // Only the id in the IdBean identifies which card becomes the default.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/wallet-card/default", business);
    }

    /**
     * 删除银行卡
     */
    public void deleteCard(IdBean bean, Http2Interface business) {
        // Deletes the card named by the id in the IdBean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/wallet-card/delete", business);
    }

    /**
     * 钱包日志
     */
    public void walletLog(PageBean bean, Http2Interface business) {
        // Paged wallet history; the page fields come from the caller's bean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/wallet/logs", business);
    }

    /**
     * 修改钱包密码
     */
    public void setWalletPwd(SignUp up, Http2Interface business) {
        // Reuses the SignUp bean as the body for the wallet password change.
        doPostJson(up, CommonServer.BASE_URL + "/api/c/wallet/passwd/update", business);
    }

    /**
     * 提现
     */
    public void walletCash(WithdrawRequest request, Http2Interface business) {
        // The withdrawal details travel in the WithdrawRequest bean.
        doPostJson(request, CommonServer.BASE_URL + "/api/c/wallet/cash", business);
    }

    /**
     * 信用分数log
     */
    public void creditLog(PageBean bean, Http2Interface business) {

        // Paged credit history.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/credit/logs", business);
    }

    /**
     * 职位报名
     */
    public void JobRegistration(JobSignup bean, Http2Interface business) {
        // Posts the signup bean for a job.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up", business);
    }

    /**
     * 我的职位
     */
    public void myJob(MyJobRequest bean, Http2Interface business) {
        // Shares MyJobRequest with myMvpJob; only the endpoint differs.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/jobs", business);

    }

    /**
     * 我的里卡 职位列表
     */
    public void myMvpJob(MyJobRequest bean, Http2Interface business) {
        // The same bean as myJob, sent to the mvp signup list.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/sign-up/jobs", business);

    }

    /**
     * 获取简历
     */
    public void getResume(Resume_Id bean, Http2Interface business) {
        // The Resume_Id bean selects which resume is fetched.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume", business);
    }

    /**
     * 保存简历
     */
    public void updataResume(UpdataResume bean, Http2Interface business) {
        // Posts the full UpdataResume bean as the update.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume/update", business);

    }

    /**
     * 添加收藏
     */
    public void addCollection(JobIdBean bean, Http2Interface business) {
        // Uses the same JobIdBean type as loadJobcontacts and deleteCollection.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/collect", business);

    }

    /**
     * 取消收藏
     */
    public void deleteCollection(JobIdBean bean, Http2Interface business) {
        // Removes the collected job named in the bean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/collection/delete", business);

    }

    /**
     * 更新报名
     */
    public void updateSign(UpdataSign bean, Http2Interface business) {
        // Posts the UpdataSign bean to update a signup.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/update", business);
    }

    /**
     * 获取报名流程
     */
    public void signupRecord(Signup_id bean, Http2Interface business) {
        // The Signup_id bean selects which signup's log is returned.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/logs", business);
    }

    /**
     * 获取报名进度
     */
    public void signupProgress(Sign_up_status_Id bean, Http2Interface business) {
        // Fetches progress for the signup status id in the bean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/progress", business);
    }

    /**
     * 获取求职意向
     */
    public void myJobWanted(JobWantedRq bean, Http2Interface business) {
        // Reads the intention; commitJobWanted writes it with a different bean type.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume/intention", business);
    }

    /**
     * 求职提交
     */
    public void commitJobWanted(JobWantUpdateBean bean, Http2Interface business) {
        // Posts the edited intention.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume/intention/update", business);
    }

    /**
     * 投诉
     */
    public void jobComplaint(Complaint bean, Http2Interface business) {
        // Posts the Complaint bean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/complaint", business);

    }

    /**
     * 获取企业资料
     */
    public void enterpriseProfile(IdBean bean, Http2Interface business) {
        // The only call in this class whose path is under /api/b; the IdBean selects the profile.
        doPostJson(bean, CommonServer.BASE_URL + "/api/b/profile", business);
    }

    /**
     * 修改工作地点
     */
    public void updataAddrss(UpdataBean bean, Http2Interface business) {
        // Changes the work address of a signup as described by UpdataBean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/change-address", business);
    }

    /**
     * 获取已评价的职位
     */
    public void loadloadcomment(PageBean bean, Http2Interface business) {
        // Paged list of jobs already commented on.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/commented/jobs", business);
    }

    public void deteleAllRecord(Http2Interface business) {
        // A GET with no body clears the whole search log; deteleRecord removes single entries by
        // id.
        loadDataGet(CommonServer.BASE_URL + "/api/c/search/log/clear", business);
    }

    public void deteleRecord(IdBean bean, Http2Interface request) {
        // Here the callback parameter is named request.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/search/log/delete", request);

    }

    /**
     * 职位问答列表
     */
    public void jobComments(com.teldezo.dlrbase.bean.JobIdBean bean, Http2Interface request) {
        // Takes the JobIdBean from com.teldezo.dlrbase.bean, not the imported one used by
        // addCollection and loadJobcontacts.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/comments", request);
    }

    /**
     * 发送职位问答
     */
    public void sendMsg(SendMsgRqBean bean, Http2Interface request) {
        // Posts a new question or answer for a job.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/job/comment/create", request);
    }

    public void updataAuth(UpdataAuthBean bean, Http2Interface http2Interface) {
        // Sends identity fields to the resume identity endpoint.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume/identity/update", http2Interface);
    }

    /**
     * 二维码链接共享
     */
    public void getQRcode(com.teldezo.dlrbase.bean.JobIdBean bean, Http2Interface http2Interface) {
        // Takes the same dlrbase JobIdBean type as jobComments.
        doPostJson(bean, CommonServer.BASE_URL + "/api/common/job/url", http2Interface);
    }

    /***********************消息************************/
    /**
     * 消息列表
     */
    public void loadMessages(PageBean bean, Http2Interface http2Interface) {
        // Paged message list.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/messages", http2Interface);
    }

    /**
     * 发送客服消息
     */
    public void sendKfMessage(SendKfMsgBean bean, Http2Interface http2Interface) {
        // Posts a message to the service chat endpoint.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/message/create", http2Interface);
    }

    /**
     * 品牌分享URL
     */
    public void getJobPart(OrganizationIdRequest bean, Http2Interface http2Interface) {
        // Despite its name, posts an organization id to fetch the organization URL.
        doPostJson(bean, CommonServer.BASE_URL + "/api/common/organization/url", http2Interface);
    }

    /**
     * 职位统计
     */
    public void statistics(JobAddresses bean, Http2Interface http2Interface) {
        // Reuses the JobAddresses bean type from loadJobsAddresses for the statistics endpoint.
        doPostJson(bean, CommonServer.BASE_URL + "/api/common/job/statistics", http2Interface);
    }

    /**
     * 加载 可以报名的职位数
     */
    public void loadavailable(Http2Interface business) {
        // A GET with no body.
        loadDataGet(CommonServer.BASE_URL + "/api/c/sign-up/available", business);
    }

    /**
     * 加载 学校
     */
    public void loaduniversities(KeywordBean bean, Http2Interface business) {
        // The keyword bean filters the university list.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume/universities", business);
    }

    /**
     * 加载 院系
     */
    public void loaddepartments(UidBean bean, Http2Interface business) {
        // The UidBean chooses the university whose departments are listed.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/resume/university/departments", business);
    }

    /**
     * 加载 商户通知
     */
    public void merchantNotice(NotificationsBean bean, Http2Interface business) {
        // The NotificationsBean carries the filter for merchant notifications.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/notifications/b", business);
    }

    /**
     * 处理商户通知
     */
    public void dohandle(Handle bean, Http2Interface business) {
        // Posts the Handle bean to act on one notification.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/notifications/b/handle", business);
    }

    /**
     * 提交反馈的信息
     */
    public void feedBack(FeedBackBean bean, Http2Interface business) {
        // Posts the FeedBackBean.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/feedback", business);
    }

    /**
     * 加载品牌介绍
     */
    public void loadBrandInfo(BrandInfoRequest bean, Http2Interface business) {
        // The BrandInfoRequest selects the organization.
        doPostJson(bean, CommonServer.BASE_URL + "/api/common/organization", business);
    }

    /**
     * 上报浏览记录
     */
    public void browseLog(BrowseLogBean bean, Http2Interface business) {
        // Posts the browse record.
        doPostJson(bean, CommonServer.BASE_URL + "/api/common/user/view/log", business);
    }

    /**
     * 提交评价
     */
    public void commitevaluate(InsertBean bean, Http2Interface business) {
        // Inserts a new evaluation.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/evaluate/insert", business);
    }

    /**
     * 编辑自己的评论
     */
    public void updateEvaluate(UpdateEvaluateRequest bean, Http2Interface business) {
        // Edits an existing evaluation.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/sign-up/evaluate/update", business);
    }

    /**
     * 删除评论
     */
    public void deleteEvaluate(int evaluate_id, Http2Interface business) {
        // Builds the body from a one-entry map instead of a bean; evaluate_id 7 gives the single
        // pair evaluate_id → 7.
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        data.put("evaluate_id", evaluate_id);

        // The map is handed to doPostJson in the same way a bean would be.
        doPostJson(data, CommonServer.BASE_URL + "/api/c/sign-up/evaluate/delete", business);
    }

    /**
     * 加载自己的评价
     */
    public void loadevaluateList(PageBean bean, Http2Interface business) {
        // Paged list of the user's own evaluations.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/my/evaluates", business);
    }

    /**
     * 加载企业的评价
     */
    public void loadEnterpriseList(EnterpriseBean bean, Http2Interface business) {
        // The EnterpriseBean chooses whose evaluations are listed; loadOrganizationEnterpriseList
        // takes the same type.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/enterprise/evaluates", business);
    }

    /**
     * 获取未读消息数
     */
    public void getUnReadMessageCount(UnreadMessageBean bean, Http2Interface business) {
        // Returns only the unread count; getUnreadMessage fetches the messages.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/messagelogcount", business);
    }

    /**
     * 获取未读消息
     */
    public void getUnreadMessage(MessageBean bean, Http2Interface business) {
        // The MessageBean carries the query for unread messages.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/messagelogs", business);
    }

    /**
     * 加载品牌的评价列表
     */
    public void loadOrganizationEnterpriseList(EnterpriseBean bean, Http2Interface business) {
        // Same bean type as loadEnterpriseList, sent to the organization endpoint.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/organization/evaluates", business);
    }

    /*************************旦里卡**************************************************/
    /**
     * 购买保险
     */
    public void purchaseInsurance(InsuranceBean bean, Http2Interface business) {
        // Posts the InsuranceBean to create an insurance order.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/insurance/create", business);
    }

    /**
     * 提交旦里卡的基本信息
     */
    public void commitUserMvp(CommitInfonBean bean, Http2Interface business) {
        // Posts the completed profile.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/profile/complete", business);
    }

    /**
     * 获取旦里卡的基本信息
     */
    public void getUserMvp(Http2Interface business) {
        // A GET with no body.
        loadDataGet(CommonServer.BASE_URL + "/api/c/mvp/profile", business);
    }

    /**
     * 获取旦里卡签到列表
     */
    public void loadSignList(SignMvpBean bean, Http2Interface business) {
        // The SignMvpBean filters the punch-card list.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/punch-card/list", business);
    }

    /**
     * 提交旦里卡打卡
     */
    public void conmitPunchBean(PunchBardBean bean, Http2Interface business) {
        // Posts a single punch-card record.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/punch-card", business);
    }

    /**
     * 获取打卡日期列表
     */
    public void getDateList(com.melvoza.independence.module.checkin.JobIdBean bean, Http2Interface business) {
        // Takes a third JobIdBean type, from the checkin package, unlike the other job-id calls.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/punch-card/date-list", business);
    }

    /**
     * 获取职位资料
     */
    public void JobProfiles(Http2Interface business) {
        // A GET with no body.
        loadDataGet(CommonServer.BASE_URL + "/api/common/job/profiles", business);
    }

    /**
     * 获取用户状态
     */
    public void mvpState(Http2Interface business) {
        // A GET with no body; the state is read from the resume endpoint.
        loadDataGet(CommonServer.BASE_URL + "/api/c/mvp/resume", business);
    }

    /**
     * 获取旦里卡工作列表
     */
    public void mvpWork(MvpWorkHttpBean bean, Http2Interface business) {
        // The MvpWorkHttpBean carries the list query.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/job/list", business);
    }

    /**
     * 提交请假
     */
    public void workLeave(int sign_up_id, int reason_id, String remark, Http2Interface business) {
        // The ints are inserted raw, and the remark goes through String.valueOf and then
        // JSON.toJSONString, so quotes in it are escaped. A null remark becomes the text "null".
        // For example, 12, 3 and "sick" give {"sign_up_id":12,"reason_id":3,"remark":"sick"},
        // which fastjson parses into the body object.
        doPostJson(JSON.parse("{\n" +
                        "        \"sign_up_id\":" + sign_up_id + ",\n" +
                        "        \"reason_id\":" + reason_id + ",\n" +
                        "        \"remark\":" + JSON.toJSONString(String.valueOf(remark)) + "\n" +
                        "}"),
                CommonServer.BASE_URL + "/api/c/mvp/sign-up/apply/leave", business);
    }

    /**
     * 删除旦里卡工作（旦里卡）
     */
    public void deleteMvpWork(int job_address_id, Http2Interface business) {
        // For example, job_address_id 5 gives {"job_address_id":5}.
        doPostJson(JSON.parse("{\n" +
                        "        \"job_address_id\":" + job_address_id + "\n" +
                        "}"),
                CommonServer.BASE_URL + "/api/c/mvp/job/remove", business);
    }

    /**
     * 更新简历状态，reason_id为-1时不提交原因
     */
    public void updateResumeStatus(int status_id, int reason_id, String content, Http2Interface business) {
        {
            // A reason_id of -1 leaves out the reason_id key. Status 3 with content "x" gives
            // {"status_id":3,"reason_content":"x"}; the spaces after the commas are legal JSON
            // whitespace.
            if (reason_id == -1) {
                doPostJson(JSON.parse("{\n" +
                                "        \"status_id\":" + status_id + "," +
                                "        \"reason_content\":" + JSON.toJSONString(String.valueOf(content)) + "\n" +
                                "}"),
                        CommonServer.BASE_URL + "/api/c/mvp/resume/status/update", business);

            } else {

                // Any other reason_id is sent as a third key, before reason_content.
                doPostJson(JSON.parse("{\n" +
                                "        \"status_id\":" + status_id + "," +
                                "        \"reason_id\":" + reason_id + "," +
                                "        \"reason_content\":" + JSON.toJSONString(String.valueOf(content)) + "\n" +
                                "}"),
                        CommonServer.BASE_URL + "/api/c/mvp/resume/status/update", business);
            }
        }
    }

    /**
     * 将简历状态设为10
     */
    public void updateResumeStatus(Http2Interface business) {
        // Sends status_id 10 with no reason fields, to the same endpoint as the three-argument
        // overload.
        doPostJson(JSON.parse("{\n" +
                        "        \"status_id\":10" +
                        "}"),
                CommonServer.BASE_URL + "/api/c/mvp/resume/status/update", business);
    }

    public void remindPay(int sign_up_id, Http2Interface business) {
        // The body holds only the signup id, for example {"sign_up_id":12}.
        doPostJson(JSON.parse("{" +
                        "        \"sign_up_id\":" + sign_up_id +
                        "}"),
                CommonServer.BASE_URL + "/api/c/mvp/remind-pay", business);
    }

    public void addressSubway(double lng, double lat, Http2Interface business) {


        // The doubles are concatenated with Java's default formatting, so 121.5 and 31.2 give
        // {"longitude":121.5,"latitude":31.2}. Very small or large values appear in exponent form
        // such as 1.0E-5, which JSON accepts.
        doPostJson(JSON.parse("{\n" +
                        "        \"longitude\":" + lng + "," +
                        "        \"latitude\":" + lat +
                        "}"),
                CommonServer.BASE_URL + "/api/c/job/address/subway", business);
    }
    /******************************************************************************************************/
    /*************************内推接口**************************************************/
    /******************************************************************************************************/

    /**
     * 新内推详情
     */
    public void fairDetail(int fair_id, Http2Interface business) {
        //先读缓存再请求，缓存键含请求体和简历id
        Object obj = JSON.parse("" +
                "{\n" +
                "        \"fair_id\":" + fair_id +
                "}");
        // The cache key joins the path, the serialized body and the stored resume id, so each
        // resume gets its own cached copy of a fair. fair_id 8 with resume id 42 gives the key
        // /api/c/fair/detail/new{"fair_id":8}42. This relies on ResumeBean.getResume(context)
        // returning a resume.
        doPostJson(CacheMode.FIRST_CACHE_THEN_REQUEST, "/api/c/fair/detail/new" + JSON.toJSONString(obj) + ResumeBean.getResume(context).getId(), obj, CommonServer.BASE_URL + "/api/c/fair/detail/new", business);
    }

    /**
     * 内推报名
     */
    public void fairSignUp(String phone, long fair_id, Http2Interface business) {
        // The phone argument is sent under the name key. fair_id is a long inserted raw, and a
        // null phone is sent as the string "null".
        doPostJson(JSON.parse("" +
                        "{\n" +
                        "        \"fair_id\":" + fair_id + "," +
                        "        \"name\":" + JSON.toJSONString(String.valueOf(phone)) + "\n" +
                        "}"),
                CommonServer.BASE_URL + "/api/c/mvp/job/fair/signup", business);
    }

    /**
     * 更新内推报名
     */
    public void fairUpdateSignUp(long fair_id, Http2Interface business) {
        // Posts only fair_id, to the same endpoint as the overload that adds flag.
        doPostJson(JSON.parse("" +
                        "{\n" +
                        "        \"fair_id\":" + fair_id + "" +
                        "}"),
                CommonServer.BASE_URL + "/api/c/fair/update/signup", business);
    }

    public void fairUpdateSignUp(long fair_id, int flag, Http2Interface business) {
        // fair_id 8 and flag 1 give {"fair_id":8,"flag":1}.
        doPostJson(JSON.parse("" +
                        "{\n" +
                        "        \"fair_id\":" + fair_id + "," +
                        "        \"flag\":" + flag +
                        "}"),
                CommonServer.BASE_URL + "/api/c/fair/update/signup", business);
    }

    /**
     * 取消内推订单
     */
    public void fairCancelSignUp(Http2Interface business) {
        // A GET with no body; nothing in the request names which signup is cancelled.
        loadDataGet(CommonServer.BASE_URL + "/api/c/fair/cancel/signup", business);
    }

    /**
     * 获取内推简历
     */
    public void fairResumeProfile(Http2Interface business) {
        // A GET with no body.
        loadDataGet(CommonServer.BASE_URL + "/api/c/fair/resume/profile", business);
    }

    /**
     * 更新内推简历 FairResumeUpBean
     */
    public void fairResumeUpdate(FairResumeUpBean bean, Http2Interface business) {
        // Posts the FairResumeUpBean to the mvp fair resume update endpoint, not under /api/c/fair
        // like the other fair calls.
        doPostJson(bean, CommonServer.BASE_URL + "/api/c/mvp/job/fair/resume/update", business);
    }


}
