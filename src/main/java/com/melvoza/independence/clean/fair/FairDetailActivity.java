/*
 * Shows the details of one job fair and lets the user sign up, switch fairs, cancel, call or go
 * back. The fair id comes from the launching intent. loadData requests the detail and maps the
 * JSON into ZpDetailBean, and setView fills a list header and the job rows from it. The stored
 * bean then decides which bottom buttons appear, through setBtn, and how onClick acts. Every
 * successful sign-up, switch or cancel reloads the detail and notifies ApplicationI watchers so
 * other lists can refresh too.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.clean.ZpDetailListAdapter;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.interfaces.dialog.ReturnStrInterface;
import com.melvoza.independence.mvp.bean.ZpDetailBean;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.ScreenUtil;
import com.melvoza.independence.view.LayoutManager.OverlapManager;
import com.melvoza.independence.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 专场招聘会详情
 */

public class FairDetailActivity extends TitleBackActivity implements View.OnClickListener {
  ListView listView;
  /**
   * The adapter holds this exact list instance, so setView refills it in place rather than
   * replacing it.
   */
  List<ZpDetailBean.JobsBean> datas = new ArrayList<>();
  ZpDetailListAdapter adapter1;
  ImageView banner;
  TextView jieshao_tv;
  TextView time_tv;
  TextView address_tv;
  TextView count_tv;
  TextView tip_tv;
  RecyclerView headImgView;
  ImageView status_img;

  Http2request http;
  TextView btn1;
  TextView btn2;
  TextView btn3;
  TextView btn4;
  private TextView btn5;



