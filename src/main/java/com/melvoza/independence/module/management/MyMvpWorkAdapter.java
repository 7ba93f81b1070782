/*
 * Renders one row per job sign-up. getView reuses a Holder of row views, setValue fills the text,
 * salary and enterprise icon from the bean and the MetaDataManager lookup lists, and setView picks
 * which action buttons appear. The buttons come from getType, which maps the row's sign-up status
 * id to the index of the metadata category that holds it. A click either opens another screen for
 * a result, hands a contact request to the owning MyMvpJobFragment, or calls the server and then
 * changes listData or the bean and calls notifyDataSetChanged so the rows redraw.
 */
package com.melvoza.independence.module.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.module.evaluate.EvaluationBusinessActivity;
import com.melvoza.independence.module.management.mvp.MyMvpJobFragment;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.ui.activity.AttendanceActivity;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.FloatUtil;

import java.util.List;

public class MyMvpWorkAdapter extends AbstractAdapter<MyMvpWorkBean> {
    /**
     * Labels written onto the row buttons by setView.
     */
    public static final String LIAN_XI_FANG_SHI = "联系管家";
    public static final String QU_XIAO_BAO_MING = "取消报名";
    public static final String QIAN_DAO_DA_KA = "签到打卡";
    public static final String YI_SHEN_QIN = "已申请";
    public static final String SHENG_QIN_LI_ZHI = "申请离职";
    public static final String WEI_PING_JIA = "未评价";
    public static final String YI_PING_JIA = "已评价";
    public static final String SHAN_CHU = "删除";
    /**
     * Owning fragment, used to run the contact request and popup and to start the leave screen so
     * its result returns to the fragment.
     */
    private MyMvpJobFragment myMvpJobFragment;

    /**
     * The base adapter gets the fragment's host activity as its context, so the fragment must
     * already be attached for getActivity to be non-null. The casts to Activity in setView and
     * quxiaobaoming rely on this context being an activity.
     */
    public MyMvpWorkAdapter(Context context, MyMvpJobFragment myMvpJobFragment, List<MyMvpWorkBean> list) {
        super(myMvpJobFragment.getActivity(), list);
        this.myMvpJobFragment = myMvpJobFragment;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyMvpWorkBean bean = listData.get(position);
        Holder holder = null;
        // A new row inflates the layout and stores a Holder of its child views as the view tag. A
        // recycled row reads that Holder back, so every setter below must overwrite whatever the
        // previous bean left on the views.
        if (convertView == null) {
            convertView = inflate(R.layout.mvp_my_work_tiem);
            holder = new Holder();
            holder.title = convertView.findViewById(R.id.title);
            holder.type = convertView.findViewById(R.id.type);
            holder.time = convertView.findViewById(R.id.time);
            holder.price = convertView.findViewById(R.id.price);
            holder.danwei = convertView.findViewById(R.id.danwei);
            holder.jiesuanfangshi = convertView.findViewById(R.id.jiesuanfangshi);
            holder.address = convertView.findViewById(R.id.address);
            holder.tag = convertView.findViewById(R.id.tag);
            holder.btn1 = convertView.findViewById(R.id.btn1);
            holder.btn2 = convertView.findViewById(R.id.btn2);
            holder.btn3 = convertView.findViewById(R.id.btn3);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Category index for the status id, or -1 when the id is in no category. -1 falls to the
        // default case in setView.
        int type = getType(bean.getExtra().getSign_up_status_id());
        setValue(holder, bean);

        setView(type, holder, bean);

        return convertView;
    }


    /**
     * Fills the row's text and icon from the bean. The job type, salary unit and salary period
     * names are found in MetaDataManager lists by id, and an id with no match leaves that field
     * empty.
     */
    private void setValue(Holder holder, final MyMvpWorkBean bean) {

        holder.title.setText(bean.getTitle());
        holder.type.setText(getTypeName(bean.getSub_type_id_v2()));
        if (bean.getExtra().job_date_type == 2) {//周期性 长期招聘 为类型2
            holder.time.setText("长期招聘");
        } else {
            // Any other date type shows the start and end timestamps as MM.dd, for example
            // "03.01-03.15".
            holder.time.setText(TimeUtil.timestampToString(bean.getStart_at(), "MM.dd") + "-" + TimeUtil.timestampToString(bean.getEnd_at(), "MM.dd"));
        }
        GlideShowLoad.showHead(bean.getExtra().getEnterprise_avatar(), 80, 80, holder.icon, context);
        holder.address.setText(bean.getExtra().getEnterprise_name());

        // Finds the salary unit whose id equals the bean's salary_unit_id. The result is null when
        // no entry matches, which later shows an empty unit.
        IdNameBean bean1 = Finder.findFromList(MetaDataManager.getInstance(context).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId().intValue() == bean.getSalary_unit_id();
            }
        });
        // The salary is shown only when its formatted string is non-null, non-empty and not "0".
        // Otherwise the price is cleared and the unit field shows the fixed 面议 label instead of a
        // unit name.
        if (FloatUtil.toFloat(bean.getSalary()) != null && !FloatUtil.toFloat(bean.getSalary()).equals("") && !FloatUtil.toFloat(bean.getSalary()).equals("0")) {
            holder.price.setText(FloatUtil.toFloat(bean.getSalary()));
            holder.danwei.setText(bean1 != null ? bean1.getName() : "");
        } else {
            holder.price.setText("");
            holder.danwei.setText("面议");
        }


