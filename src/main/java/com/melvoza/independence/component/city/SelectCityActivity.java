/*
 * City picker screen with three parts: an indexed list of cities, a search fragment that covers
 * the list while the query is non-empty, and a header row showing the current location. A choice
 * reaches savaCityinfo either from a list item click or from setcitycode, the presenter callback
 * that is also handed to the search fragment. savaCityinfo keeps the city in cityBean and opens
 * SelectRegionsActivity with request code 101. When that screen returns result 200, its region id
 * and name are added to cityBean, and the bean goes back to the caller under the extra "city" with
 * result 200.
 */
package com.melvoza.independence.component.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.CityEntity;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.pickcity.PickCityPersenter;
import com.melvoza.independence.component.pickcity.PickCityPresenterImp;
import com.melvoza.independence.ui.adapter.home.CityAdapter;
import com.melvoza.independence.util.GetAddressInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class SelectCityActivity extends TitleBackActivity implements PickCityPersenter,TitleBackActivity.TopViewCallBack {
    private CityFragment mSearchFragment;
    private EditText edSearch;
    private FrameLayout mProgressBar;
    private List<CityEntity> mDatas;
    /**
     * Holds the chosen city while SelectRegionsActivity is open; onActivityResult ignores a result
     * when this is null.
     */
    private CityBean cityBean = null;
    /**
     * Trimmed text of the header's location label, set each time the header is bound.
     */
    private String cityname=null;
    private PickCityPresenterImp pickCityPresenterImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        setTopCallBack(this);
        setTitle("选择城市");
        // The search fragment is declared in the layout, so it exists once setContentView has run.
        mSearchFragment = (CityFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchFragment.setpersenter(this);
        IndexableLayout indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        edSearch = (EditText) findViewById(R.id.searchview);
        mProgressBar = (FrameLayout) findViewById(R.id.progress);

        //页面数据初始化

        final CityAdapter adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        pickCityPresenterImp = new PickCityPresenterImp(this, this);
        // Asks the presenter for the city list; this activity is the callback that receives it in
        // initData.
        pickCityPresenterImp.getCity(this);
        indexableLayout.setCompareMode(0);
        // mDatas is read here, right after getCity, so the list only holds cities if initData ran
        // during that call. Once the adapter finishes, the same list goes to the search fragment
        // and the progress overlay is hidden.
        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<CityEntity> datas) {//更新数据完成
                mSearchFragment.bindDatas(mDatas);
                mProgressBar.setVisibility(View.GONE);
            }
        });
//设置右侧栏显示部分的样式
        indexableLayout.setOverlayStyle_Center();

//设置点击事件
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {

                // List clicks carry an int code directly, while setcitycode receives the code as a
                // string.
                savaCityinfo(SelectCityActivity.this, entity.getName(), entity.getCodeid());
            }
        });

//添加头布局数据
        indexableLayout.addHeaderAdapter(headadpetr);

        initSearch();
    }

    private void initSearch() {
        // Starts hidden, so the full list shows until the user types.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commitAllowingStateLoss();
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the search fragment and clearing the text hides it. The isHidden
                // checks skip transactions that would change nothing. The query is bound in both
                // cases, so an empty string also reaches the fragment.
                if (s.toString().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        FragmentTransaction shown = transaction.show(mSearchFragment);
                        VdsAgent.onFragmentShow(transaction, mSearchFragment, shown);
                        shown.commitAllowingStateLoss();
                    }
                } else {
                    if (!mSearchFragment.isHidden())
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commitAllowingStateLoss();
                }
                mSearchFragment.bindQueryText(s.toString());//设置查询
            }
        });
    }

    //获取城市列表数据
    @Override
    public void initData(List<CityEntity> data) {
        mDatas = data;
    }

    /**
     * 传过来城市编码
     * @param code 城市编码
     * @param name  城市名字
     */
    @Override
    public void setcitycode(String code, String name) {
        // A non-numeric code makes parseInt throw NumberFormatException.
        savaCityinfo(this, name, Integer.parseInt(code));
    }

    /**
     * 保存当前城市id和名字
     * @param context
     * @param cityname
     * @param cityid
     */
    public void savaCityinfo(Context context, String cityname, int cityid) {
        // A new bean is made for each choice, so a region result always pairs with the last city
        // picked.
        cityBean = new CityBean();
        cityBean.setCityid(cityid);
        cityBean.setCityname(cityname);
        //获取城市区域信息
        startActivityForResult(new Intent(this,SelectRegionsActivity.class)
                .putExtra("cityId",cityid),101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the custom code SelectRegionsActivity sets along with its "id" and "name" extras.
        // A plain back press there gives RESULT_CANCELED, which is ignored.
        if (requestCode == 101 && resultCode == 200) {
            if (cityBean == null) {
                return;
            }
            // A missing id falls back to 0.
            cityBean.setRegionid(data.getIntExtra("id", 0));
            cityBean.setRegionname(data.getStringExtra("name"));
            Intent intent = new Intent();
            intent.putExtra("city", cityBean);
            setResult(200, intent);
            finish();
        }
    }
    //回退按钮返回事件
    @Override
    public void onBack() {
        // With search open, back first clears the query and hides the fragment instead of leaving.
        // Clearing the text also runs the watcher, which binds an empty query.
        if (!mSearchFragment.isHidden()) {
            edSearch.setText("");
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mSearchFragment)
                    .commitAllowingStateLoss();
        } else finish();
    }

    @Override
    public void onEdit() {

    }

    //监听物理返回键
    @Override
    public void onBackPressedSupport() {
        // The hardware back key follows the same rule as onBack does for the title bar button.
        if (!mSearchFragment.isHidden()) {
            edSearch.setText("");
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mSearchFragment)
                    .commitAllowingStateLoss();
        } else super.onBackPressedSupport();
    }

    //头布局视图设置
    class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        RecyclerView recycler_view;
        TextView hotCityName;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_headcity);
            recycler_view = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            hotCityName = (TextView) itemView.findViewById(R.id.hotCityName);
        }
    }

    //头布局数据填充
    private IndexableHeaderAdapter headadpetr = new IndexableHeaderAdapter(null, null, indatahead()) {
        // The adapter was given no index or title and a one-entry list from indatahead, so exactly
        // one header row of this layout is shown.
        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.head_city, parent, false);
            return new IndexVH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            IndexVH vh = (IndexVH) holder;
            // The label shows the current location from GetAddressInfo, not the placeholder
            // entity's name. Its trimmed text is kept in cityname for the click.
            vh.tv.setText(GetAddressInfo.getCurrentlocationName((SelectCityActivity.this)));
            cityname=vh.tv.getText().toString().trim();
            vh.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(cityname!=null){
                        // A click on the location asks the presenter for a city id.
                        pickCityPresenterImp.getCityid(SelectCityActivity.this);
                    }

                }
            });
            // The header's hot-city title is hidden.
            vh.hotCityName.setVisibility(View.GONE);
        }

        @Override
        public int getItemViewType() {
            // A single header view type.
            return 0;
        }

    };

    /**
     * One entry is enough, since onBindContentViewHolder ignores the entity and shows the located
     * city instead.
     */
    private List<CityEntity> indatahead() {
        List<CityEntity> data = new ArrayList<>();
        CityEntity cityEntity = new CityEntity();
        cityEntity.setName("上海");
        data.add(cityEntity);
        return data;
    }


}
