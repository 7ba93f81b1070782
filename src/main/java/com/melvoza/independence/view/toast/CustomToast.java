/*
 * makeText builds a standard Toast whose view is an inflated layout pinned to the top of the
 * screen, with its text view stretched to the full display width. It then uses reflection to reach
 * the toast's internal "mTN" object and its "mParams" window layout params, and sets a custom
 * window animation style there. Any reflection failure is swallowed, so the toast is still
 * returned and shown, just without that animation.
 */
package com.melvoza.independence.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvoza.independence.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CustomToast extends Toast {
    public CustomToast(Context context) {
        // Only the constructor is shown; makeText below builds a plain Toast, not a CustomToast.
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text,
                                 int duration) {
        // The weak reference is read back at once while the caller still holds the context, so
        // mContext is the same object that was passed in.
        WeakReference<Context> weak = new WeakReference<Context>(context);
        Context mContext = weak.get();
        Toast result = new Toast(mContext);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels; giving the text view exactly this width makes the banner span
        // the screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        View tv = inflate.inflate(R.layout.layout_top_toast, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) tv.findViewById(R.id.tv_toast);
        textView.setLayoutParams(lp);

        textView.setText(text);
        result.setView(tv);
        result.setGravity(Gravity.TOP, 0, 0);

        result.setDuration(duration);
        // Both field names refer to framework internals; if either is absent, NoSuchFieldException
        // lands in the empty catch and the toast keeps its default animation.
        try {
            Object mTN = getField(result, "mTN");

            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");

                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;

                    params.windowAnimations = R.style.tost_anim_style; //添加动画

                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    private static Object getField(Object object, String name)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the field is absent; that exception propagates to the
        // caller.
        Field field = object.getClass().getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            Object tempObject = field.get(object);
            return tempObject;
        }

        return null;
    }

}