        // bean1 is reused for the salary period lookup, whose name fills jiesuanfangshi or leaves
        // it empty when nothing matches.
        bean1 = Finder.findFromList(MetaDataManager.getInstance(context).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId().intValue() == bean.getSalary_period_id();
            }
        });
        holder.jiesuanfangshi.setText(bean1 != null ? bean1.getName() : "");

        setTag(holder, bean);


    }

    /**
     * Returns the name of the job type in getJob_types2 whose id equals type_id, or an empty
     * string when no entry matches.
     */
    private String getTypeName(final int type_id) {
        IdNameBean bean = Finder.findFromList(MetaDataManager.getInstance(context).getJob_types2(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean bean) {
                return bean.getId().intValue() == type_id;
            }
        });
        if (bean != null) {
            return bean.getName();
        } else {
            return "";
        }

    }


    /**
     * Scans the metadata categories in order and returns the index of the first inner list that
     * contains the status id. For example, with categories [[1,2],[13,17,19]] a status of 17
     * returns 1 and a status of 5 returns -1. Each Integer element is unboxed for the comparison,
     * so elements must be non-null.
     */
    private int getType(int sign_up_status_id) {
        List<List<Integer>> jobData = MetaDataManager.getInstance(context).getJob_mvp_categories();
        for (int i = 0; i < jobData.size(); i++) {
            for (int j = 0; j < jobData.get(i).size(); j++) {
                if (sign_up_status_id == jobData.get(i).get(j)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class Holder {

        Button btn1;
        Button btn2;
        Button btn3;
        TextView tag;
        TextView danwei;
        TextView type;
        TextView price;
        TextView title;
        TextView time;
        TextView address;
        TextView jiesuanfangshi;
        ImageView icon;


    }

    /**
     * Sets the tag's text and color from the bean's sign-up status, then overrides both by
     * category. Category 1 with a positive working-day count shows that count, and category 2
     * clears the text.
     */
    private void setTag(Holder holder, MyMvpWorkBean bean) {
        MetaBean.SignUpStatusesBean sign_up_statuses = bean.getSignUpStatusesBean(context);
        if (sign_up_statuses != null) {
            holder.tag.setText(sign_up_statuses.getName());

        } else {
            holder.tag.setText("");
        }

        // A null status or a color string that Color.parseColor rejects lands in the catch, which
        // falls back to red. The stored color is expected without the leading #.
        try {
            holder.tag.setTextColor(Color.parseColor("#" + sign_up_statuses.getColor()));

        } catch (Exception e) {
            holder.tag.setTextColor(Color.parseColor("#ff0000"));

        }


        // Example: category 1 with getWorking_days() of 5 replaces the status name with 已上岗5天 in
        // #ff473d.
        if (getType(bean.getExtra().getSign_up_status_id()) == 1 && bean.getExtra().getWorking_days() > 0) {
            holder.tag.setText("已上岗" + bean.getExtra().getWorking_days() + "天");
            holder.tag.setTextColor(Color.parseColor("#ff473d"));
        }
        if (getType(bean.getExtra().getSign_up_status_id()) == 2) {
            holder.tag.setText("");
        }

    }

    /**
     * Sets the label, visibility and click handler of btn1 and btn2 from the category index, then
     * sets btn3 from is_evaluate independently of the category.
     */
    public void setView(int type, Holder holder, final MyMvpWorkBean bean) {


        // Cases 0 to 3 are the category indexes returned by getType. A -1 or any other index hides
        // both buttons and drops their listeners so a recycled row keeps no old action.
        switch (type) {
            case 0:
                //待上岗
                holder.btn1.setText(LIAN_XI_FANG_SHI);
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn2.setText(QU_XIAO_BAO_MING);
                holder.btn2.setVisibility(View.VISIBLE);

                holder.btn1.setOnClickListener(new View.OnClickListener() {// 联系管家
                    @Override
                    public void onClick(View v) {
                        // 判断地区
                        // 去请求列表
                        HousekeepContactReq req = new HousekeepContactReq();
                        // The saved address in Constants.usedAddress wins when it is set, and its
                        // city and region are each sent only when non-zero. Without it, only the
                        // job address's city is sent, again only when non-zero.
                        if (Constants.usedAddress != null) {
                            if (Constants.usedAddress.getCityId() != 0) {
                                req.setCityId(Constants.usedAddress.getCityId());
                            }
                            if (Constants.usedAddress.getRegionId() != 0) {
                                req.setRegionId(Constants.usedAddress.getRegionId());
                            }
                        } else {
                            int cityId = bean.getExtra().getSign_up_job_address().getCity_id();
                            if (cityId != 0)
                                req.setCityId(cityId);

                        }
                        // The fragment runs the contact request and shows its popup anchored at
                        // the clicked button.
                        myMvpJobFragment.requestContactList(req);

                        myMvpJobFragment.popwindow(v);

                    }
                });
                holder.btn2.setOnClickListener(new View.OnClickListener() {//取消报名
                    @Override
                    public void onClick(View v) {
                        quxiaobaoming(bean);

                    }
                });
                break;

            case 1:
                // Within category 1 the first button depends on the exact status id: 13 or 19
                // shows YI_SHEN_QIN, 17 shows SHENG_QIN_LI_ZHI, and any other id hides btn1.
                if (bean.getExtra().getSign_up_status_id() == 13 || bean.getExtra().getSign_up_status_id() == 19) {
                    holder.btn1.setText(YI_SHEN_QIN);
                    holder.btn1.setVisibility(View.VISIBLE);
                    // The empty listener replaces whatever a recycled row had attached, so tapping
                    // this label starts no other action.
                    holder.btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else if (bean.getExtra().getSign_up_status_id() == 17) {
                    holder.btn1.setText(SHENG_QIN_LI_ZHI);
                    holder.btn1.setVisibility(View.VISIBLE);
                    holder.btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shengqilizhi(bean);

                        }
                    });
                } else {
                    holder.btn1.setVisibility(View.GONE);
                }

                // Punch-in is offered only when is_punchcard is 1. The bean itself is passed to
                // AttendanceActivity as an extra under "bean".
                if (bean.getExtra().is_punchcard == 1) {
                    holder.btn2.setText(QIAN_DAO_DA_KA);
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setTextColor(context.getResources().getColor(R.color.red_text));
                    holder.btn2.setBackgroundResource(R.drawable.red_yuanjiao);
                    holder.btn2.setOnClickListener(new View.OnClickListener() {//签到打卡
                        @Override
                        public void onClick(View v) {
                            //打卡
                            context.startActivity(new Intent(context, AttendanceActivity.class)
                                    .putExtra("bean", bean));


                        }
                    });
                } else {
                    holder.btn2.setVisibility(View.GONE);
                }


                break;


            case 2:
                //已完成
                holder.btn1.setText("查看考勤");
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same attendance screen opens here for viewing, with the bean under
                        // the same "bean" key.
                        context.startActivity(new Intent(context, AttendanceActivity.class)
                                .putExtra("bean", bean));
                    }
                });
                // When remind_pay is 1 the button shows the reminded label with no listener.
                // Otherwise it calls remindPay with the sign-up id, and on success sets remind_pay
                // to 1 and redraws, so the row switches to the reminded state without a new fetch.
                if (bean.getExtra().remind_pay == 1) {
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setText("已提醒");
                    holder.btn2.setOnClickListener(null);
                } else {
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setText("提醒支付");
                    holder.btn2.setTextColor(context.getResources().getColor(R.color.red_text));
                    holder.btn2.setBackgroundResource(R.drawable.red_yuanjiao);
                    holder.btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提醒支付
                            new Http2request(context).remindPay(bean.getExtra().getSign_up_id(), new Http2Interface() {
                                @Override
                                public void ok(String response) {
                                    //  已提醒
                                    bean.getExtra().remind_pay = 1;
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }


                break;

            case 3:
                //已取消
                holder.btn1.setText("");
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setText("删除");
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn1.setOnClickListener(null);
                holder.btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除
                        new Http2request(context).deleteMvpWork(bean.getExtra().getSign_up_job_address().getId(), new Http2Interface() {
                            @Override
                            public void ok(String response) {
                                listData.remove(bean);
                                notifyDataSetChanged();
                            }
                        });


                    }
                });
                break;

            default:
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn1.setOnClickListener(null);
                holder.btn2.setOnClickListener(null);
                break;

        }

        // btn3 is set for every category. A value of 1 shows an enabled red evaluate button, 2
        // shows a disabled gray one, and any other value hides it.
        int is_evaluate = bean.getExtra().is_evaluate;
        if (is_evaluate == 1) {
            //未评价   评价  红色
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn3.setTextColor(Color.parseColor("#ff473d"));
            holder.btn3.setText("评价");
            holder.btn3.setEnabled(true);
            holder.btn3.setBackgroundResource(R.drawable.red_yuanjiao);
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //评价
                    ((Activity) context).startActivityForResult(new Intent(context, EvaluationBusinessActivity.class)
                                    .putExtra("sign_up_id", bean.getExtra().getSign_up_id())
                                    .putExtra("mvp", true)
                                    .putExtra("title", bean.getExtra().getEnterprise_name())
                                    .putExtra("avatar", bean.getExtra().getEnterprise_avatar())
                            , 101);
                }
            });

        } else if (is_evaluate == 2) {
            //已评价
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn3.setText("已评价");
            holder.btn3.setTextColor(Color.WHITE);
            holder.btn3.setBackgroundResource(R.drawable.gray_yuanjiao_disable);
            holder.btn3.setEnabled(false);
        } else {
            holder.btn3.setVisibility(View.GONE);
        }

    }

    /**
     * Started through the fragment, so the result with request code 1 comes back to the fragment's
     * onActivityResult rather than the activity's.
     */
    private void shengqilizhi(MyMvpWorkBean bean) {
        myMvpJobFragment.startActivityForResult(new Intent(context, ApplyForLeaveActivity.class)
                        .putExtra("jobId", bean.getId())
                        .putExtra("id", bean.getExtra().getSign_up_id())
                , 1);
    }

    /**
     * Started through the host activity with request code 101, so the result reaches the activity.
     * The sign-up job address must be non-null to read its id.
     */
    private void quxiaobaoming(MyMvpWorkBean bean) {

        Intent intent = new Intent(context, CancelReasonActivity.class);
        intent.putExtra("mvp", true);
        intent.putExtra("sign_up_id", bean.getExtra().getSign_up_id());
        intent.putExtra("job_address_id", bean.getExtra().getSign_up_job_address().getId());
        ((Activity) context).startActivityForResult(intent, 101);
    }

}
