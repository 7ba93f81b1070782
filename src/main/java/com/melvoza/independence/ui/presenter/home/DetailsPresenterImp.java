/*
 * Backs a job details screen by sending its network requests and building its popups. Requests go
 * through Http2request or JobDetailApi, and each result is passed on in one of two ways: to the
 * DetailsPersenter held in detailsPersenter, or to a listener given with that one call.
 * showContacts and showComplaint build popup windows and store them in fields, and
 * showContactsWindow and showComplaintWindow later toggle those windows, so a build call must come
 * before its toggle call. showContacts also stores the clipboard manager that tocontacts reads.
 * The rest sets sign-button labels and groups job date timestamps into runs of consecutive days.
 */
package com.melvoza.independence.ui.presenter.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.json.JsonBean;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.AddressByorderBean;
import com.melvoza.independence.beans.home.ReportListBean;
import com.melvoza.independence.component.route.RouteMainActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.interfaces.home.DetailsPersenter;
import com.melvoza.independence.interfaces.home.details.AvailablePresenter;
import com.melvoza.independence.interfaces.home.details.ReportListPresenter;
import com.melvoza.independence.interfaces.home.details.ScenePresenter;
import com.melvoza.independence.interfaces.home.details.SelectedList;
import com.melvoza.independence.interfaces.home.details.SignupProgress;
import com.melvoza.independence.mode.request.details.Handle;
import com.melvoza.independence.mode.request.details.JobAddresses;
import com.melvoza.independence.mode.request.details.JobDetailRequest;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.mode.request.details.Sign_up_status_Id;
import com.melvoza.independence.mode.request.details.Signup_id;
import com.melvoza.independence.mode.request.details.UpdataBean;
import com.melvoza.independence.mode.request.details.UpdataSign;
import com.melvoza.independence.mode.response.details.AvailableBean;
import com.melvoza.independence.mode.response.details.DetailsContactsBean;
import com.melvoza.independence.mode.response.details.ScanBean;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.management.complaint.ComplaintActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.JobDetailApi;
import com.melvoza.independence.ui.adapter.home.DetailsAdapter;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailsPresenterImp {

    private ClipboardManager clipboardManager;
    /**
     * Rows for the contacts popup, rebuilt by each showContacts call; the item-click listener and
     * showContactsWindow read it by index and size.
     */
    ArrayList<DetailsContactsBean> dataC;
    private String text = null;
    private ListView listView;
    private ListView listView_Complaint;
    /**
     * Receives most request results (collection state, details, sign-up info, addresses, contacts,
     * success messages) from the callbacks below.
     */
    private DetailsPersenter detailsPersenter;
    private ArrayList<String> addresslist = new ArrayList<String>();
    /**
     * Popup state set only by showContacts; while contacts_Window is still null,
     * showContactsWindow returns early.
     */
    private View contacts_VIEW = null;
    private PopupWindow contacts_Window = null;
    /**
     * Popup state set only by showComplaint; while complaint_Window is still null,
     * showComplaintWindow returns early.
     */
    private View complaint_VIEW = null;
    private PopupWindow complaint_Window = null;


    /**
     * Results go to the screen's own DetailsPersenter.
     */
    public DetailsPresenterImp(DetailsPersenter detailsPersenter) {
        this.detailsPersenter = detailsPersenter;
    }

    /**
     * Installs a DetailsPersenter that ignores every callback except jobAddress, which only writes
     * a log line, so request methods can run without a screen listening.
     */
    public DetailsPresenterImp(Context context, int row) {
        detailsPersenter = new DetailsPersenter() {
            @Override
            public void coll(Boolean coll) {

            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void success(String msg) {

            }

            @Override
            public void shoemsg(String msg) {

            }

            @Override
            public void refresh(DetailsBean result) {

            }

            @Override
            public void userinfo(SignUpBean signUpBean) {

            }

            @Override
            public void getaddress(String address) {

            }

            @Override
            public void jobAddress(ArrayList<JobAddressBean> list) {
                LogUtil.e("yjz", "sdadadad?????");
            }

            @Override
            public void jobContacts(ArrayList<ContactsBean> list) {

            }
        };
    }


    /**
     * job_id must parse as an int, or Integer.parseInt throws before any request is sent; on
     * success the screen gets coll(true), and a failure only shows the server message.
     */
    public void addCollection(final Context mcontext, String job_id) {
        JobIdBean jobIdBean = new JobIdBean();
        jobIdBean.setJob_id(Integer.parseInt(job_id));
        new Http2request(mcontext).addCollection(jobIdBean, new Http2Interface() {

            @Override
            public void ok(String bean) {
                detailsPersenter.coll(true);
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(mcontext, msg);
            }
        });
    }

    /**
     * Mirror of addCollection: the same id rule, but success reports coll(false).
     */
    public void deleteCollection(final Context mcontext, String job_id) {
        JobIdBean jobIdBean = new JobIdBean();
        jobIdBean.setJob_id(Integer.parseInt(job_id));
        new Http2request(mcontext).deleteCollection(jobIdBean, new Http2Interface() {
            @Override
            public void ok(String bean) {
                detailsPersenter.coll(false);
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(mcontext, msg);
            }
        });
    }


    /**
     * 火爆招
     *
     * @param context
     * @param textView
     */
    public void showonclick(Context context, TextView textView) {
        // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
        // set to the drawable's minimum size first; without them the fire icon on the right would
        // not show at its size.
        Drawable nav_up = context.getResources().getDrawable(R.drawable.fire);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(null, null, nav_up, null);
    }


    /**
     * 拨打电话
     */
    public void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once, so startActivity can throw when the app lacks the call
        // permission; the catch then asks for CALL_PHONE with request code 555, but only when the
        // context is an Activity, and does not try the call again.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 555);
            }
        }
    }

    /**
     * 投诉
     *
     * @param context
     * @param job_id
     * @param template_id
     * @param name
     */
    public void toComplain(Context context, String job_id, int template_id, String name) {
        // The job id goes in as a String under "id", the name under "title" and the template id as
        // an int under "template_id".
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra("id", job_id);
        intent.putExtra("title", name);
        intent.putExtra("template_id", template_id);
        context.startActivity(intent);
    }

    /**
     * 地图
     */
    public void tomap(Context context, JobAddressBean data) {

        // A null coordinate, or a latitude or longitude equal to 0.0, counts as a job with no
        // planned route. A device latitude of 0.0 from GetAddressInfo counts as failed location.
        // Only when both checks pass does the route screen open.
        if (data.getLatitude() != null && data.getLongitude() != null) {
            if (data.getLatitude() == 0.0 || data.getLatitude() == 0.0 || data.getLongitude() == 0.0 || data.getLongitude() == 0.0) {
                ToastUtil.show(context, "该工作未规划路线");
            } else if (GetAddressInfo.getLatitude(context) == 0.0 || GetAddressInfo.getLatitude(context) == 0.0) {
                ToastUtil.show(context, "定位失败,请开启定位权限");
            } else {
                Intent intent = new Intent(context, RouteMainActivity.class);
                // The end point travels as the extras "endlat" and "englng"; the keys must match
                // what RouteMainActivity reads.
                intent.putExtra("endlat", data.getLatitude());
                intent.putExtra("englng", data.getLongitude());
                context.startActivity(intent);
            }
        } else {
            ToastUtil.show(context, "该工作未规划路线");
        }
    }


    /**
     * 微信
     *
     * @param context
     */
    public void toWeixin(Context context) {
        // Any exception from the package lookup or from startActivity shows the not-installed
        // toast instead. The copy toast is shown before the launch, so it appears even if the
        // launch then fails.
        try {
            PackageManager localPackageManager = context.getPackageManager();
            Intent wei_intent = localPackageManager.getLaunchIntentForPackage("com.tencent.mm");
            ToastUtil.show(context, "微信号复制成功");
            context.startActivity(wei_intent);
        } catch (Exception localException) {
            ToastUtil.show(context, "没有安装");
        }
    }


    public void getJobDetails(final Context context, String jobid) {
        // Short form: no goods_sku_id and a quantity of 0.
        getJobDetails(context, jobid, null, 0);
    }

    /**
     * jobid must parse as an int, and context must be an Activity because of the cast for
     * JobDetailApi; only success is handled here, and it goes to refresh.
     */
    public void getJobDetails(final Context context, String jobid, String goods_sku_id, int q) {
        JobDetailRequest jobDetailRequest = new JobDetailRequest(Integer.parseInt(jobid), goods_sku_id, q);
        JobDetailApi jobDetailApi = new JobDetailApi((Activity) context);
        jobDetailApi.postJobDetail(jobDetailRequest).execute(new HttpSuccessListener<DetailsBean>() {
            @Override
            public void onSuccess(DetailsBean result) {
                detailsPersenter.refresh(result);
            }
        });
    }

    /**
     * Same int and Activity preconditions as getJobDetails; batch_id is set straight on the
     * request bean, and the result goes to userinfo.
     */
    public void getJobUserDetails(final Context mcontext, String job_id, String batch_id) {
        JobIdBean jobIdBean = new JobIdBean();
        jobIdBean.setJob_id(Integer.parseInt(job_id));
        jobIdBean.batch_id = batch_id;
        JobDetailApi jobDetailApi = new JobDetailApi((Activity) mcontext);
        jobDetailApi.postJobUserdetails(jobIdBean).execute(new HttpSuccessListener<SignUpBean>() {
            @Override
            public void onSuccess(SignUpBean result) {
                detailsPersenter.userinfo(result);
            }
        });
    }

    /**
     * A null or 0 cityid falls back to the city from GetAddressInfo, so cityid 0 and cityid null
     * send the same city. This form also sends the batch id and the caller's coordinates.
     */
    public void loadJobsAddresses(final Context context, String jobid, Integer cityid, String goods_sku_id, double lat, double lng) {
        AddressByorderBean addressByorderBean = new AddressByorderBean();
        if (cityid == null || cityid == 0) {
            addressByorderBean.setCity_id(GetAddressInfo.getCityshi(context));
        } else {
            addressByorderBean.setCity_id(cityid);
        }
        addressByorderBean.setJob_id(Integer.parseInt(jobid));
        addressByorderBean.setBatch_id(goods_sku_id);
        addressByorderBean.setLongitude(lng);
        addressByorderBean.setLatitude(lat);
        JobDetailApi jobDetailApi = new JobDetailApi((Activity) context);
        jobDetailApi.postJobAddresses(addressByorderBean).execute(new HttpSuccessListener<ArrayList<JobAddressBean>>() {
            @Override
            public void onSuccess(ArrayList<JobAddressBean> result) {
                detailsPersenter.jobAddress(result);
            }
        });
    }

    /**
     * Same city fallback as the longer overload, but it sends no batch id or coordinates, only
     * city and job.
     */
    public void loadJobsAddresses(final Context context, String jobid, Integer cityid) {
        AddressByorderBean addressByorderBean = new AddressByorderBean();
        if (cityid == null || cityid == 0) {
            addressByorderBean.setCity_id(GetAddressInfo.getCityshi(context));
        } else {
            addressByorderBean.setCity_id(cityid);
        }
        addressByorderBean.setJob_id(Integer.parseInt(jobid));
        JobDetailApi jobDetailApi = new JobDetailApi((Activity) context);
        jobDetailApi.postJobAddresses(addressByorderBean).execute(new HttpSuccessListener<ArrayList<JobAddressBean>>() {
            @Override
            public void onSuccess(ArrayList<JobAddressBean> result) {
                detailsPersenter.jobAddress(result);
            }
        });
    }

    /**
     * The contact list for the job goes unchanged to jobContacts; showContacts is what turns it
     * into popup rows.
     */
    public void loadJobContacts(final Context context, String jobid) {
        JobIdBean jobIdBean = new JobIdBean();
        jobIdBean.setJob_id(Integer.parseInt(jobid));
        JobDetailApi jobDetailApi = new JobDetailApi((Activity) context);
        jobDetailApi.postJobcontact(jobIdBean).execute(new HttpSuccessListener<ArrayList<ContactsBean>>() {
            @Override
            public void onSuccess(ArrayList<ContactsBean> result) {
                detailsPersenter.jobContacts(result);
            }
        });
    }


    public void getQRcode(final Context mcontext, int jobid, final ScenePresenter scenePresenter) {
        // Uses the dlrbase JobIdBean, a different class from the imported one with the same simple
        // name, so it is written out in full; this one takes the job id as an int.
        com.teldezo.dlrbase.bean.JobIdBean jobIdBean = new com.teldezo.dlrbase.bean.JobIdBean();
        jobIdBean.setJob_id(jobid);
        new Http2request(mcontext).getQRcode(jobIdBean, new Http2Interface() {
            @Override
            public void ok(String result) {
                // The raw JSON string is parsed here into a single ScanBean for the scene
                // listener.
                HttpJsonBean<ScanBean> scanBeanHttpJsonBean = new HttpJsonBean<ScanBean>(result, ScanBean.class);
                scenePresenter.setScan(scanBeanHttpJsonBean.getBean());
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(mcontext, msg);
            }
        });
    }

    /**
     * Sends a sign-up status id of 2 for this sign-up and address. reason is attached only when it
     * is non-null and not empty, so an empty string sends no reason at all.
     */
    public void updataUpsign(final Context mcontext, int sign_id, int address_id, String reason, final StateInterfaces stateInterfaces) {
        UpdataSign updataSign = new UpdataSign();
        updataSign.sign_up_id = sign_id;
        updataSign.sign_up_status_id = 2;
        updataSign.job_address_id = address_id;
        if (reason != null && !reason.equals("")) {
            updataSign.reason = reason;
        }
        new Http2request(mcontext).updateSign(updataSign, new Http2Interface() {
            @Override
            public void ok(String result) {
                ToastUtil.show(mcontext, "取消报名成功");
                stateInterfaces.success("");
            }

            @Override
            public void error(Context context, int code, String msg) {
                stateInterfaces.error(msg);
            }
        });
    }

    /**
     * Static, so it needs no presenter instance; the same update call as updataUpsign, but with
     * status id 12 and no reason.
     */
    public static void deleteUpsign(final Context mcontext, int sign_id, int address_id, final StateInterfaces stateInterfaces) {
        UpdataSign updataSign = new UpdataSign();
        updataSign.sign_up_id = sign_id;
        updataSign.sign_up_status_id = 12;
        updataSign.job_address_id = address_id;
        new Http2request(mcontext).updateSign(updataSign, new Http2Interface() {
            @Override
            public void ok(String result) {
                ToastUtil.show(mcontext, "删除工作成功");
                stateInterfaces.success("");
            }

            @Override
            public void error(Context context, int code, String msg) {
                stateInterfaces.error(msg);
            }
        });
    }

    public void signupRecord(Context context, int sing_id, final ReportListPresenter reportListPresenter) {
        Signup_id signup_id = new Signup_id();
        signup_id.setSign_up_id(sing_id);
        new Http2request(context).signupRecord(signup_id, new Http2Interface() {
            @Override
            public void ok(String result) {
                // getBeanList is cast to ArrayList, so it must return one here or the cast throws
                // ClassCastException.
                JsonBean<ReportListBean> jsonBean = new JsonBean<ReportListBean>(result, ReportListBean.class);
                reportListPresenter.setsignLogs((ArrayList<ReportListBean>) jsonBean.getBeanList());
            }
        });
    }

    public void signupProgress(Context context, int sing_id, final SignupProgress signupProgress) {
        Sign_up_status_Id sign_up_status_id = new Sign_up_status_Id();
        // The value passed as sing_id is sent as a sign-up status id, not a sign-up id.
        sign_up_status_id.setSign_up_status_id(sing_id);
        new Http2request(context).signupProgress(sign_up_status_id, new Http2Interface() {
            @Override
            public void ok(String result) {
                // Same ArrayList cast rule as in signupRecord, here for IdNameBean rows.
                JsonBean<IdNameBean> jsonBean = new JsonBean<IdNameBean>(result, IdNameBean.class);
                signupProgress.setProgress((ArrayList<IdNameBean>) jsonBean.getBeanList());
            }
        });
    }

    public void updataAddress(Context context, int sign_id, int address_id, final StateInterfaces stateInterfaces) {
        UpdataBean updataBean = new UpdataBean();
        updataBean.setSign_up_id(sign_id);
        updataBean.setJob_address_id(address_id);
        // Moves the sign-up to another job address and passes the raw JSON reply on to the
        // listener.
        new Http2request(context).updataAddrss(updataBean, new Http2Interface() {
            @Override
            public void ok(String json) {
                stateInterfaces.success(json);
            }

            public void error(Context context, int code, String msg) {
                stateInterfaces.error(msg);
            }
        });
    }

    //-----------------------------------------------复制号码窗口------------------------------------------------

    public void showContacts(final Context mcontext, ArrayList<ContactsBean> data) {
        // Kept in a field because tocontacts uses it later, from inside the item-click listener.
        clipboardManager = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
        dataC = new ArrayList<>();
        // Each contact becomes one row: id is the contact type id, content is the value, and the
        // title is the name of the matching metadata contact type, or the fallback label when no
        // type id matches.
        for (final ContactsBean contactsBean : data) {
            DetailsContactsBean contactsBean1 = new DetailsContactsBean();
            contactsBean1.setId(contactsBean.getContact_type_id());
            contactsBean1.setContent(contactsBean.getValue());
            IdNameBean idNameBean = Finder.findFromList(MetaDataManager.getInstance(mcontext).getContact_types(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean item) {
                    return item.getId() == contactsBean.getContact_type_id();
                }
            });
            contactsBean1.setTitle(idNameBean != null ? idNameBean.getName() + " ：" : "其他 ：");
            dataC.add(contactsBean1);
        }
        contacts_VIEW = LayoutInflater.from(mcontext).inflate(R.layout.contact_information, null);
        // A new window and view are made on every call and replace the fields, so
        // showContactsWindow always toggles the most recent build; the old window is not dismissed
        // here.
        contacts_Window = new PopupWindow(contacts_VIEW, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contacts_Window.setFocusable(true);// 获取焦点
        contacts_Window.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.argb(200, 66, 66, 66));
        listView = (ListView) contacts_VIEW.findViewById(R.id.lt_view);
        View footView = LayoutInflater.from(mcontext).inflate(
                R.layout.detailscontactsfoot, null);
        // The footer takes the position right after the last row, so with 3 contacts the footer is
        // at position 3 == dataC.size(); the click listener relies on that.
        listView.addFooterView(footView);
        DetailsAdapter adapter = new DetailsAdapter(mcontext, dataC);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The semi-transparent grey fills the whole MATCH_PARENT view, so any tap outside the list
        // reaches the view click listener below.
        contacts_VIEW.setBackgroundDrawable(dw);//设置半透明
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The window closes on any tap, even a tap on the footer, which then does nothing
                // else because its position equals dataC.size().
                contacts_Window.dismiss();
                if (position == dataC.size())
                    return;
                // The row id here is the contact type id, which picks the action in tocontacts.
                tocontacts(mcontext, dataC.get(position).getId(), dataC.get(position).getContent());
            }
        });
        contacts_VIEW.setOnClickListener(new View.OnClickListener() {// 点击窗口
            @Override
            public void onClick(View view) {
                contacts_Window.dismiss();
            }
        });
    }

    /**
     * Types 1 and 5 dial the number, 2 and 3 copy it, and 4 copies it and then opens the messaging
     * app; any other type does nothing. Needs clipboardManager from showContacts.
     */
    private void tocontacts(Context context, int contacttype, String num) {
        switch (contacttype) {
            case 1:
                callPhone(context, num);
                break;
            case 2:
            case 3:
                clipboardManager.setText(num);
                ToastUtil.show(context, "粘贴成功");
                break;
            case 4:
                clipboardManager.setText(num);
                ToastUtil.show(context, "微信号粘贴成功");
                toWeixin(context);// 微信
                break;
            case 5:
                callPhone(context, num);
                break;
        }
    }

    /**
     * Does nothing before showContacts has run. With no contacts it shows a wait message instead
     * of an empty popup; otherwise each call flips the popup between shown and hidden.
     */
    public void showContactsWindow(Context mcontext) {
        if (contacts_Window == null)
            return;
        if (dataC.size() == 0) {
            ToastUtil.show(mcontext, "请耐心等待商家联系");
            return;
        }
        if (contacts_Window.isShowing()) {
            contacts_Window.dismiss();
        } else {
            showAnimation(contacts_VIEW, contacts_Window);
        }
    }

    /**
     * Shown at the top-left of the given view's window, with offset 0,0. The content then slides
     * up from 400 pixels below its place to rest over 200 ms.
     */
    public void showAnimation(View view, PopupWindow popupWindow) {
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        // 设置弹出窗体动画效果
        TranslateAnimation animation = new TranslateAnimation(0, 0, 400, 0);
        animation.setDuration(200);
        view.setAnimation(animation);
    }
    //-----------------------------------------------投诉弹窗------------------------------------------------


    public ArrayList<DetailsContactsBean> addComData(Context mcontext) {
        // Each complaint template from the metadata becomes one row with an empty title and the
        // template name as content; the template id is kept so selectedstr can report it.
        ArrayList<DetailsContactsBean> listData = new ArrayList<DetailsContactsBean>();
        List<IdNameBean> complain_template = MetaDataManager.getInstance(mcontext).getComplaint_templates();
        for (IdNameBean complaintBean : complain_template) {
            DetailsContactsBean contactsBean = new DetailsContactsBean();
            contactsBean.setId(complaintBean.getId());
            contactsBean.setTitle("");
            contactsBean.setContent(complaintBean.getName());
            listData.add(contactsBean);
        }
        // A fixed complaint-phone row always goes last and has id -1; this id is what selectedstr
        // receives if that row is picked.
        DetailsContactsBean contactsBean = new DetailsContactsBean();
        contactsBean.setContent("000-00000000");
        contactsBean.setTitle("投诉电话： ");
        contactsBean.setId(-1);
        listData.add(contactsBean);
        return listData;
    }


    /**
     * Only id and name are copied, so titles stay unset; an empty input gives an empty list.
     */
    public ArrayList<DetailsContactsBean> addressData(ArrayList<JobAddressBean> list) {
        ArrayList<DetailsContactsBean> listData = new ArrayList<DetailsContactsBean>();
        for (JobAddressBean jobaddress : list) {
            DetailsContactsBean contactsBean = new DetailsContactsBean();
            contactsBean.setId(jobaddress.getId());
            contactsBean.setContent(jobaddress.getName());
            listData.add(contactsBean);
        }
        return listData;
    }


    /**
     * Same window build as showContacts, but the rows come from the caller, and a picked row goes
     * to selectedList instead of being acted on. As there, the footer sits at position
     * dataB.size() and is ignored.
     */
    public void showComplaint(Context mcontext, final ArrayList<DetailsContactsBean> dataB, final SelectedList selectedList) {
        complaint_VIEW = LayoutInflater.from(mcontext).inflate(R.layout.contact_information, null);
        complaint_Window = new PopupWindow(complaint_VIEW, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        complaint_Window.setFocusable(true);// 获取焦点
        complaint_Window.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.argb(200, 66, 66, 66));
        listView_Complaint = (ListView) complaint_VIEW.findViewById(R.id.lt_view);
        View footView = LayoutInflater.from(mcontext).inflate(
                R.layout.detailscontactsfoot, null);
        listView_Complaint.addFooterView(footView);
        DetailsAdapter adapter = new DetailsAdapter(mcontext, dataB);
        listView_Complaint.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        complaint_VIEW.setBackgroundDrawable(dw);//设置半透明
        listView_Complaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                complaint_Window.dismiss();
                if (position == dataB.size()) {
                    return;
                }
                selectedList.selectedstr(dataB.get(position).getId(), dataB.get(position).getContent());
            }
        });
        complaint_VIEW.setOnClickListener(new View.OnClickListener() {// 点击窗口
            @Override
            public void onClick(View view) {
                complaint_Window.dismiss();
            }
        });
    }

    /**
     * Toggles the popup from the last showComplaint call and does nothing if none has been built.
     */
    public void showComplaintWindow() {
        if (complaint_Window == null)
            return;
        if (complaint_Window.isShowing()) {
            complaint_Window.dismiss();
        } else {
            showAnimation(complaint_VIEW, complaint_Window);
        }
    }

    public void isWorkOut(TextView textView, int status) {
        // The grey background is set for every status, but the text changes only for status 1;
        // other statuses keep whatever text the view already had.
        textView.setBackgroundColor(Color.parseColor("#666666"));
        if (status == 1) {
            textView.setText("工作已下架");
        }
    }

    public void setSignText(TextView textView, int status) {
        // Red is the default background; only status 10 switches to grey. Statuses 1, 4, 5, 8, 9
        // and 11 share one label, 3 and 6 share another, and 12 shares the default label with
        // every unlisted status.
        textView.setBackgroundColor(Color.parseColor("#ff473d"));
        switch (status) {
            case 1:
                textView.setText("查看联系方式");
                break;
            case 2:
                textView.setText("重新报名");
                break;
            case 3:
                textView.setText("商家已拒绝");
                break;
            case 4:
                textView.setText("查看联系方式");
                break;
            case 5:
                textView.setText("查看联系方式");
                break;
            case 6:
                textView.setText("商家已拒绝");
                break;
            case 7:
                textView.setText("工作已結束");
                break;
            case 8:
                textView.setText("查看联系方式");
                break;
            case 9:
                textView.setText("查看联系方式");
                break;
            case 10:
                textView.setBackgroundColor(Color.parseColor("#666666"));
                textView.setText("管理员下架");
                break;
            case 11:
                textView.setText("查看联系方式");
                break;
            case 12:
                textView.setText("我要报名");
                break;
            default:
                textView.setText("我要报名");
                break;
        }
    }

    public void setSignOnClick(Activity activity, boolean isc, int status, final DetailsBean detailsBean,
                               final SignUpBean signUpBean, final ArrayList<JobAddressBean> addresslist) {
        // Only statuses 1, 4, 5, 6, 7, 8, 9 and 11 react, and each of them toggles the contacts
        // popup; any other status does nothing here.
        switch (status) {
            case 1:
                showContactsWindow(activity);
                break;
            case 4:
            case 5:
                showContactsWindow(activity);
                break;
            case 6:
            case 7:
                showContactsWindow(activity);
                break;
            case 8:
            case 9:
            case 11:
                showContactsWindow(activity);
                break;
        }
    }

    /**
     * Gives one string per run from getTimeList: a single day prints alone, and a longer run
     * prints as first day " － " last day. For example, days 3, 4, 5 and 9 of one month give two
     * strings, 3 to 5 and 9.
     */
    public ArrayList<String> getTimeStringList(List<Long> arrayList) {
        ArrayList<ArrayList<CalendarDay>> arrayList1 = getTimeList(arrayList);
        ArrayList<String> stringList = new ArrayList<String>();
        for (int i = 0; i < arrayList1.size(); i++) {
            List<CalendarDay> dd1Arr = arrayList1.get(i);
            if (dd1Arr.size() == 1) {
                stringList.add(dd1Arr.get(0).getDateString());
            } else {
                stringList.add(dd1Arr.get(0).getDateString() + " － " + dd1Arr.get(dd1Arr.size() - 1).getDateString());
            }

        }
        return stringList;
    }

    /**
     * Groups days by year and month in the order first seen, comparing each day with the first day
     * of each group. Input is not sorted, so days 5, 20 of one month and 2 of the next give two
     * groups, the first holding 5 and 20.
     */
    public static ArrayList<ArrayList<CalendarDay>> getList(List<Long> arrayList) {
        ArrayList<ArrayList<CalendarDay>> list = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            CalendarDay dd1 = CalendarDay.timestampToCalendarDay(arrayList.get(i));
            boolean add = false;
            for (int j = 0; j < list.size(); j++) {
                CalendarDay dd2 = list.get(j).get(0);
                if (dd1.y == dd2.y && dd1.m == dd2.m) {
                    add = true;
                    list.get(j).add(dd1);
                    break;
                }

            }
            if (!add) {
                ArrayList<CalendarDay> dd2List = new ArrayList<>();
                dd2List.add(dd1);
                list.add(dd2List);
            }
        }
        return list;
    }

    public ArrayList<ArrayList<CalendarDay>> getTimeList(List<Long> arrayList) {

        // Collections.sort needs CalendarDay to be Comparable; the sort puts the days in order so
        // that isNextDate only has to compare neighbours.
        ArrayList<CalendarDay> dd1List = new ArrayList<CalendarDay>();
        for (Long aLang : arrayList) {
            dd1List.add(TimeUtil.toTimeData(aLang));
        }
        Collections.sort(dd1List);
        boolean add = false;
        ArrayList<CalendarDay> dd1Arr = null;
        ArrayList<ArrayList<CalendarDay>> arrayLists = new ArrayList<>();
        // add says whether the current run goes on. A new run list starts only when add is false,
        // and a run is stored when the next day does not follow or when the input ends. For
        // example, days 1, 2, 4 give [[1, 2], [4]], and an empty input gives an empty list.
        for (int i = 0; i < dd1List.size(); ) {
            if (!add)
                dd1Arr = new ArrayList<>();
            dd1Arr.add(dd1List.get(i));
            if (i + 1 < dd1List.size()) {
                if (dd1List.get(i).isNextDate(dd1List.get(i), dd1List.get(i + 1))) {
                    i++;
                    add = true;
                } else {
                    i++;
                    add = false;
                    arrayLists.add(dd1Arr);
                }
            } else {
                i++;
                add = false;
                arrayLists.add(dd1Arr);
            }
        }
        return arrayLists;
    }

    public void statistics(Context context, int job_id) {
        // Reports the job id together with the device's current city from GetAddressInfo; the
        // reply is ignored.
        JobAddresses jobAddresses = new JobAddresses();
        jobAddresses.setJob_id(job_id);
        jobAddresses.setCity_id(GetAddressInfo.getCityshi(context));
        new Http2request(context).statistics(jobAddresses, new Http2Interface() {

            @Override
            public void ok(String json) {

            }
        });
    }

    public void available(Context context, final AvailablePresenter availablePresenter) {
        new Http2request(context).loadavailable(new Http2Interface() {
            @Override
            public void ok(String json) {
                // The reply is parsed as one AvailableBean, not a list, before it goes to the
                // listener.
                JsonBean<AvailableBean> availableBeanJsonBean = new JsonBean<>(json, AvailableBean.class);
                availablePresenter.available(availableBeanJsonBean.getBean());
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    public void dohandle(final Context context, int sign_id, int tag) {
        // The sign-up id goes in as the handle id, and tag is sent unchanged as the result;
        // success only passes a fixed message to detailsPersenter.success.
        Handle handle = new Handle();
        handle.setId(sign_id);
        handle.setResult(tag);
        new Http2request(context).dohandle(handle, new Http2Interface() {
            @Override
            public void ok(String json) {
                detailsPersenter.success("回执成功");
            }

            @Override
            public void error(Context context, int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

}