  /**
   * Set true at the start of each request and false in both the ok and error callbacks; onClick
   * ignores every tap while it is true.
   */
  boolean isLoading = false;//是否在加载
  /**
   * Null until the first ok callback arrives, and replaced on every reload; onClick and setBtn
   * read from it.
   */
  ZpDetailBean bean; // 本模块的数据
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fair_detail);
    setBack();

    // Must exist before loadData, which uses it at once.
    http = new Http2request(this);
    // Views are bound first so setView has targets when the response arrives.
    initView();
    loadData();
    // Clears the title until setView puts the fair's own title in place.
    setTitle("");
  }
  /**
   * 数据
   */
  private void loadData() {

    isLoading = true;

    // An intent without the extra requests fair id 0.
    int fairid = getIntent().getIntExtra("fair_id",0);

    http.fairDetail(fairid, new Http2Interface() {
      @Override
      public void ok(String reusltJson) {
        // 使用 HttpJsonBean 类 映射

          bean = new HttpJsonBean<>(reusltJson, ZpDetailBean.class).getBean();
          setView(bean);

        isLoading = false;
      }

      @Override
      public void error(Context c, int type, String oMsg) {
        // Hands the failure to the base handler, then clears the flag so the buttons respond
        // again.
        super.error(c, type, oMsg);
        isLoading = false;

      }
    });

  }

  /**
   * 初始化View
   */
  private void initView() {
    listView = (ListView) findViewById(R.id.fair_list_view);
    adapter1 = new ZpDetailListAdapter(this, datas);

    // The header is added before setAdapter, which older ListView versions require.
    initHead();

    listView.setAdapter(adapter1);


    btn1 = (TextView) findViewById(R.id.btn1);
    btn1.setOnClickListener(this);
    btn2 = (TextView) findViewById(R.id.btn2);
    btn2.setOnClickListener(this);
    btn3 = (TextView) findViewById(R.id.btn3);
    btn3.setOnClickListener(this);
    btn4 = (TextView) findViewById(R.id.btn4);
    btn4.setOnClickListener(this);
    btn5 = (TextView) findViewById(R.id.btn5);
    btn5.setOnClickListener(this);
  }

  private void initHead() {
    // Inflated without a parent and added as the list's first row, so the fair info scrolls
    // together with the jobs.
    View view = LayoutInflater.from(this).inflate(R.layout.fair_detail_head, null);
    listView.addHeaderView(view);

    banner = (ImageView) view.findViewById(R.id.banner);
    jieshao_tv = (TextView) view.findViewById(R.id.jieshao_tv);
    time_tv = (TextView) view.findViewById(R.id.time_tv11);
    address_tv = (TextView) view.findViewById(R.id.address_tv);
    tip_tv = (TextView) view.findViewById(R.id.tip_tv);
    count_tv = (TextView) view.findViewById(R.id.count_tv);
    headImgView = (RecyclerView) view.findViewById(R.id.test);
    status_img = (ImageView) view.findViewById(R.id.status_img);

  }

  public void setView (ZpDetailBean bean){

    // Clearing and then adding keeps the adapter's list reference valid; an empty jobs list leaves
    // only the header.
    datas.clear();
    datas.addAll(bean.getJobs());
    adapter1.notifyDataSetChanged();

    // The banner is requested at 375×174 dp, converted to pixels for this screen.
    GlideShowLoad.showBanner(bean.getBack_image(), ScreenUtil.dip2px(this,375), ScreenUtil.dip2px(this,174),banner,this);
    jieshao_tv.setText(bean.getIntroduction());

    // interview_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
    // a value like 1,600,000,000 s cannot overflow int. The pattern shows the date, then an AM/PM
    // marker and a 24-hour time.
    time_tv.setText(TimeUtils.milliseconds2String(bean.getInterview_time()*1000L,new SimpleDateFormat("yyyy年MM月dd日    aHH:mm")));

    address_tv.setText(bean.getAddress());
    tip_tv.setText(bean.getRemark());
    // Only the number is colored, inside the sentence "N people signed up".
    count_tv.setText(Html.
            fromHtml("已有<font color='#ffda0a'>"+bean.getSignup_count()+"</font>人报名"));


    // A new adapter is built on each reload; OverlapManager lays the avatars out overlapping.
    OverlapImgAdapter adapter = new OverlapImgAdapter(this,bean.getAvatars());
    headImgView.setLayoutManager(new OverlapManager());
    headImgView.setAdapter(adapter);

    GlideShowLoad.show(bean.getImage(),status_img,FairDetailActivity.this);

    setBtn(bean.getUser_status());

    setTitle(bean.getTitle());
  }

  /**
   * Hides all five buttons, then shows the set for the status: 0 shows sign-up, 1 call and cancel,
   * 2 call and resume, 3 back. Any other value leaves every button hidden, and case 3 leaves
   * status_img as it is.
   */
  private void setBtn(int user_status) {
    btn1.setVisibility(View.GONE);
    btn2.setVisibility(View.GONE);
    btn3.setVisibility(View.GONE);
    btn4.setVisibility(View.GONE);
    btn5.setVisibility(View.GONE);

    switch (user_status){
      case 0://未报名
        status_img.setImageResource(0);
        btn1.setVisibility(View.VISIBLE);
        break;
      case 1://已报名
        status_img.setImageResource(R.drawable.status_no);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        break;
      case 2://面试成功
        status_img.setImageResource(R.drawable.status_ok);
        btn2.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        break;
      case 3://面试失败
        btn5.setVisibility(View.VISIBLE);
        break;
    }

  }
  @Override
  public void onClick(View v) {
    // Taps during a request are dropped, which also covers the time before bean is first loaded.
    if (isLoading)
      return;

    switch (v.getId()){
      case R.id.btn1://报名
        // 立即报名参加面试
        if (!LoginUtils.isLogin(this))
          return;

        // A fair_status of 2 means sign-up is closed, as the toast says.
        if (bean.getFair_status()==2){
          Toast.makeText(this,"此招聘会已截止报名",Toast.LENGTH_SHORT).show();
          return;
        }

        DialgTools tools = new DialgTools();
        // signup_other_fair picks the path. 0 asks for input and signs up with it; 1 asks to
        // switch from another fair; 2 and 3 only show a toast; 4 re-signs directly. Any other
        // value does nothing.
        if (bean.getSignup_other_fair() == 0){// 未报名其他招聘会
          tools.shuruDialog(this, new ReturnStrInterface() {
            @Override
            public void ok(String str) {
              // The text typed into the dialog is sent along with this fair's id.
              http.fairSignUp(str,bean.getFair_id(), new Http2Interface() {
                @Override
                public void ok(String reusltJson) {
                  loadData();

                  // 通知列表刷新
                  ApplicationI.getInstance().notifyWatcherMvp(null);
                }
              });
            }

            @Override
            public void cancel() {

            }
          });

        }else if(bean.getSignup_other_fair() == 1){// 报名其他招聘会
          // The positive button switches the sign-up to this fair; tapping the agreement text
          // opens the terms page instead.
          DialgTools tools1 = new DialgTools();
          tools1.agreementDialog(this, "温馨提醒", "你已经报名过一场专场招聘了，需要改成当前这场吗？",
                  Html.fromHtml("确认报名表示同意<font color=\"#459bff\">《专属兼职服务条款》</font>"),
                  "确认参加", "暂不修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              switch (v.getId()) {
                case R.id.btn_positive:
                  // 确定发送
                  http.fairUpdateSignUp(bean.getFair_id(), new Http2Interface() {
                    @Override
                    public void ok(String reusltJson) {
                      loadData();
                      // 通知列表刷新
                      ApplicationI.getInstance().notifyWatcherMvp(null);
                    }
                  });

                  break;
                case R.id.tv_agreement:// 查看协议

                  // Opens the service terms in WebActivity, passing its address as the "url"
                  // extra.
                  Intent intent1 = new Intent(getBaseContext(),WebActivity.class);
                  intent1.putExtra("url","https://www.jobfair.example/html/termsmvp.html");
                  startActivity(intent1);

                  break;
              }
            }
          });

        }else if(bean.getSignup_other_fair() == 2){// 正在审核中
          Toast.makeText(this,"您的面试正在审核中，暂时不能报名其他的招聘会哦～",Toast.LENGTH_SHORT).show();

        }else if(bean.getSignup_other_fair() == 3){//当前报名的招聘会还未结束

          Toast.makeText(this,"您当前报名的招聘会还未结束，无法继续报名其他招聘会哦~",Toast.LENGTH_SHORT).show();

        }else if(bean.getSignup_other_fair() == 4){// 允许再次报名

          // The same update request as the switch dialog uses, but with an extra argument of 1 and
          // no confirmation step.
          http.fairUpdateSignUp(bean.getFair_id(), 1, new Http2Interface() {
            @Override
            public void ok(String reusltJson) {
              loadData();
              // 通知列表刷新
              ApplicationI.getInstance().notifyWatcherMvp(null);
            }
          });

        }

        break;
      case R.id.btn2://打电话
        // Calls the phone number that comes with the fair detail.
        PhoneUtils.call(this,bean.getPhone());
        break;
      case R.id.btn3:// 取消报名
        DialgTools dialgTools1 = new DialgTools();
        dialgTools1.baseOkNoDialog(this, "提示", "你确定不参加了吗？", "确定", "取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which){
              case DialogInterface.BUTTON_POSITIVE:// 确定
                // The cancel request sends no fair id; the dialog is dismissed right away without
                // waiting for the reply.
                http.fairCancelSignUp(new Http2Interface() {
                  @Override
                  public void ok(String reusltJson) {
                    loadData();
                    // 通知列表刷新
                    ApplicationI.getInstance().notifyWatcherMvp(null);
                  }
                });

                dialog.dismiss();
                break;
              case DialogInterface.BUTTON_NEGATIVE:// 取消
                dialog.dismiss();
                break;
            }
          }
        });

        break;
      case R.id.btn4:// 完善简历
        // Opens the resume screen without a request code.
        startActivity(new Intent(this,FairResumeActivity.class));
        break;
      case R.id.btn5:// 返回
        // Result 1111 tells the calling screen the user left from the failed-interview state.
        setResult(1111);
        finish();

        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 101 that comes back with result 200 triggers a reload.
    if (requestCode == 101 && resultCode == 200){
      // 完成简历回来刷新一下
      loadData();
    }
  }
}
