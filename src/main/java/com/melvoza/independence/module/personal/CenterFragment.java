/*
 * Personal-center screen showing the avatar, name, identity-check label, wallet balance, credit
 * score and a milestone banner, with entry rows that open other screens once the user is logged
 * in. init runs once after the activity exists, creating the HTTP client and InfoUtil and drawing
 * the header. Each onResume redraws from local info and the stored resume, then requests the
 * resume (saved, then redrawn on reply) and the wallet balance. The credit score is read from the
 * stored resume, so it shows the copy saved before this resume's request returns.
 */
package com.melvoza.independence.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mode.request.resume.Resume_Id;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.credit.CreditMainActivity;
import com.melvoza.independence.module.evaluate.MyEvaluateActivity;
import com.melvoza.independence.module.feedback.UserFeedBackActivity;
import com.melvoza.independence.module.health.certificate.HealthCertificateActivity;
import com.melvoza.independence.module.intension.IntentionSettingMvpActivity;
import com.melvoza.independence.module.intension.PersonCenterFragmentImp;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.resume.base.ResumeBasicInfoActivity;
import com.melvoza.independence.module.setting.SettingActivity;
import com.melvoza.independence.module.wallet.WalletMainActivity;
import com.melvoza.independence.module.wallet.bean.WalletBean;
import com.melvoza.independence.mvp.activity.information.IntroduceMvpActivity;
import com.melvoza.independence.mvp.bean.MvpStateBean;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.InfoUtil;
import com.melvoza.independence.util.LoginUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CenterFragment extends BaseFragment implements StateInterfaces {


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_jiantou)
    ImageView iv_jiantou;
    @BindView(R.id.txt_auth)
    TextView txtAuth;

    @BindView(R.id.relayout_auth)
    RelativeLayout relayoutAuth;
    @BindView(R.id.linearLayout_wallet)
    LinearLayout linearLayoutWallet;
    @BindView(R.id.txt_wallet)
    TextView txtWallet;
    @BindView(R.id.linearLayout_credit)
    LinearLayout linearLayoutCredit;
    @BindView(R.id.txt_credit)
    TextView txtCredit;

    /**
     * Milestone banner; setinfo shows it only for a logged-in user with a milestone, and tapping
     * it opens the milestone page.
     */
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.txt_intension)
    TextView txtIntension;
    @BindView(R.id.relayout_intension)
    RelativeLayout relayoutIntension;


    @BindView(R.id.txt_resume)
    TextView txtResume;
    @BindView(R.id.relayout_resume)
    RelativeLayout relayoutResume;

    @BindView(R.id.txt_certificate)
    TextView txtCertificate;
    @BindView(R.id.relayout_certificate)
    RelativeLayout relayoutCertificate;

    @BindView(R.id.txt_management)
    TextView txtManagement;
    @BindView(R.id.relayout_management)
    RelativeLayout relayoutManagement;
    @BindView(R.id.relayout_favorite)
    RelativeLayout relayoutFavorite;
    @BindView(R.id.relayout_feedback)
    RelativeLayout relayoutFeedback;

    @BindView(R.id.edit_bt_id)
    ImageView editBtId;

    @BindView(R.id.layout_longin)
    LinearLayout layout_longin;
    @BindView(R.id.relayout_header)
    RelativeLayout relayoutHeader;
    /**
     * Rebuilt in init and on every resume; setinfo reads the avatar key, name and auth label from
     * it.
     */
    private InfoUtil infoUtil;
    private FileUploadTool fileUploadTool = new FileUploadTool();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied; a clickable
        // root consumes taps on empty areas so they do not reach views behind the fragment.
        View view = inflater.inflate(R.layout.centerfragment, null);
        view.setClickable(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it needs getActivity for the HTTP
        // client and InfoUtil.
        init();
    }

    /**
     * Created in init; loadProfile and loadRMB use it on resume, relying on onActivityCreated
     * having run before onResume.
     */
    Http2request http2request;

    private void init() {
        http2request = new Http2request(getActivity());
        infoUtil = new InfoUtil(getActivity());
        setinfo();
        // The intention setting is loaded only for a logged-in user, with this fragment passed as
        // the receiver of the result.
        if (LoginUtils.isLogin())
            PersonCenterFragmentImp.loadIntentionSetting(getActivity(), this);
        editBtId.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick reports the click to the GrowingIO SDK before the settings
                // screen opens.
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(),SettingActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the header is drawn from local data first, then the two requests start,
        // and getCredit reads the resume as stored before the profile reply arrives.
        infoUtil = new InfoUtil(getActivity());
        setinfo();

        loadProfile();
        loadRMB();
        getCredit();
    }

    private void loadProfile() {
        // Requests the resume with id 0; no error handler is overridden, so a failure goes to
        // Http2Interface's default handling.
        Resume_Id resume_id = new Resume_Id();
        resume_id.setResume_id(0);
        http2request.getResume(resume_id, new Http2Interface() {
            @Override
            public void ok(String code) {
                HttpJsonBean jsonBean = new HttpJsonBean<ResumeBean>(code, ResumeBean.class);
                // The response is saved before setinfo, which reads the stored resume for the auth
                // colour. A fragment left before the reply only saves it.
                ResumeBean.savaResume(ApplicationI.getInstance(), (ResumeBean) jsonBean.getBean());
                // The reply can arrive after the fragment is detached, when getActivity is null
                // and setinfo's resource calls would fail, so only the save runs then.
                if (isAdded()) {
                    setinfo();
                }
            }
        });
    }

    /**
     * Logged out shows "- -"; logged in with a null credit shows 0, otherwise the stored number,
     * e.g. 85 becomes "85".
     */
    public void getCredit() {
        if (LoginUtils.isLogin()) {
            int score = 0;
            if (ResumeBean.getResume(getActivity()).getCredit() != null)
                score = ResumeBean.getResume(getActivity()).getCredit();
            txtCredit.setText(score + "");
        } else txtCredit.setText("- -");
    }

    /**
     * Only logged-in users query the wallet; the reply's value field is shown as text, and
     * logged-out users see "- -".
     */
    private void loadRMB() {
        if (LoginUtils.isLogin()) {
            http2request.wallet(new Http2Interface() {
                @Override
                public void ok(String code) {
                    HttpJsonBean jsonBean = new HttpJsonBean<WalletBean>(code, WalletBean.class);
                    WalletBean walletBean = (WalletBean) jsonBean.getBean();
                    txtWallet.setText(walletBean.value + "");
                }

                @Override
                public void error(Context context, int returnCode, String msg) {
                    // Errors defer entirely to the default handling and leave the last shown
                    // balance in place.
                    super.error(context, returnCode, msg);
                }
            });
        } else txtWallet.setText("- -");
    }

    public void setinfo() {
        // The avatar is requested at 60 dp square, converted to pixels, with the default profile
        // picture as both placeholder and error image; it is loaded even when logged out, though
        // the view is then hidden.
        GlideUrlWithToken glideUrlWithToken = new GlideUrlWithToken(fileUploadTool.getFileURL(infoUtil.getAvatar(getActivity()), dp2px(getActivity(), 60), dp2px(getActivity(), 60)));
        Glide.with(getActivity()).load(glideUrlWithToken).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).into(ivHead);

        // Logged out: avatar hidden, arrow shown, and the name replaced by a login/register
        // prompt.
        if (!LoginUtils.isLogin()) {
            ivHead.setVisibility(View.GONE);
            iv_jiantou.setVisibility(View.VISIBLE);
            tvName.setText("登录/注册");
        }else {
            ivHead.setVisibility(View.VISIBLE);
            iv_jiantou.setVisibility(View.GONE);
            tvName.setText(infoUtil.getName(getActivity()));
        }


        // The label text comes from InfoUtil while its colour follows the stored resume's
        // identity-card status: 3 is orange, 1, 2 and 4 are grey, and null or any other value
        // keeps the current colour.
        txtAuth.setText(infoUtil.getStart(getActivity()));
        ResumeBean resume = ResumeBean.getResume(getActivity());
        if (resume.getIdentity_card_status_id() != null) {
            switch (resume.getIdentity_card_status_id()) {
                case 1:
                case 2:
                    txtAuth.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                    break;
                case 3:
                    txtAuth.setTextColor(getResources().getColor(R.color.bs_orange_text_color));
                    break;
                case 4:
                    txtAuth.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                    break;
            }
        }

        // The banner is visible only when logged in and a milestone exists; its image is loaded
        // only for a non-empty key, sized to the screen width by 60 dp, so an empty key shows the
        // banner with whatever it already holds.
        if (LoginUtils.isLogin()) {
            if (MvpStateBean.getInstance(getActivity()) != null && MvpStateBean.getInstance(getActivity()).milestone != null) {

                if (MvpStateBean.getInstance(getActivity()).milestone.image_key != null && !MvpStateBean.getInstance(getActivity()).milestone.image_key.equals("")) {
                    GlideUrlWithToken glideUrlWithToken2 = new GlideUrlWithToken(fileUploadTool.getFileURL(MvpStateBean.getInstance(getActivity()).milestone.image_key, ScreenUtils.getScreenWidth(getActivity()), dp2px(getActivity(), 60)));
                    Glide.with(getActivity()).load(glideUrlWithToken2).placeholder(R.drawable.user_gerenm).error(R.drawable.user_gerenm).into(ivImage);
                }

                ivImage.setVisibility(View.VISIBLE);
            } else {
                ivImage.setVisibility(View.GONE);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry for reloading the intention setting, doing nothing while logged out.
     */
    public void pull() {
        if (LoginUtils.isLogin()) {
            PersonCenterFragmentImp.loadIntentionSetting(getActivity(), this);
        }
    }

    //个人中心各入口，需先登录
    @OnClick({2131296759, 2131297106, 2131297100, 2131297092, 2131297104, 2131297095, 2131296870, 2131296867,
            2131297101, 2131297103, 2131296754, 2131297450, 2131296757})
    void onClick1(View v) {
        // Every bound entry is gated by this check; when it returns false nothing opens, and ids
        // matching no case below also do nothing.
        if (!LoginUtils.isLogin(getActivity())) {
            return;
        }

        switch (v.getId()) {
            // Opens the milestone page with its url and title and isshow false; with no milestone
            // the tap does nothing.
            case R.id.iv_image:
                //跳出的页面 跳到里程碑本地
                if (MvpStateBean.getInstance(getActivity()) != null && MvpStateBean.getInstance(getActivity()).milestone != null)
                    startActivity(new Intent(getActivity(), IntroduceMvpActivity.class).putExtra("url", MvpStateBean.getInstance(getActivity()).milestone.url).putExtra("isshow", false).putExtra("title", MvpStateBean.getInstance(getActivity()).milestone.title));
                break;
            case R.id.linearLayout_credit:
                startActivity(new Intent(getActivity(), CreditMainActivity.class));
                break;
            case R.id.linearLayout_wallet:
                startActivity(new Intent(getActivity(), WalletMainActivity.class));
                break;
            case R.id.relayout_auth:
                startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                break;
            case R.id.relayout_intension://求职意向
                startActivity(new Intent(getActivity(), IntentionSettingMvpActivity.class));
                break;
            case R.id.relayout_resume:
                // The basic-info screen opens only when the completions list has more than one
                // entry and the first is at most 0, e.g. [0, 40] goes there with isj true, while
                // [20, 40] or a single [0] open the full resume editor.
                if (ResumeBean.getResume(getActivity()).getExtra() != null
                        && ResumeBean.getResume(getActivity()).getExtra().getCompletions().size()>1
                        && ResumeBean.getResume(getActivity()).getExtra().getCompletions().get(0) <= 0
                        ) {
                    Intent it1 = new Intent(getActivity(), ResumeBasicInfoActivity.class);
                    it1.putExtra("isj",true);
                    startActivity(it1);
                } else {
                    startActivity(new Intent(getActivity(), EditResumeActivity.class));
                }

                break;
            case R.id.relayout_certificate:
                startActivity(new Intent(getActivity(), HealthCertificateActivity.class));
                break;
            case R.id.relayout_management:
                startActivity(new Intent(getActivity(), MyEvaluateActivity.class));
                break;
            case R.id.relayout_favorite:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.relayout_feedback://用户反馈
                startActivity(new Intent(getActivity(), UserFeedBackActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * init and pull hand this fragment to loadIntentionSetting; these StateInterfaces callbacks
     * have empty bodies, so no view changes here.
     */
    @Override
    public void success(String jsonObject) {

    }

    @Override
    public void error(String msg) {

    }
}
