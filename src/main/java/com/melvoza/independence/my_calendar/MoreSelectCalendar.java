package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.teldezo.dlrbase.bean.Dd1;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The date filter's calendar: a tap chooses a day from today on, a second tap lets it go, and the
 * count of chosen days is reported after each change.
 */
public class MoreSelectCalendar extends BaseCalendar {
    public ArrayList<Dd1> selectDd1s = new ArrayList<>();
    private DateCount dateCount;

    public interface DateCount {
        void count(int count);
    }

    public MoreSelectCalendar(Context context) {
        super(context);
    }

    public MoreSelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreSelectCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDateCount(DateCount dateCount) {
        this.dateCount = dateCount;
    }

    /** Lets every chosen day go and shows the current month again. */
    public void resetDate() {
        selectDd1s.clear();
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        countChanged();
    }

    @Override
    public void onClickListener(Dd1 dd1) {
        if (dd1.isukow || dd1.compareTo(Dd1.timestampToDd1(System.currentTimeMillis() / 1000)) < 0) {
            return;
        }
        for (int i = 0; i < selectDd1s.size(); i++) {
            if (selectDd1s.get(i).isseclet(dd1)) {
                selectDd1s.remove(i);
                countChanged();
                return;
            }
        }
        selectDd1s.add(new Dd1(dd1.y, dd1.m, dd1.d));
        countChanged();
    }

    private void countChanged() {
        invalidate();
        if (dateCount != null) {
            dateCount.count(selectDd1s.size());
        }
    }

    @Override
    public void customDrawBlock(BaseBlock block) {
        if (block != null) {
            ((MoreSelectBlock) block).selectDa1s = selectDd1s;
        }
    }
}
