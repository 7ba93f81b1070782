/*
 * Drives a filter screen: it fills two FlowLayouts with single-select text chips built from gender
 * and job-order metadata, highlights one of four sort buttons, and turns selections and numeric
 * sentinels into job queries. Chip state lives in the sexText and orderText lists, where a chip's
 * tag is 1 when selected and 0 otherwise. getgenderId and getOrderId read that state back by
 * matching chip text to metadata names. Sort clicks of type 1 and 2 push an option list to
 * ScreenView. loadWorks hands a JobsRequestBean to HomePageFragmentPresenter, while loadFastWorks
 * calls HomeApi directly and reports through FastJobsCallback.
 */
package com.melvoza.independence.module.home.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.home.FastJobsResponse;
import com.melvoza.independence.module.home.HomeApi;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.view.FlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenPresenterImp {

    /**
     * Used for resources, for metadata and, cast to Activity, for the fast-jobs request, so
     * loadFastWorks needs it to be an Activity.
     */
    private Context context;
    private ScreenView screenView;
    public ScreenPresenterImp(Context context, ScreenView screenView) {
        this.context=context;
        this.screenView=screenView;
    }

    /**
     * Converts density-independent pixels to pixels for the current screen, truncating the result;
     * at density 2.0, 36 dp gives 72 px.
     */
    public static int dp2px( Context context,float dp){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }
    /**
     * 4个排序按钮
     * type 排序按钮
     * */
    public void onclick(int type, TextView textView, TextView textView2,  TextView textView3,TextView textView5){

        // Every button is reset to grey with the plain icon first, so only the chosen one ends up
        // highlighted; a type outside 1 to 4 leaves all four reset.
        recovery(textView,  textView2, textView3, textView5);

        // Types 1 and 2 also load their option list through getdata; types 3 and 4 only change the
        // highlight.
        switch (type){
            case 1:
                showonclick(textView);
                getdata(type);
                break;
            case 2:
                showonclick(textView2);
               getdata(type);
                break;
            case 3:
                showonclick(textView3);
                break;
            case 4:
                showonclick(textView5);
                break;
        }
    }

    /**
     * Gender chips in creation order; a chip's view id equals its index here, and its tag is 1
     * when selected and 0 otherwise.
     */
    private ArrayList<TextView> sexText=new ArrayList<>();
    public void setTextSex(Context context,String str,FlowLayout flowLayout) {

        // Each chip is a fixed 70 by 36 dp box with 9 dp of space on its right.
        int height = dp2px(context, 36);
        int width=dp2px(context,70);
        ViewGroup.MarginLayoutParams paramsreport = new ViewGroup.MarginLayoutParams(width,height);
        paramsreport.setMargins(0, 0, dp2px(context,9), 0);
        TextView comment = new TextView(context);
        comment.setTextColor(Color.parseColor("#333333"));
        comment.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        comment.setText(str);
        comment.setGravity(Gravity.CENTER);
        comment.setLines(1);
        // The id is the chip's position in sexText, which the click handler compares to find the
        // clicked chip; ids also start at 0 in orderText, but each handler scans only its own
        // list.
        comment.setId(sexText.size());
        comment.setTag(0);
        comment.setBackgroundResource(R.drawable.textview_gray_bg);
        flowLayout.addView(comment, paramsreport);
        sexText.add(comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // One pass keeps at most one chip selected: tapping a selected chip clears it and
                // returns, and tapping any other selects it and clears the rest. With chips A and
                // B and A selected, tapping B sets A to 0 and B to 1.
                for (TextView tv:sexText) {
                    if (v.getId()==tv.getId()){
                        if ((Integer) tv.getTag()==1){
                            setTextColor(tv,0);
                            tv.setTag(0);
                            // Chips after this one need no reset, because the single-selection
                            // rule has already left them at 0.
                            return;
                        }else {
                            setTextColor(tv,1);
                            tv.setTag(1);
                        }
                    }else {
                        setTextColor(tv,0);
                        tv.setTag(0);
                    }

                }

            }
        });
    }
    /**
     * Clears every gender chip to the unselected look without rebuilding the chips, so getgenderId
     * then returns -1.
     */
    public void resetSexData(){
        for (TextView tv:sexText) {
            setTextColor(tv,0);
            tv.setTag(0);
        }

    }
    /**
     * Adds one chip per gender in metadata order; calling it twice adds a second set of chips to
     * both the layout and sexText.
     */
    public void getSexData(Context context,FlowLayout flowLayout){
            List<IdNameBean> list = MetaDataManager.getInstance(context).getGenders();

            for (IdNameBean bean:
                    list) {
                setTextSex( context, bean.getName(),flowLayout);
            }
        list = MetaDataManager.getInstance(context).getGenders();
    }

    /**
     * Reads back the selected gender's id by matching the chip text against metadata names; if
     * several chips were tagged, the last one wins.
     */
    public int getgenderId(){

        IdNameBean findCreditRule = null;
        for (TextView textView:sexText) {
            if ((Integer) textView.getTag()==1){
                findCreditRule = Finder.findFromList(
                        MetaDataManager.getInstance(context).getGenders(),
                        new Matcher<IdNameBean>() {
                            @Override
                            public boolean match(IdNameBean o) {
                                return o.getName().equals(textView.getText().toString());
                            }
                        });
            }
        }
        // -1 is returned when no chip is selected or its text matches no gender, and loadWorks
        // treats -1 as no gender filter.
        int id=-1;
        if (findCreditRule!=null){
            id= findCreditRule.getId();
        }

        return id;
    }


    /**
     * Job-order chips, kept under the same id and tag rules as sexText.
     */
    private ArrayList<TextView> orderText=new ArrayList<>();
    /**
     * Same chip layout and single-select click behavior as setTextSex, applied to the order group.
     */
    public void setTextorder(Context context,String str,FlowLayout flowLayout) {

        int height = dp2px(context, 36);
        int width=dp2px(context,70);
        ViewGroup.MarginLayoutParams paramsreport = new ViewGroup.MarginLayoutParams(width,height);
        paramsreport.setMargins(0, 0, dp2px(context,9), 0);
        TextView comment = new TextView(context);
        comment.setTextColor(Color.parseColor("#333333"));
        comment.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        comment.setText(str);
        comment.setGravity(Gravity.CENTER);
        comment.setLines(1);
        comment.setId(orderText.size());
        comment.setTag(0);
        comment.setBackgroundResource(R.drawable.textview_gray_bg);
        flowLayout.addView(comment, paramsreport);
        orderText.add(comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                for (TextView tv:orderText) {
                    if (v.getId()==tv.getId()){
                        if ((Integer) tv.getTag()==1){
                            setTextColor(tv,0);
                            tv.setTag(0);
                            return;
                        }else {
                            setTextColor(tv,1);
                            tv.setTag(1);
                        }
                    }else {
                        setTextColor(tv,0);
                        tv.setTag(0);
                    }

                }

            }
        });
    }
    public void resetOrderData(){
        for (TextView tv:orderText) {
            setTextColor(tv,0);
            tv.setTag(0);

        }
    }

    /**
     * Same lookup as getgenderId, matched against the job-order metadata; -1 means nothing is
     * selected or no name matched.
     */
    public int getOrderId(){
        IdNameBean findCreditRule = null;
        for (TextView textView:orderText) {
            if ((Integer) textView.getTag()==1){
                findCreditRule = Finder.findFromList(
                        MetaDataManager.getInstance(context).getJob_orders(),
                        new Matcher<IdNameBean>() {
                                @Override
                                public boolean match(IdNameBean o) {
                                    return o.getName().equals(textView.getText().toString());
                                }
                });
            }
        }
        int id=-1;
        if (findCreditRule!=null){
            id= findCreditRule.getId();
        }

        return id;
    }

    /**
     * Adds one order chip per job-order entry; repeated calls duplicate the chips.
     */
    public void getOrderData(Context context,FlowLayout flowLayout){
        List<IdNameBean> list = MetaDataManager.getInstance(context).getJob_orders();
        for (IdNameBean bean:
                list) {
            setTextorder( context, bean.getName(),flowLayout);
        }
        list = MetaDataManager.getInstance(context).getGenders();
    }
    /**
     * Tag 0 paints the unselected look and tag 1 the selected look; any other value leaves the
     * view unchanged.
     */
    public void setTextColor(TextView textView,int tag){
        if (tag==0) {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.textview_white);
        }else  if (tag==1){
            textView.setTextColor(Color.parseColor("#ff544f"));
            textView.setBackgroundResource(R.drawable.textview_orange);
        }
    }


    /**
     * 恢复按钮字体颜色，图标
     * */
    public void recovery( TextView textView,TextView textView2, TextView textView3, TextView textView5) {
        // Only the first button may be null; the other three are used without a check and must be
        // non-null.
        Drawable drawable = context.getResources().getDrawable(R.drawable.screenicon);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // the icon would be drawn at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (textView!=null){
            textView.setTextColor(Color.parseColor("#7d7d7d"));
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        textView2.setTextColor(Color.parseColor("#7d7d7d"));
        textView2.setCompoundDrawables(null, null, drawable, null);
        textView3.setTextColor(Color.parseColor("#7d7d7d"));
        textView3.setCompoundDrawables(null, null, drawable, null);
        textView5.setTextColor(Color.parseColor("#7d7d7d"));
        textView5.setCompoundDrawables(null, null, drawable, null);
    }

    public void showonclick(TextView textView){
        // Marks the chosen sort button with red text and the up icon, bounded the same way as in
        // recovery.
        Drawable drawable = context.getResources().getDrawable(R.drawable.screenicon_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setTextColor(Color.parseColor("#ff544f"));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置筛选条件数据
     * type 类型
     * */
    public void getdata(int type){

        // Holds the options sent to ScreenView; a type other than 1 or 2 sends nothing.
        ArrayList<IdNameBean> dataInfo=new ArrayList<>();//临时数组
        // The leading entry uses id -1, the same value loadWorks treats as no filter for a field.
        IdNameBean bean=new IdNameBean();
        bean.setName("全部");
        bean.setId(-1);
        switch (type){
            case 1:
                // Type 1 lists job types from metadata.
                List<IdNameBean> jobs = MetaDataManager.getInstance(context).getJob_types2();
                for (IdNameBean bean1:jobs){
                    dataInfo.add(bean1);
                }
                // Inserted after the copy so that it sits at index 0, ahead of every loaded
                // option.
                dataInfo.add(0,bean);
                screenView.addDataInfo(dataInfo);
                break;
            case 2:
                // Type 2 lists the regions of the current city as returned by GetAddressInfo.
                List<IdNameBean>listipany=new CitiyManager().getRegions(context, GetAddressInfo.getCityshi(context));
                for (IdNameBean bean1:listipany){
                    dataInfo.add(bean1);
                }
                dataInfo.add(0,bean);
                screenView.addDataInfo(dataInfo);
        }

    }

    /**
     * 加载兼职信息
     * refresh  是否刷新
     */
    public void loadWorks(Boolean refresh,List<Integer> subtypeid_v2,int area_id,List<Long> date,int genderid,int order_by,int job_type,HomePageFragmentPresenter homePageFragmentPresenter,List<Integer>stic,boolean more){
        // Builds the query and leaves a field unset when its argument is -1, when the date list is
        // empty, or when stick ids are null; subtypeid_v2 is passed through as given. For example,
        // area_id 5 with genderid -1 gives region_ids [5] and no gender_ids.
        JobsRequestBean jobquery=new JobsRequestBean();
        jobquery.setSub_types_v2(subtypeid_v2);
        if (area_id!=-1){
            List<Integer>oo=new ArrayList<>();
            oo.add(area_id);
            jobquery.setRegion_ids(oo);
        }
        // date must be non-null because size() is called on it.
        if (date.size()!=0){
            jobquery.setJob_dates(date);
        }
        if (genderid!=-1){
            List<Integer>p=new ArrayList<>();
            p.add(genderid);
            jobquery.setGender_ids(p);
        }
        if (order_by!=-1){
            jobquery.order_by=order_by;
        }
        if (job_type!=-1){
            jobquery.setJob_profile(job_type);
        }
        if(stic!=null){
            jobquery.stick_ids=stic;
        }


        // The request itself is handled by the fragment presenter, with refresh and more passed
        // through unchanged.
        homePageFragmentPresenter.loadWorks(refresh, jobquery,more);
    }

    /**
     * 加载极速兼职信息
     */
    public void loadFastWorks(String token, Boolean isMore, int jobClass, ArrayList<Integer> subTypeIds, int salaryId, int storeType,
                              List<Long> jobDates, int startTime, int endTime, int genderId, int orderBy, int curPageNumber,
                              int currentCity, int currentRegion, final FastJobsCallback callback) {
        // page is always sent. Other filters are added only when they differ from their sentinel,
        // which is 0 for salary, store type and city and -1 for class, gender, order and region.
        Map<String, Object> params = new HashMap<>();
        params.put("page", curPageNumber);
        if (jobClass != -1) {
            params.put("type", jobClass);
        }
        if (subTypeIds != null && !subTypeIds.isEmpty()) {
            // Lists become comma-separated strings without spaces or brackets: [3, 7] prints as
            // "[3, 7]", loses its spaces to become "[3,7]", and then substring gives "3,7".
            String typeIds = Arrays.toString(subTypeIds.toArray()).replace(" ", "");
            params.put("typeIds", typeIds.substring(1, typeIds.length() - 1));
        }
        if (jobDates != null && !jobDates.isEmpty()) {
            String jobdates = Arrays.toString(jobDates.toArray()).replace(" ", "");
            params.put("jobDates", jobdates.substring(1, jobdates.length() - 1));
        }
        if (salaryId != 0) {
            params.put("salary", salaryId);
        }
        if (storeType != 0) {
            params.put("storeType", storeType);
        }
        if (genderId != -1) {
            params.put("gender", genderId);
        }
        if (orderBy != -1) {
            params.put("orderBy", orderBy);
        }
        if (curPageNumber != 0) {
            params.put("page", curPageNumber);
        }
        if (currentCity != 0) {
            params.put("cityId", currentCity);
        }
        if (currentRegion != -1) {
            params.put("regionId", currentRegion);
        }
        // The cast fails unless context is an Activity. Only a success listener is passed, so the
        // callback is reached only through onSuccess, with the response and isMore passed
        // unchanged.
        new HomeApi((Activity) context).getFastJobs(token, params).execute(new HttpSuccessListener<List<FastJobsResponse>>() {
            @Override
            public void onSuccess(List<FastJobsResponse> response) {
                callback.getJob(response,isMore);
            }
        });

    }
}
