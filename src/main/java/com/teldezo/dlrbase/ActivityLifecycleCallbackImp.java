/*
 * Instruments clicks in the running app: an Application lifecycle callback that also subscribes to
 * EventBus. When an activity resumes, or a UIRefreshEvent arrives, it waits 100 ms. It then walks
 * the first child of the activity's content frame and uses reflection on View's private listener
 * holder to replace each attached click listener with a ClickListenerProxy. The proxy reports the
 * view's String tag to GrowingIO and posts an ActivityRecordEvent before calling the original
 * listener. It also keeps activityCount and a cache of id-to-name pairs read by reflection.
 */
package com.teldezo.dlrbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.teldezo.dlrbase.event.ActivityRecordEvent;
import com.teldezo.dlrbase.event.EventBase;
import com.teldezo.dlrbase.event.UIRefreshEvent;
import com.teldezo.dlrbase.growingIO.GrowingIOUtils;
import com.teldezo.dlrbase.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLifecycleCallbackImp implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled once from the id class's static int fields, mapping each resource id to its field
     * name; shared by every instance and by the static proxy.
     */
    private final static SparseArray<String> idNames = new SparseArray<>();
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so zero means no activity is
     * between start and stop.
     */
    public static int activityCount;
    private Field listenerFiled;
    /**
     * The last activity that resumed; bingListener reads it when its timer fires, not when the
     * timer is scheduled.
     */
    private Activity currentActivity;
    /**
     * Counts leaf views visited plus one per traversalView call, summed over every traversal by
     * this instance; used only in the log line.
     */
    private int count = 0;
    private static final HashSet<String> clickRecordAvtivity = new HashSet<String>() {
        {
            add("iv_activity_one");
            add("iv_activity_two");
            add("iv_activity_three");
            add("iv_activity_four");


            add("iv_activity_first");
            add("iv_activity_second");
            add("iv_activity_third");
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stored before bingListener is called so the delayed pass traverses this activity.
        currentActivity = activity;
        bingListener();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // Walks the view tree and wraps every existing click listener in a ClickListenerProxy via reflection
    private void traversalView(ViewGroup inflate) {
        LogUtil.d("Traversal", "start rootView:" + inflate);
        // Only the children of inflate are wrapped, never inflate itself; a null inflate skips the
        // loop and just logs.
        for (int i = 0; inflate != null && i < inflate.getChildCount(); i++) {
            View child = inflate.getChildAt(i);
            // A ViewGroup child gets its own listener wrapped and is then recursed into; a leaf is
            // wrapped and counted.
            if (child instanceof ViewGroup) {
                try {
                    Class<?> viewClass = Class.forName("android.view.View");
                    // mListenerInfo stays null on a view that never had any listener set, so such
                    // views are left untouched.
                    Field listenFiled = viewClass.getDeclaredField("mListenerInfo");
                    listenFiled.setAccessible(true);
                    Class<?> listenerFiledClass = Class.forName("android.view.View$ListenerInfo");
                    final Field clickListenFiled = listenerFiledClass.getDeclaredField("mOnClickListener");
                    clickListenFiled.setAccessible(true);
                    Object listenerInfoObject = listenFiled.get(child);
                    if (listenerInfoObject != null) {
                        Object clickObject = clickListenFiled.get(listenerInfoObject);
                        // Only views that already carry a click listener are changed; the proxy is
                        // written back into the same ListenerInfo, so the view calls it on its
                        // next click.
                        if (clickObject != null) {
                            final ClickListenerProxy clickProxy = new ClickListenerProxy((View.OnClickListener) clickObject);
                            clickListenFiled.set(listenerInfoObject, clickProxy);
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup or cast on one view is logged and the walk goes on to the
                    // next child.
                    e.printStackTrace();
                }
                traversalView((ViewGroup) child);
            } else {
                count++;
                try {
                    Class<?> viewClass = Class.forName("android.view.View");
                    Field listenFiled = viewClass.getDeclaredField("mListenerInfo");
                    listenFiled.setAccessible(true);
                    Class<?> listenerFiledClass = Class.forName("android.view.View$ListenerInfo");
                    final Field clickListenFiled = listenerFiledClass.getDeclaredField("mOnClickListener");
                    clickListenFiled.setAccessible(true);
                    Object listenerInfoObject = listenFiled.get(child);
                    if (listenerInfoObject != null) {
                        Object clickObject = clickListenFiled.get(listenerInfoObject);
                        if (clickObject != null) {
                            final ClickListenerProxy clickProxy = new ClickListenerProxy((View.OnClickListener) clickObject);
                            clickListenFiled.set(listenerInfoObject, clickProxy);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        count++;
        LogUtil.d("Traversal", "end rootView:" + inflate + " count:" + count);
    }

    /**
     * Wraps one view's click listener the same way traversalView does, without recursing into
     * children.
     */
    public static void setClickProxy(View child) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Field listenFiled = viewClass.getDeclaredField("mListenerInfo");
            listenFiled.setAccessible(true);
            Class<?> listenerFiledClass = Class.forName("android.view.View$ListenerInfo");
            final Field clickListenFiled = listenerFiledClass.getDeclaredField("mOnClickListener");
            clickListenFiled.setAccessible(true);
            Object listenerInfoObject = listenFiled.get(child);
            if (listenerInfoObject != null) {
                Object clickObject = clickListenFiled.get(listenerInfoObject);
                if (clickObject != null) {
                    final ClickListenerProxy clickProxy = new ClickListenerProxy((View.OnClickListener) clickObject);
                    clickListenFiled.set(listenerInfoObject, clickProxy);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids of zero or below, such as View.NO_ID (-1), skip the lazy load; for them and for any
     * unknown id SparseArray.get returns null.
     */
    public static String fetchIDName(int id) {
        if (id > 0) {
            initIdNames();
        }
        return idNames.get(id);
    }

    private static void initIdNames() {
        // The cache counts as loaded once it holds any entry; if loading failed or found nothing,
        // the next call tries again.
        if (idNames.size() > 0) {
            return;
        }
        try {
            // Loads the id class by name and reads its declared fields; any failure here leaves
            // idNames empty.
            Field[] ids = Class.forName("com.melvoza.independence.R$id").getDeclaredFields();
            if (ids == null || ids.length == 0) {
                return;
            }
            for (Field f : ids) {
                if (f == null) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    // Static fields are read with a null receiver; a field whose value is not an
                    // Integer throws here and is skipped after logging.
                    int intValue = (Integer) f.get(null);
                    idNames.put(intValue, f.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread once this object is registered with EventBus, redoing the wrapping
     * for the current activity.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void refreshUI(UIRefreshEvent uiRefreshEvent) {
        bingListener();
    }

    private void bingListener() {
        // The timer result is delivered on the main thread, so the view access below happens on
        // the UI thread; currentActivity must be non-null by then, which holds once any activity
        // has resumed.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(deprecatedValue -> {
            ViewGroup rootView = (ViewGroup) currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            // The first child of the content frame is cast to ViewGroup, so it must be one; its
            // children, not the child itself, get wrapped.
            ViewGroup view = (ViewGroup) rootView.getChildAt(0);
            traversalView(view);
            String packageName = currentActivity.getApplication().getPackageName();
        });

    }

    /**
     * Wraps one click listener so each click is recorded first and then forwarded.
     */
    public static class ClickListenerProxy implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickListenerProxy(View.OnClickListener clickObject) {

            // Unwraps a proxy passed in, so a listener wrapped by an earlier pass gets a new proxy
            // around its inner listener rather than a nested one.
            View.OnClickListener clickListener = clickObject;
            while (clickListener instanceof ClickListenerProxy) {
                clickListener = ((ClickListenerProxy) clickObject).onClickListener;
            }
            this.onClickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            String idName = fetchIDName(viewID);
            // Looks first for a tag stored under the view's own id as key, falling back to the
            // plain tag when that is not a String.
            Object tag = v.getTag(v.getId());
            if (!(tag instanceof String)) {
                tag = v.getTag();
            }

            // Only String tags are tracked; a tag of "pay" sends "pay" to GrowingIO and posts an
            // ActivityRecordEvent carrying "pay_time".
            if (tag instanceof String) {
                GrowingIOUtils.setEventTrack(String.valueOf(tag));
                EventBus.getDefault().post(EventBase.instance(ActivityRecordEvent.class, String.valueOf(tag) + "_time"));
            }
            // With no wrapped listener the click is only tracked; a wrapped proxy is bypassed to
            // its inner listener so the click is not tracked twice.
            if (onClickListener != null) {
                if (onClickListener instanceof ClickListenerProxy) {
                    ((ClickListenerProxy) onClickListener).onClickListener.onClick(v);
                } else {
                    onClickListener.onClick(v);
                }
            }
        }

    }

}
