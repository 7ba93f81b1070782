/*
 * Builds a CommitInfonBean from an InformationBean and sends it to the server; after a successful
 * commit it refetches the profile to refresh the cache and the "isperfect" flag. commitUserMvp
 * copies each list field into a new list of the request's own element type, so a null or empty
 * source list becomes an empty list, not null. getUserMvp uses the same Http2request built once in
 * the constructor, and the commit's success message goes to the StateInterfaces given there.
 */
package com.melvoza.independence.module.intension;

import android.content.Context;

import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.location.AddressInfo;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mvp.mode.information.CommitInfonBean;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.util.MySharedPreferences;
import com.melvoza.independence.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoMvpImp {
    private Context context;
    private StateInterfaces stateInterfaces;
    private Http2request http2request;

    public UserInfoMvpImp(Context context, StateInterfaces stateInterfaces) {
        this.context = context;
        this.stateInterfaces = stateInterfaces;
        this.http2request = new Http2request(context);
    }

    /**
     * is_mvp and inb.profile are copied unchanged, and inb itself is only read.
     */
    public void commitUserMvp(InformationBean inb, Integer is_mvp){
        final CommitInfonBean cd = new CommitInfonBean();
        ArrayList<CommitInfonBean.Plan_timesBean> plan_timesBeanArrayList = new ArrayList<>();
        if(inb.plan_times != null && inb.plan_times.size() > 0){
            List<MvpTimeBean> mvpTimeBeens = inb.plan_times;
            for(MvpTimeBean mtb : mvpTimeBeens){
                CommitInfonBean.Plan_timesBean ptb = new CommitInfonBean.Plan_timesBean();
                ptb.end = mtb.end;
                ptb.start = mtb.start;
                ArrayList<Integer> integerArrayList = new ArrayList<>();
                // Each time entry's weekdays must be non-null because the loop iterates it with no
                // check; the values go one by one into a fresh list.
                for(Integer wd : mtb.weekdays){
                    integerArrayList.add(wd);
                }
                ptb.weekdays = integerArrayList;
                plan_timesBeanArrayList.add(ptb);
            }
        }
        cd.plan_times = plan_timesBeanArrayList;

        ArrayList<CommitInfonBean.ExperiencesBean> experiencesBeen = new ArrayList<>();
        if(inb.experiences != null && inb.experiences.size() > 0){
            List<ExperienceBean> experienceBeens = inb.experiences;
            for(ExperienceBean eb : experienceBeens){
                CommitInfonBean.ExperiencesBean eb2 = new CommitInfonBean.ExperiencesBean();
                eb2.duration_id = eb.duration_id;
                eb2.duration_name = eb.duration_name;
                eb2.job_type_id = eb.job_type_id;
                eb2.job_type_name = eb.job_type_name;
                eb2.sub_type_id = eb.sub_type_id;
                eb2.sub_type_name = eb.sub_type_name;
                experiencesBeen.add(eb2);
            }
        }
        cd.experiences = experiencesBeen;
        // Plan addresses and ordinary addresses are converted by the same field-by-field copy into
        // Plan_addressesBean, including scope and coordinates.
        ArrayList<CommitInfonBean.Plan_addressesBean> plan_addressesBeens = new ArrayList<>();
        if(inb.plan_addresses != null && inb.plan_addresses.size() > 0) {
            List<AddressInfo> addressInfos = inb.plan_addresses;
            for(AddressInfo pab : addressInfos) {
                CommitInfonBean.Plan_addressesBean plan_addressesBean = new CommitInfonBean.Plan_addressesBean();
                plan_addressesBean.address = pab.address;
                plan_addressesBean.city_id = pab.city_id;
                plan_addressesBean.region_id = pab.region_id;
                plan_addressesBean.latitude = pab.latitude;
                plan_addressesBean.longitude = pab.longitude;
                plan_addressesBean.scope = pab.scope;
                plan_addressesBeens.add(plan_addressesBean);
            }
        }
        cd.plan_addresses = plan_addressesBeens;
        // inb.addresses goes into cd.addresses, kept apart from cd.plan_addresses even though both
        // use Plan_addressesBean.
        ArrayList<CommitInfonBean.Plan_addressesBean> addressesBeens = new ArrayList<>();
        if(inb.addresses != null && inb.addresses.size() > 0) {
            List<AddressInfo> addressInfos = inb.addresses;
            for(AddressInfo pab : addressInfos) {
                CommitInfonBean.Plan_addressesBean plan_addressesBean = new CommitInfonBean.Plan_addressesBean();
                plan_addressesBean.address = pab.address;
                plan_addressesBean.city_id = pab.city_id;
                plan_addressesBean.region_id = pab.region_id;
                plan_addressesBean.latitude = pab.latitude;
                plan_addressesBean.longitude = pab.longitude;
                plan_addressesBean.scope = pab.scope;
                addressesBeens.add(plan_addressesBean);
            }
        }
        cd.addresses = addressesBeens;
        // types_v2 ids are copied as they are, so duplicates or null entries pass through to the
        // request.
        ArrayList<Integer> ids = new ArrayList<>();
        if(inb.types_v2 != null && inb.types_v2.size() > 0){
            List<Integer> idss = inb.types_v2;
            for(Integer nameBean : idss){
                ids.add(nameBean);
            }
        }
        cd.types_v2 = ids;
        cd.is_mvp = is_mvp;
        cd.profile = inb.profile;
        http2request.commitUserMvp(cd, new Http2Interface() {
            @Override
            public void ok(String returnData) {
                // A successful commit clears "isperfect" before the refetch in getUserMvp, which
                // may set it again once the server data is known.
                MySharedPreferences.WritBoolean("isperfect", "isperfect", false);
                stateInterfaces.success("设置成功");
                // Refetches so the cached profile and flag match what the server stored; the
                // outcome of that fetch is not passed to stateInterfaces.
                getUserMvp();
            }

            @Override
            public void error(Context context, int stateCode, String s) {
                // Commit failures only show the server's message as a toast; stateInterfaces is
                // not told.
                ToastUtil.show(context, s);
            }
        });
    }

    /**
     * Unlike PersonCenterFragmentImp.loadIntentionSetting, this notifies watchers first, caches
     * the response last and never calls stateInterfaces.
     */
    public void getUserMvp(){
        http2request.getUserMvp(new Http2Interface() {
            @Override
            public void ok(String returnData) {
                // Watchers are notified with null before the new response is cached.
                ApplicationI.getInstance().notifyWatcherMvp(null);
                HttpJsonBean<InformationBean> jb = new HttpJsonBean<>(returnData, InformationBean.class);
                // Same rule as loadIntentionSetting: at least one plan address gives false,
                // otherwise true; for example a bean with an empty plan_addresses list gives true.
                if(jb.getBean() != null && jb.getBean().plan_addresses != null && jb.getBean().plan_addresses.size() != 0){
                    MySharedPreferences.WritBoolean("isperfect", "isperfect", false);
                }else{
                    MySharedPreferences.WritBoolean("isperfect", "isperfect", true);
                }
                InformationBean.savaUserMvp(context, returnData);
            }
        });
    }
}
