/*
 * Records tracking events as PointBean rows and decides when to announce an upload. Each postEvent
 * saves one row, then post counts it. Once the count reaches CLICK_COUNT, or the window's first
 * event is INTERVAL_TIME seconds old, post resets the count and posts 999 on RxBus, subject to the
 * Constants upload interval. selectPointCount sets the thresholds, the start time used for action
 * code 2 and the starting count.
 */
package com.melvoza.independence.util;

import android.content.Context;

import com.teldezo.common.tools.NetWorkUtils;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.beans.PointBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class PointUtil {

    @Inject
    public PointUtil() {

    }

    /**
     * Until selectPointCount runs this holds 120000. That method replaces it with 120 or 60, the
     * number of seconds post compares against.
     */
    private long INTERVAL_TIME = 2 * 60 * 1000;
    private int CLICK_COUNT = 100;
    private int clickPointCount;
    private List<PointBean> pointBeanList;
    private String fistClickTime = null;
    private Date startTime;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //广告与列表item使用 带jobId
    public void postEvent(Integer actionCode, Integer pageCode, Integer portalID, Integer jobId) {
        saveBean(actionCode, pageCode, portalID, jobId == null ? null : Long.valueOf(jobId));
        post();
    }

    //其他一般事件使用 不带jobId
    public void postEvent(Integer actionCode, Integer pageCode, Integer portalID) {
        saveBean(actionCode, pageCode, portalID, null);
        post();
    }

    private void saveBean(Integer actionCode, Integer pageCode, Integer portalID, Long jobId) {

        PointBean pointBean = new PointBean();
        pointBean.setActionCode(actionCode);
        pointBean.setPageCode(pageCode);
        pointBean.setPortalID(portalID);
        if (jobId != null) {
            pointBean.setJobID(jobId);
        }
        Date recordingTimeDate = new Date();
        // actionCode is unboxed here, so it must not be null. For code 2 with a known start time,
        // e.g. start 10:00:00 and now 10:01:30, the row stores both times and a duration of 90
        // seconds.
        if (actionCode == 2) {
            if (startTime!=null) {
                pointBean.setUserAccessingStartTime(simpleDateFormat.format(startTime));
                pointBean.setUserAccessingEndTime(simpleDateFormat.format(recordingTimeDate));
                pointBean.setUserAccessingTime((recordingTimeDate.getTime() - startTime.getTime()) / 1000);
            }
        }
        pointBean.setRecordingTime(simpleDateFormat.format(recordingTimeDate));
        MyDataBaseUtil.save(pointBean);
    }

    //点击数达到上限或时间超过间隔时, 通知上传
    private void post() {
        clickPointCount++;
        if (clickPointCount >= CLICK_COUNT) {
            // The count resets even when the interval check below blocks the event, so the next
            // window starts from zero either way.
            clickPointCount = 0;
            pointBeanList = null;
            //【即时 || 定时】 更新方式
            if (Constants.intervalTime == null) {
                RxBus.getInstance().post(999);
            } else if ((System.currentTimeMillis() - Constants.lastUploadTime.getTime()) / 1000 > Constants.intervalTime) {
                RxBus.getInstance().post(999);
            }
        } else {
            if (pointBeanList != null && pointBeanList.size() > 0) {
                fistClickTime = pointBeanList.get(0).getRecordingTime();
            } else if (clickPointCount == 1) {
                fistClickTime = simpleDateFormat.format(new Date());
            }
            try {
                // When no start is recorded, now is used and the elapsed time is 0.
                Date fistClickDate = fistClickTime == null ? new Date() : simpleDateFormat.parse(fistClickTime);
                long currentTimeMillis = System.currentTimeMillis();
                //时间差值
                long subTime = (currentTimeMillis - fistClickDate.getTime()) / 1000;
                if (subTime >= INTERVAL_TIME) {
                    clickPointCount = 0;
                    pointBeanList = null;
                    //【即时 || 定时】 更新方式
                    if (Constants.intervalTime == null) {
                        RxBus.getInstance().post(999);
                    } else if ((System.currentTimeMillis() - Constants.lastUploadTime.getTime()) / 1000 > Constants.intervalTime) {
                        RxBus.getInstance().post(999);
                    }
                }
            } catch (ParseException e) {
                LogUtil.e("postEvent", "postEvent Error");
            }
        }

    }

    public void selectPointCount(Context mContext) {
        startTime = new Date();
        int netWorkType = NetWorkUtils.getNetWorkConnectionType(mContext);
        if (netWorkType == 0) {
            //2分钟 or 100点触发一次
            INTERVAL_TIME = 2 * 60;
            CLICK_COUNT = 100;
        } else {
            //1分钟 or 10点触发一次
            INTERVAL_TIME = 1 * 60;
            CLICK_COUNT = 10;
        }
        pointBeanList = MyDataBaseUtil.findByCondition(PointBean.class, "status = 0");
        if (pointBeanList != null){
            // Pending rows count toward the threshold, e.g. 7 pending rows with a limit of 10
            // means the third new event triggers.
            clickPointCount = pointBeanList.size();
        }
    }

    //更新离开时间
    public void updateEndTime(PointBean pointBean) {
        try {
            String userAccessingStartTime = pointBean.getUserAccessingStartTime();
            // Rows without a start time are left unchanged.
            if (userAccessingStartTime == null || "".equals(userAccessingStartTime))return;

            Date userAccessingStartTimeDate = simpleDateFormat.parse(userAccessingStartTime);
            Date recordingTimeDate = new Date();
            // The row is matched by start time, page code, action code and device id, and its end
            // time and seconds since the start are rewritten.
            String sql = "update Point_Bean set userAccessingEndTime = ? , userAccessingTime = ? " +
                    "where userAccessingStartTime = ? and pageCode = ? and actionCode = ? and deviceID = ?";
            MyDataBaseUtil.update(PointBean.class, sql,
                    simpleDateFormat.format(recordingTimeDate),
                    String.valueOf((recordingTimeDate.getTime() - userAccessingStartTimeDate.getTime()) / 1000),
                    userAccessingStartTime,
                    String.valueOf(pointBean.getPageCode()),
                    String.valueOf(pointBean.getActionCode()),
                    pointBean.getDeviceID());
        } catch (ParseException e) {
            LogUtil.e("updateEndTime", "updateEndTime Error");
        }
    }
}
