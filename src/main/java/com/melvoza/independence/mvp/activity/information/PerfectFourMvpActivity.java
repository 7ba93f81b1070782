/*
 * Collects the profile step of a multi-screen form: avatar, name, birth year-month and gender,
 * seeded from the InformationBean that InformationBean.getUserMvp returns. Each input path stores
 * its value in a field and then calls pull: the name text watcher, the gender picker, the date
 * picker callback and the avatar upload callback. pull shows the next button only when all four
 * values are present. Pressing next copies the fields into a new ProfileBean on the shared
 * InformationBean and passes that bean on to PerfectFirstMvpActivity. init must run after
 * setContentView because it looks views up by id, and setTextValue runs last so that the views and
 * pickers already exist when it fills them.
 */
package com.melvoza.independence.mvp.activity.information;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.interfaces.UploadPictureError;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.mode.information.ProfileBean;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.melvoza.independence.util.MyPictureUpload;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.threeten.bp.ZonedDateTime;

/**
 * Acts as its own listener for the title bar, clicks, the date picker, picture selection, upload
 * progress and errors, and name edits, so every callback lands here and can reach the shared
 * fields.
 */
public class PerfectFourMvpActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, View.OnClickListener, OnDateSetListener, BaseActivity.PictureCallBack, UploadPicture, UploadPictureError, TextWatcher {
    private CircleImageView circleImageView;
    private EditText ed_name, ed_birthday, ed_sex;
    private ImageView next_mvp;
    private TimePickerDialog mDialogYearMonth = null;
    private OptionsPickerView SexOptions;
    /**
     * Birthday in epoch seconds as produced by getLong, or the stored profile value; it is null
     * until one is set, and pull treats both null and 0 as missing.
     */
    private Long birthday = null;//生日
    /**
     * sf gives the "yyyy-MM" text shown in ed_birthday; yearstr and monthstr pull the year and
     * month out as numbers for getLong.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearstr = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthstr = new SimpleDateFormat("MM");
    /**
     * Gender choices shown in the picker, filled once by InitData; SexId holds the id of the
     * chosen or loaded entry and stays null until then.
     */
    private ArrayList<IdNameBean> SexData = new ArrayList<>();
    private Integer SexId = null;
    /**
     * Avatar address, from the loaded profile or the last finished upload; pull treats null and
     * empty alike as missing.
     */
    private String HeadUrl = null;
    private ProgressDialog progressDialog;
    private InformationBean informationBean = null;//用户信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectfourmvp);
        init();
    }

    private void init() {
        setTitle("完善资料");
        setEditTitle("功能介绍", Color.parseColor("#ff473d"));
        setTopCallBack(this);
        setPictureCallBack(this);

        // InitData must fill SexData before the picker below receives it through setPicker.
        InitData();
        informationBean = InformationBean.getUserMvp(this);
        progressDialog = new ProgressDialog(this);
        SexOptions = new OptionsPickerView(this);
        SexOptions.setTitle("选择性别");
        SexOptions.setPicker(SexData);
        SexOptions.setCyclic(false);
        // Starts the wheel in the middle of the list: with 2 entries the index is 2 / 2 = 1, and
        // with 3 entries it is also 1.
        SexOptions.setSelectOptions(SexData.size() / 2);
        SexOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes SexData directly because the picker was built from that
                // single-level list; the other two indexes are not read here.
                SexId = SexData.get(options1).id;
                ed_sex.setText(SexData.get(options1).name);
                pull();
            }
        });

        circleImageView = (CircleImageView) findViewById(R.id.iv_avatar);
        circleImageView.setOnClickListener(this);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_name.addTextChangedListener(this);
        ed_birthday = (EditText) findViewById(R.id.ed_birthday);
        ed_birthday.setOnClickListener(this);
        ed_sex = (EditText) findViewById(R.id.ed_sex);
        ed_sex.setOnClickListener(this);
        next_mvp = (ImageView) findViewById(R.id.next_mvp);
        next_mvp.setOnClickListener(this);

        // Year-and-month picker limited to 1950-01 through 2005-12 and opening at 1995-01; its
        // result comes back through onDateSet.
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setTitleStringId("出生年月")
                .setMaxMillseconds(TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
                .setCurrentMillseconds(TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
                .setMinMillseconds(TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
                .setCyclic(false)
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextSize(14)
                .setThemeColor(getResources().getColor(R.color.bs_red_text))
                .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                .setCallBack(this)
                .build();

        // Runs after every view and picker exists, since setTextValue writes into the text fields
        // and calls pull.
        setTextValue();
    }

    //设置第一次数据
    private void setTextValue() {
        // Only a stored profile is copied into the form; without one, every field stays empty and
        // the next button keeps its layout visibility until the first pull.
        if (informationBean.profile != null) {
            HeadUrl = informationBean.profile.avatar;
            showImageMD5(HeadUrl, circleImageView);

            ed_name.setText(informationBean.profile.name);
            // Looks the stored gender_id up in the full metadata gender list rather than in
            // SexData; the name and SexId are set only when a match is found.
            IdNameBean bean = Finder.findFromList(MetaDataManager.getInstance(this).getGenders(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean bean) {
                    if (bean.getId() == informationBean.profile.gender_id)
                        return true;
                    else return false;
                }
            });
            if (bean != null) {
                ed_sex.setText(bean.getName());
                SexId = bean.id;
            }

            // A stored birthday of 0 counts as not set, which matches the check in pull.
            if (informationBean.profile.birthday != 0) {
                birthday = informationBean.profile.birthday;
                ed_birthday.setText(TimeUtil.getTime(informationBean.profile.birthday, "yyyy-MM"));
            }

            pull();
        }
    }

    //初始化性别数据
    private void InitData() {
        // Copies every metadata gender except the one whose id is 3, keeping metadata order.
        for (IdNameBean bean : MetaDataManager.getInstance(this).getGenders()) {
            if (bean.getId() != 3)
                SexData.add(bean);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_avatar:
                // Opens picture selection with an empty preselection and a limit of 1; the chosen
                // paths come back through callBack.
                SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
                break;
            case R.id.ed_birthday:
                showDialog();
                break;
            case R.id.ed_sex:
                SexOptions.show();
                break;
            case R.id.next_mvp:
                // The button is visible only while pull's checks pass; a fresh ProfileBean
                // replaces any profile already on informationBean, so profile fields not set here
                // are not carried over.
                ProfileBean bean = new ProfileBean();
                bean.avatar = HeadUrl;
                bean.name = ed_name.getText().toString();
                bean.birthday = birthday;
                bean.gender_id = SexId;
                informationBean.profile = bean;
                // The whole bean, with whatever earlier data it already holds, goes to the next
                // screen under the "informationBean" key that the later screens read back.
                startActivity(new Intent(this, PerfectFirstMvpActivity.class).putExtra("informationBean", informationBean));
                break;
        }
    }

    //显示日历
    private void showDialog() {
        // A DialogFragment that is still added cannot be shown again, so in that case a new one
        // with the same settings is built; otherwise the existing instance is reused.
        if (mDialogYearMonth.isAdded())
            mDialogYearMonth = new TimePickerDialog.Builder()
                    .setTitleStringId("出生年月")
                    .setMaxMillseconds(TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
                    .setCurrentMillseconds(TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
                    .setMinMillseconds(TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
                    .setCyclic(false)
                    .setType(Type.YEAR_MONTH)
                    .setWheelItemTextSize(14)
                    .setThemeColor(getResources().getColor(R.color.bs_red_text))
                    .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                    .setCallBack(this)
                    .build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mDialogYearMonth.show(fragmentManager, "year_month");
        // Reports the shown dialog to the VdsAgent instrumentation after the real show call.
        VdsAgent.showDialogFragment(mDialogYearMonth, fragmentManager, "year_month");
    }


    /**
     * 选择返回
     */
    public String getDateToString(long milTime) {
        // Besides formatting, this call sets birthday through getLong: for a date in March 1995 it
        // passes 1995 and 3 and returns "1995-03".
        Date date = new Date(milTime);
        getLong(Integer.parseInt(yearstr.format(date)), Integer.parseInt(monthstr.format(date)));
        return sf.format(date).toString();
    }



    /**
     * 选择返回
     */
    private void getLong(int year, int Month) {
        //所选年月的10日，单位为秒
        birthday = ZonedDateTime.of(year, Month, 10, 00, 00, 00, 00, ZonedDateTime.now().getZone()).toInstant().getEpochSecond();
        // birthday is the 10th of the chosen month at midnight in the device's current zone, in
        // seconds; choosing 1995-03 stores the epoch second of 1995-03-10 00:00 local time, and
        // pull then rechecks the button.
        pull();
    }

    @Override
    public void onBack() {
        finish();
    }


    @Override
    public void onEdit() {
        // Opens the introduction page with the address taken from metadata and "isshow" set to
        // false.
        startActivity(new Intent(this, IntroduceMvpActivity.class).
                putExtra("url", MetaDataManager.getInstance(this).getMvp_intro()).
                putExtra("isshow", false));
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Both the text shown and the stored birthday come from the single getDateToString call.
        ed_birthday.setText(getDateToString(millseconds));
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the name rechecks whether next can be shown; the other two watcher hooks
        // are left empty.
        pull();
    }

    @Override
    public void callBack(ArrayList<String> arrayList) {
        // An empty selection leaves the avatar untouched and opens no progress dialog.
        if (arrayList.size() == 0) {
            return;
        }
        // This activity serves as both the success and the failure listener, so the upload ends in
        // setUrl or error, and each of those dismisses the progress dialog.
        MyPictureUpload.pictureUpload(this, arrayList, this, this);
        progressDialog.setMessage("正在上传");
        progressDialog.show();
        VdsAgent.showDialog((Dialog) progressDialog);
    }

    @Override
    public void setProgress(float progress) {
        progressDialog.setMessage("正在玩命上传中....");
    }

    @Override
    public void setUrl(String url) {
        // Only a finished upload replaces HeadUrl; the image is then reloaded and pull rechecks
        // the button.
        this.HeadUrl = url;
        progressDialog.dismiss();
        showImageMD5(url, circleImageView);
        pull();
    }

    @Override
    public void error() {
        ToastUtil.show(PerfectFourMvpActivity.this, "上传失败，请检查网络");
        progressDialog.dismiss();
    }


    private void showImageMD5(String Image_url, CircleImageView imageView) {
        // A null or empty address is swapped for a fixed non-empty key so a request URL can still
        // be built; load failures fall back to the em_empty_photo drawable.
        if (Image_url == null || Image_url.equals(""))
            Image_url = "bb";
        // GlideShowLoad.fileUploadTool builds the image address at 100 by 80 dp converted to
        // pixels, and GlideUrlWithToken wraps it together with the raw key.
        Glide.with(this)
                .load(new GlideUrlWithToken(GlideShowLoad.fileUploadTool.getFileURL(Image_url, dp2px(this, 100.0F), dp2px(this, 80.0F)), Image_url))
                .placeholder(R.drawable.em_empty_photo)
                .error(R.drawable.em_empty_photo)
                .into(imageView);
    }


    //判断是否能保存
    private void pull() {
        // All four must hold: a non-empty HeadUrl, non-empty name text, a non-null non-zero
        // birthday and a non-null SexId; otherwise the button is set to GONE and takes no layout
        // space.
        if (HeadUrl != null && !HeadUrl.equals("") &&
                ed_name.getText().toString() != null && !ed_name.getText().toString().equals("")
                && birthday != null && birthday != 0
                && SexId != null)
            next_mvp.setVisibility(View.VISIBLE);
        else next_mvp.setVisibility(View.GONE);
    }

}
