package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.teldezo.dlrbase.bean.Dd1;

import java.util.ArrayList;

public class SignCalendar extends BaseCalendar {

    public ArrayList<Dd1> selectDd1s = new ArrayList<>();

    /**
     * The cursor starts on today, with milliseconds converted to seconds.
     */
    public Dd1 cursorDd1 = Dd1.timestampToDd1(System.currentTimeMillis()/1000);

    public SignCalendar(Context context) {
        super(context);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SignCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SignCallBack {
        void getCursorDd(Dd1 dd1);
    }


    public SignCallBack signCallBack;

    @Override
    public void onClickListener(Dd1 dd1) {
        // Days flagged isukow ignore taps.
        if (dd1.isukow) {
            return;
        }
        // The cursor moves only onto a day already in selectDd1s. The callback fires once per
        // matching entry, and the view always redraws.
        for (int i = 0; i < selectDd1s.size(); i++) {
            if (selectDd1s.get(i).isseclet(dd1)) {
                cursorDd1 = dd1;
                if (signCallBack != null) {
                    signCallBack.getCursorDd(cursorDd1);
                }
            }
        }
        invalidate();
    }

    @Override
    public void customDrawBlock(BaseBlock block) {
        if (block != null) {
            ((SignSelectBlock) block).selectDa1s = selectDd1s;
            ((SignSelectBlock) block).cursorDd1 = cursorDd1;
        }
    }

}
