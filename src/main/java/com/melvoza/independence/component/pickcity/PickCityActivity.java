/*
 * Lets the user choose the home page's city from an indexed list, with a one-row located-city
 * header on top. onCreate builds the IndexableLayout and asks the presenter for the cities. The
 * presenter answers synchronously through initData before the list goes to the adapter. A tap on a
 * listed city calls setcitycode directly. A tap on the header goes through the presenter's
 * getCityid, which calls setcitycode back only when the located place is a served city.
 * setcitycode stores the choice and closes the screen with RESULT_CITY_CHANGED.
 */
package com.melvoza.independence.component.pickcity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.CityEntity;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.ui.adapter.home.CityAdapter;
import com.melvoza.independence.util.GetAddressInfo;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * The home page's city picker (HomePageFragment starts it for request 101). On top it offers the
 * located city, below it all service cities by index letter. Picking one makes it the current
 * city and answers 102, on which the home page reloads.
 */
public class PickCityActivity extends TitleBackActivity implements PickCityPersenter {

    /**
     * Leaving with the back key sets no result, so the caller then gets the default result and not
     * this code.
     */
    public static final int RESULT_CITY_CHANGED = 102;

    private PickCityPresenterImp pickCityPresenterImp;
    /**
     * initData replaces this reference rather than filling the list.
     */
    private List<CityEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_city);
        setBack();
        setTitle("选择城市");

        IndexableLayout indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        final CityAdapter adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        indexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
        indexableLayout.setOverlayStyle_Center();

        pickCityPresenterImp = new PickCityPresenterImp(this, this);
        // Order matters: getCity calls initData before it returns, so setDatas on the next line
        // reads the presenter's list; swapping these lines would give the adapter the empty
        // initial list.
        pickCityPresenterImp.getCity(this);
        adapter.setDatas(mDatas);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // The numeric code id is passed as text because setcitycode, which the presenter
                // also calls, takes the code as a String.
                setcitycode(String.valueOf(entity.getCodeid()), entity.getName());
            }
        });
        indexableLayout.addHeaderAdapter(locatedHeader());
    }

    /**
     * The "当前定位" row: the name of the located city; a tap switches to it.
     */
    private IndexableHeaderAdapter<String> locatedHeader() {
        List<String> located = new ArrayList<>();
        // The header holds exactly one entry, the located city's name as GetAddressInfo has it
        // stored.
        located.add(GetAddressInfo.getCurrentlocationName(this));
        return new IndexableHeaderAdapter<String>("定", "当前定位", located) {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(PickCityActivity.this).inflate(R.layout.head_city, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String entity) {
                TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_headcity);
                tv.setText(entity);
                // The tap ignores the shown text: the presenter looks the located city up again,
                // by id and then by name. When nothing matches it only shows a toast, and the
                // screen stays open.
                tv.setOnClickListener(v -> pickCityPresenterImp.getCityid(PickCityActivity.this));
                // The null check lets head_city be used whether or not it contains that view.
                View hot = holder.itemView.findViewById(R.id.hotCityName);
                if (hot != null) {
                    hot.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void initData(List<CityEntity> data) {
        // Only reaches the adapter because it runs inside onCreate before setDatas; a later call
        // would change the field but not the list the adapter already holds.
        mDatas = data;
    }

    /**
     * 保存选中的城市并返回首页
     */
    @Override
    public void setcitycode(String code, String name) {
        // Both values are saved before the result is set and the activity finishes, so the caller
        // can read them when handling the result.
        GetAddressInfo.savaCityshi(this, code);
        GetAddressInfo.savaCityname(this, name);
        setResult(RESULT_CITY_CHANGED);
        finish();
    }
}
