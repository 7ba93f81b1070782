/*
 * Holds the basic-info part of a resume form: birth month, phone number and city, with the city
 * and region ids kept so a caller can read them back. onCreateView wires the three fields.
 * onActivityCreated then loads the province and region lists into a two-level picker, installs
 * focus listeners and fills the fields from the stored ResumeBean. The birth month is picked
 * through a dialog owned by the ResumeBasicInfoView given to setResumeAge, and setAgeText accepts
 * a picked date. The city is picked in SelectCityActivity and applied with setCityText, while
 * getAge, getCity, getRegions and getPhone return the collected values.
 */
package com.melvoza.independence.module.resume.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.bean.response.CityWithExtraBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.city.CityBean;
import com.melvoza.independence.component.city.SelectCityActivity;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public class UserBaseInfoFragment extends ResumeBasicInfoFragment implements View.OnClickListener {
    private OptionsPickerView pwOptions;
    /**
     * Tracks whether et_age has had a focus change yet: 0 until the first one, then 1, so the
     * initial focus does not open the birth dialog.
     */
    public int isFirst = 0;

    private EditText et_age;//年龄
    private EditText et_phone;//手机号码
    private EditText et_city;// 所在城市
    /**
     * Parallel to mListCiryId: index i here is a province, and index i there is the list of that
     * province's regions, both filled by initJsonDatas.
     */
    private ArrayList<IdNameBean> mListProvinceID = new ArrayList<>();
    private ArrayList<ArrayList<IdNameBean>> mListCiryId = new ArrayList<>();
    private String Citystr;
    /**
     * -1 means nothing chosen; set by the picker, the stored resume or setCityText, and read back
     * through getCity and getRegions.
     */
    private int CityId = -1;
    private int RegionsId = -1;
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat yearstr = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthstr = new SimpleDateFormat("MM");
    /**
     * Birth date in epoch seconds, or null until one is chosen or loaded; getAge treats null as a
     * missing choice.
     */
    private Long birthday = null;
    private ResumeBean resumeBean;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_user_base,null);
        et_age = (EditText) view.findViewById(R.id.et_age);
        et_age.setOnClickListener(this);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_city.setOnClickListener(this);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        return view;
    }




    @Override
    public boolean isReady(Context contex) {
        return false;
    }

    /**
     * Must be set through setResumeAge before the user taps or focuses the age field, since both
     * paths call showDialog on it.
     */
    private ResumeBasicInfoView mResumeBasicInfoView;

    public void setResumeAge(ResumeBasicInfoView resumeBasicInfoView) {
        mResumeBasicInfoView = resumeBasicInfoView;

    }

    public void setAgeText(Long date) {
        // The date arrives in milliseconds and is stored in seconds, e.g. 946684800000 becomes
        // 946684800, while the field shows the year and month of the original value.
        birthday = date / 1000;
        Date d = new Date(date);
        et_age.setText(sf.format(d));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Has to run before the picker is configured, because setPicker receives the lists this
        // fills.
        initJsonDatas();
        // TYPE_NULL stops the soft keyboard from editing these fields, so their values come only
        // from the picker, the dialog or the city screen.
        et_city.setInputType(InputType.TYPE_NULL);
        et_age.setInputType(InputType.TYPE_NULL);
        pwOptions = new OptionsPickerView(getActivity());
        pwOptions.setTitle("选择城市");
        pwOptions.setPicker(mListProvinceID, mListCiryId, true);
        pwOptions.setCyclic(false, false, false);
        // Starts both wheels in the middle; the two lists have the same length, so e.g. 34
        // provinces gives 17 for both indexes.
        pwOptions.setSelectOptions(mListProvinceID.size() / 2, mListCiryId.size() / 2);
        pwOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Citystr = mListProvinceID.get(options1).getName();
                CityId = mListProvinceID.get(options1).getId();
                // A province with no regions contributes only its name and id, and RegionsId then
                // keeps whatever value it had before.
                if (mListCiryId.get(options1).size() != 0) {
                    Citystr = Citystr + mListCiryId.get(options1).get(option2).getName();
                    RegionsId = mListCiryId.get(options1).get(option2).getId();
                }
                et_city.setText(Citystr);
            }
        });
        et_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            @Instrumented
            public void onFocusChange(View view, boolean focus) {
                VdsAgent.onFocusChange(this, view, focus);
                if (focus) {
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    // Launched through the activity, so the result reaches the host activity's
                    // onActivityResult rather than this fragment; setCityText applies a returned
                    // CityBean.
                    getActivity().startActivityForResult(intent, 100);
                }

            }
        });
        et_age.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            @Instrumented
            public void onFocusChange(View arg0, boolean arg1) {
                VdsAgent.onFocusChange(this, arg0, arg1);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0); //强制隐藏键盘
                // The first focus change only flips isFirst, and later focus gains open the birth
                // dialog.
                if (arg1 && isFirst != 0) {
                    mResumeBasicInfoView.showDialog();
                }
                isFirst = 1;
            }
        });
        resumeBean = ResumeBean.getResume(getActivity());
        settext();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.et_age: //年龄
                mResumeBasicInfoView.showDialog();
                break;

            case R.id.et_city: //所在城市
                // Skips opening the city screen while the in-page picker is showing.
                if (!pwOptions.isShowing()) {
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    getActivity().startActivityForResult(intent, 100);
                }
                break;

        }
    }

    /**
     * Builds one IdNameBean per city from CitiyManager and, at the same index, the list of that
     * city's regions, so the two lists stay aligned.
     */
    private void initJsonDatas() {
        CitiyManager citiyManager = new CitiyManager();
        List<CityWithExtraBean> cityWithExtraBeens = citiyManager.getCity(getActivity());
        for (CityWithExtraBean bean : cityWithExtraBeens) {
            IdNameBean citybean = new IdNameBean();
            citybean.setId(bean.getId());
            citybean.setName(bean.getName());
            ArrayList<String> list = new ArrayList<>();
            ArrayList<IdNameBean> bean_list = new ArrayList<>();
            List<IdNameBean> beens = citiyManager.getRegions(getActivity(), bean.getId());
            for (IdNameBean idNameBean : beens
                    ) {
                list.add(idNameBean.getName());
                bean_list.add(idNameBean);
            }
            mListCiryId.add(bean_list);
            mListProvinceID.add(citybean);
        }
    }

    public int getCity() {
        return CityId;
    }

    public int getRegions() {
        return RegionsId;
    }

    public String getPhone() {
        return et_phone.getText().toString();
    }

    /**
     * Removing the key listener blocks typing, so a non-empty stored phone number becomes
     * read-only.
     */
    private void settext() {
        if (resumeBean != null) {
            if (!TextUtils.isEmpty(resumeBean.getPhone())) {
                et_phone.setKeyListener(null);
            }
            et_phone.setText(resumeBean.getPhone());
        }

        // The stored birthday is copied unchanged into birthday and shown as year-month.
        if (resumeBean.getBirthday() != null) {
            birthday = resumeBean.getBirthday();
            et_age.setText(TimeUtil.getTime(resumeBean.getBirthday(),"yyyy-MM"));
        }
        CitiyManager manager = new CitiyManager();
        // With both ids the text is the city name followed by the region name. With only a city
        // id, only the city name is shown and RegionsId stays -1.
        if (resumeBean.getCity_id() != null && resumeBean.getRegion_id() != null) {
            CityNameBean cityNameBean = manager.getCityName(getActivity(), resumeBean.getCity_id(), resumeBean.getRegion_id());
            CityId = resumeBean.getCity_id();
            RegionsId = resumeBean.getRegion_id();
            et_city.setText(cityNameBean.getCityname() + cityNameBean.getRegion());
        } else if (resumeBean.getCity_id() != null) {
            CityId = resumeBean.getCity_id();
            CityWithExtraBean bean = manager.getCityName(getActivity(), resumeBean.getCity_id());
            et_city.setText(bean.getName());
        }

    }

    private void getLong(int time_y, int time_m) {
        // Year and month become epoch seconds at midnight on the 10th of that month in the
        // device's time zone, e.g. 2000 and 1 give 2000-01-10T00:00 local time.
        birthday = ZonedDateTime.of(time_y,time_m,10,0,0,0,0,ZonedDateTime.now().getZone()).toInstant().getEpochSecond();

    }

    public Long getAge() {
        // Shows a toast asking for a birth date and returns null, so callers must treat null as a
        // missing value.
        if (birthday == null) {
            ToastUtil.show(getActivity(), "请选择出生日期");
            return null;
        }
        return birthday;
    }

    public void setCityText(CityBean bean) {
        // Overwrites both ids and shows the city name followed by the region name.
        CityId = bean.getCityid();
        RegionsId = bean.getRegionid();
        et_city.setText(bean.getCityname() + bean.getRegionname());
    }


}
