/*
 * Loads a job's recruiter contacts and shows them in a full-screen popup list; tapping a row
 * calls, copies or opens WeChat depending on the contact type. The caller supplies a
 * DetailsPersenter, and loadJobContacts passes the fetched list to its jobContacts callback. The
 * caller then must call showContacts, which builds dataC, the clipboard reference and the popup,
 * before calling showContactsWindow, which does nothing while the popup is null. available is a
 * separate request that parses the response into an AvailableBean for the given
 * AvailablePresenter.
 */
package com.melvoza.independence.module.management;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.json.JsonBean;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.home.DetailsPersenter;
import com.melvoza.independence.interfaces.home.details.AvailablePresenter;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.mode.response.details.AvailableBean;
import com.melvoza.independence.mode.response.details.DetailsContactsBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.JobDetailApi;
import com.melvoza.independence.ui.adapter.home.DetailsAdapter;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class DetailsPresenterMvpImp {
    private DetailsPersenter detailsPersenter;

    public DetailsPresenterMvpImp(DetailsPersenter detailsPersenter) {
        this.detailsPersenter = detailsPersenter;
    }

    /**
     * Display rows built by showContacts. Row positions match the list's data rows, and the footer
     * comes after them.
     */
    ArrayList<DetailsContactsBean> dataC;

    /**
     * Set in showContacts and used by tocontacts to copy email, QQ and WeChat values.
     */
    private ClipboardManager cmb;
    private ListView listView;
    private ListView listView_Complaint;

    /**
     * 打电话
     */
    public void callPhone(Context context, String phone) {
        // ACTION_CALL dials straight away, and Android requires the CALL_PHONE permission for it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }



    /*跳转微信*/
    public void toWeixin(Context context) {
        try {
            // getLaunchIntentForPackage returns null when WeChat has no launch intent;
            // startActivity then throws, and the catch shows the 没有安装 toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            ToastUtil.show(context, "微信号复制成功");
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, "没有安装");
        }
    }

    /**
     * 获取招聘商家联系方式
     */
    public void loadJobContacts(Context mcontext, String jobId){
        // jobId must be numeric, or Integer.parseInt throws, and mcontext must be an Activity
        // because of the cast.
        JobIdBean bean = new JobIdBean();
        bean.setJob_id(Integer.parseInt(jobId));
        JobDetailApi api = new JobDetailApi((Activity) mcontext);
        api.postJobcontact(bean).execute(new HttpSuccessListener<ArrayList<ContactsBean>>(){
            @Override
            public void onSuccess(ArrayList<ContactsBean> datas) {
                //返回数据
                detailsPersenter.jobContacts(datas);
            }
        });
    }

    /**
     * 联系方式弹框
     * */
    private View contacts_VIEW = null;
    private PopupWindow contacts_Window = null;
    private View complaint_VIEW = null;
    private PopupWindow complaint_Window = null;


    /**
     * Replaces dataC and the popup on each call. Every contact gets the name of its type from the
     * metadata contact types, or 其他 when no type matches.
     */
    public void showContacts(final Context mcontext, ArrayList<ContactsBean> list){
        cmb = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
        dataC = new ArrayList<>();
        for (final ContactsBean bean : list){
            DetailsContactsBean detailsCB = new DetailsContactsBean();
            detailsCB.setId(bean.getContact_type_id());
            detailsCB.setContent(bean.getValue());
            // Looks up the metadata contact type whose id equals this contact's contact_type_id.
            IdNameBean b = Finder.findFromList(MetaDataManager.getInstance(mcontext).getContact_types(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean item) {
                    return item.getId().intValue() == bean.getContact_type_id();
                }
            });
            detailsCB.setTitle(b != null ? b.getName() + " ：" : "其他 ：");
            dataC.add(detailsCB);
        }

        //创建联系方式弹框
        contacts_VIEW = LayoutInflater.from(mcontext).inflate(R.layout.contact_information, null);
        // A focusable, outside-touchable popup that fills the screen; the dimmed content view is
        // what the user sees.
        contacts_Window = new PopupWindow(contacts_VIEW, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        contacts_Window.setFocusable(true);
        contacts_Window.setOutsideTouchable(true);
        // Semi-transparent dark gray (alpha 200) set behind the list, so the screen under it stays
        // faintly visible.
        ColorDrawable dw = new ColorDrawable(Color.argb(200, 66, 66, 66));
        listView = (ListView) contacts_VIEW.findViewById(R.id.lt_view);
        View vio = LayoutInflater.from(mcontext).inflate(R.layout.detailscontactsfoot, null);
        // The footer is added after the data rows, so its position equals dataC.size().
        listView.addFooterView(vio);
        DetailsAdapter adapter = new DetailsAdapter(mcontext, dataC);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        contacts_VIEW.setBackgroundDrawable(dw);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                contacts_Window.dismiss();
                // Every tap closes the popup first; a tap on the footer (position dataC.size())
                // then stops here, before dataC.get would go out of range.
                if (position == dataC.size()){
                    return;
                }
                tocontacts(mcontext, dataC.get(position).getId(), dataC.get(position).getContent());
            }
        });
        contacts_VIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                contacts_Window.dismiss();
            }
        });
    }

    /**
     * Dispatches by contact type id: 1 and 5 call the number, 2 and 3 copy the value, 4 copies it
     * and opens WeChat. Any other id does nothing.
     */
    private void tocontacts(Context mcontext, int id, String s) {
        switch (id) {
            case 1://电话
                callPhone(mcontext, s);
                break;
            case 2://邮箱
                cmb.setText(s); //将内容放入粘贴管理器
                ToastUtil.show(mcontext, "粘贴成功");
                break;
            case 3://QQ
                cmb.setText(s); //将内容放入粘贴管理器
                ToastUtil.show(mcontext, "粘贴成功");
                break;
            case 4://微信
                cmb.setText(s); //将内容放入粘贴管理器
                ToastUtil.show(mcontext, "微信号粘贴成功");
                toWeixin(mcontext);
                break;
            case 5://招聘经理
                callPhone(mcontext, s);
                break;
        }
    }

    /**
     * 弹出联系方式
     * */
    public void showContactsWindow(Context mcontext) {
        // Returns quietly if showContacts has not run; if it has and there are no contacts, it
        // shows a wait message instead of the popup.
        if (contacts_Window == null) {
            return;
        }
        if (dataC.size() == 0) {
            ToastUtil.show(mcontext, "请耐心等待商家联系");
            return;
        }

        // Toggles the popup: it closes if it is showing, and otherwise opens with the slide-in.
        if (contacts_Window.isShowing()) {
            contacts_Window.dismiss();
        } else {
            showAnimation(contacts_VIEW, contacts_Window);
        }
    }

    /**
     * Shows the window at the top-left origin, then animates its content view.
     */
    public void showAnimation(View v, PopupWindow window) {
        // 设置PopupWindow被显示的位置
        window.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        VdsAgent.showAtLocation(window, v, Gravity.NO_GRAVITY, 0, 0);
        // 加载进入动画
        final Animation anim = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0f);
        // The content slides up from 400 pixels below its final place to 0 over 200 ms.
        anim.setDuration(200);
        v.setAnimation(anim);
    }

    /**
     * Parses the response into an AvailableBean and passes it to availablePresenter; on an error,
     * only the message is shown as a toast.
     */
    public void available(final Context mcontext, final AvailablePresenter availablePresenter) {
        Http2request http2request = new Http2request(mcontext);
        http2request.loadavailable(new Http2Interface() {
            @Override
            public void ok(String response) {
                JsonBean<AvailableBean> json = new JsonBean<>(response, AvailableBean.class);
                availablePresenter.available(json.getBean());
            }

            @Override
            public void error(Context errorContext,int code,String msg) {
                ToastUtil.show(mcontext, msg);
            }
        });

    }
}
