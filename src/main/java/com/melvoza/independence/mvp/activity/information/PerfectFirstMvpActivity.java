/*
 * One step of profile completion: editing up to three planned addresses and a single travel-time
 * scope chosen on a six-stop seekbar. Addresses come from the incoming informationBean and from
 * GaoDeMapActivity results, and can be removed through the adapter's delete callback. After every
 * change to the list or the seekbar, pull decides whether the add button and the next button are
 * visible. Pressing next writes the scope for the current stop into every address and forwards
 * informationBean to PerfectSecondMvpActivity.
 */
package com.melvoza.independence.mvp.activity.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.adadpter.information.PerfectFirstAdapter;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.ui.activity.selectaddress.GaoDeMapActivity;
import com.melvoza.independence.view.SeekbarWithIntervals;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PerfectFirstMvpActivity extends TitleBackActivity implements PerfectDataImp.PerfectSecondPersenter, View.OnClickListener, TitleBackActivity.TopViewCallBack, SeekBar.OnSeekBarChangeListener {
    private MyListView myListView;
    private PerfectFirstAdapter adapter;
    /**
     * The adapter renders this list, so each add or remove is followed by notifyDataSetChanged and
     * pull.
     */
    private ArrayList<AddressInfo> dataAddress = new ArrayList<AddressInfo>();
    private InformationBean informationBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectfirstmvp);
        init();
    }

    private ImageView next_mvp;
    private TextView btn_addadress, tv_time;
    private SeekbarWithIntervals seekbarWithIntervals;
    /**
     * Index-aligned with getIntervals(): seekbar stop i means Minute[i] minutes. For example, stop
     * 2 means 60 and is shown as "60分钟之内"; the last stop, -1, pairs with "不限".
     */
    public static Integer[] Minute = {0, 30, 60, 90, 120, -1};
    /**
     * Mirrors the seekbar position through onProgressChanged. It starts at 0, which keeps next
     * hidden.
     */
    public int progress = 0;
    private boolean istime=false;

    private void init() {
        setTitle("完善资料");
        setEditTitle("功能介绍", Color.parseColor("#ff473d"));
        setTopCallBack(this);
        // The extra replaces this object right away; with no extra, informationBean ends up null.
        informationBean = new InformationBean();
        informationBean = (InformationBean) getIntent().getSerializableExtra("informationBean");
        if (informationBean != null && informationBean.plan_addresses != null && informationBean.plan_addresses.size() > 0) {
            // Copies the references, so the scope written on next changes these same AddressInfo
            // objects.
            for (AddressInfo address : informationBean.plan_addresses) {
                dataAddress.add(address);
            }
        }
        myListView = (MyListView) findViewById(R.id.mylistview);
        next_mvp = (ImageView) findViewById(R.id.next_mvp);
        tv_time = (TextView) findViewById(R.id.tv_time);
        seekbarWithIntervals = (SeekbarWithIntervals) findViewById(R.id.timestamp);
        next_mvp.setVisibility(View.GONE);
        next_mvp.setOnClickListener(this);
        View header_perfectfirst = LayoutInflater.from(this).inflate(R.layout.perfectfirst_head, null);
        btn_addadress = (TextView) header_perfectfirst.findViewById(R.id.btn_addadress);
        btn_addadress.setOnClickListener(this);
        // The header layout is added as a footer, so the add-address button sits below the
        // addresses.
        myListView.addFooterView(header_perfectfirst);
        adapter = new PerfectFirstAdapter(this, dataAddress, this);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        seekbarWithIntervals.setIntervals(getIntervals());
        // The listener is registered before the progress is restored, so it is already in place
        // for the setProgress calls below.
        seekbarWithIntervals.setOnSeekBarChangeListener(this);
        // Restores the stop from the first address's scope by finding the matching Minute entry;
        // for example, a scope of 90 gives stop 3. While no match has been found, each pass clears
        // tv_time.
        if (informationBean != null && informationBean.plan_addresses != null && informationBean.plan_addresses.size() >= 1) {
            for (int i = 0; i < Minute.length; i++) {
                if (informationBean.plan_addresses.get(0).scope == Minute[i].intValue()) {
                    seekbarWithIntervals.setProgress(i);
                    istime=true;
                }
                if(!istime){
                    tv_time.setText("");
                }
            }
        } else {
            // With no saved addresses, the seekbar starts at the last stop, the "不限" entry (-1).
            seekbarWithIntervals.setProgress(getIntervals().size() - 1);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.btn_addadress) {
            // Request code 101; onActivityResult accepts the returned address only when the result
            // code is 100.
            startActivityForResult(new Intent(this, GaoDeMapActivity.class), 101);

        } else if (i == R.id.next_mvp) {
            // Every address gets the same scope, taken from the current seekbar stop.
            ArrayList<AddressInfo> pull = new ArrayList<AddressInfo>();
            for (AddressInfo address : dataAddress) {
                address.scope = Minute[seekbarWithIntervals.getProgress()];
                pull.add(address);
            }
            informationBean.plan_addresses = pull;
            startActivity(new Intent(this, PerfectSecondMvpActivity.class).putExtra("informationBean", informationBean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled or different result, leaves the list unchanged.
        if (requestCode == 101 && resultCode == 100) {
            AddressInfo dada = CityValue.getCityValue(data);
            dataAddress.add(dada);
            adapter.notifyDataSetChanged();
            pull();

        }
    }


    @Override
    public void delete(int id, int position) {
        // Removes by list position; the id argument is not used.
        dataAddress.remove(position);
        adapter.notifyDataSetChanged();
        pull();
    }

    @Override
    public void pull() {
        // Exactly three addresses hide the add button, and adding is only possible through that
        // button, which caps the list at three. A delete shows the button again.
        if (dataAddress != null && dataAddress.size() == 3) {
            btn_addadress.setVisibility(View.GONE);
        } else {
            btn_addadress.setVisibility(View.VISIBLE);
        }
        // Next needs at least one address and a stop other than 0; for example, one address at
        // stop 5 ("不限") shows it.
        if (dataAddress != null && dataAddress.size() != 0 && progress != 0) {
            next_mvp.setVisibility(View.VISIBLE);
        } else {
            next_mvp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBack() {
          finish();
    }

    @Override
    public void onEdit() {
        // Opens the introduction page at the metadata URL with its bottom button hidden.
        startActivity(new Intent(this, IntroduceMvpActivity.class).putExtra("url", MetaDataManager.getInstance(this).getMvp_intro())
                .putExtra("isshow",false));
    }
    /**
     * Builds a new list on each call; the order must match Minute.
     */
    private List<String> getIntervals() {
        List<String> intervals = new ArrayList<String>() {{
            add("0");
            add("30");
            add("60");
            add("90");
            add("120");
            add("不限");
        }};
        return intervals;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        // The last stop shows "不限" and stop 0 shows nothing; any other stop shows its minutes, for
        // example stop 1 gives "30分钟之内".
        if (progress == getIntervals().size() - 1) {
            tv_time.setText("不限");
        } else if (progress == 0) {
            tv_time.setText("");
        } else {
            tv_time.setText(getIntervals().get(progress) + "分钟之内");
        }
        pull();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only forwards the event to the analytics agent.
        VdsAgent.onStopTrackingTouch(this, seekBar);
    }
}
