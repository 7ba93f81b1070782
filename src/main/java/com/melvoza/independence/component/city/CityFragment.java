/*
 * Filters a city list against the search text and shows the matching names in a ListView. An
 * empty-state label appears when text is typed but nothing matches. bindDatas and bindQueryText
 * each store their input and rerun search, which can happen before the view exists; the list is
 * then drawn when onCreateView calls search again. A tap maps the row position back to mResults
 * and passes that city's code and name to the presenter set through setpersenter.
 */
package com.melvoza.independence.component.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.CityEntity;
import com.melvoza.independence.R;
import com.melvoza.independence.component.pickcity.PickCityPersenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果: sits over the indexed city list of SelectCityActivity (hidden while the search
 * box is empty) and lists the cities whose name (or pinyin) holds the typed text. A tap hands the
 * city's code and name to the picker's setcitycode.
 */
public class CityFragment extends Fragment {
    /**
     * Never null, because bindDatas swaps a null input for an empty list.
     */
    private List<CityEntity> mDatas = new ArrayList<>();
    /**
     * Holds the matches in the same order as the adapter rows, so a row position indexes it
     * directly.
     */
    private List<CityEntity> mResults = new ArrayList<>();
    private String mQueryText;
    private PickCityPersenter persenter;
    private ListView listView;
    private TextView tvEmpty;
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_search, container, false);
        listView = (ListView) view.findViewById(R.id.lv_city_search);
        tvEmpty = (TextView) view.findViewById(R.id.tv_city_search_empty);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.adapterschool, R.id.tv_name, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a presenter, taps do nothing. The size check guards against positions
                // beyond the current results.
                if (persenter != null && position < mResults.size()) {
                    CityEntity entity = mResults.get(position);
                    persenter.setcitycode(String.valueOf(entity.getCodeid()), entity.getName());
                }
            }
        });
        search();
        return view;
    }

    public void setpersenter(PickCityPersenter persenter) {
        this.persenter = persenter;
    }

    /**
     * 全部城市, the list searched in.
     */
    public void bindDatas(List<CityEntity> datas) {
        mDatas = datas == null ? new ArrayList<CityEntity>() : datas;
        search();
    }

    /**
     * 设置查询的文字 and shows what matches it.
     */
    public void bindQueryText(String queryText) {
        // Trimmed so that blank text counts as empty and shows no results.
        mQueryText = queryText == null ? null : queryText.trim();
        search();
    }

    private void search() {
        mResults.clear();
        if (!TextUtils.isEmpty(mQueryText)) {
            // The name match is case-sensitive and may fall anywhere in the name. The pinyin match
            // ignores case but must be at the start. For example, "bei" matches a pinyin of
            // "Beijing" but "jing" does not.
            String lower = mQueryText.toLowerCase();
            for (CityEntity entity : mDatas) {
                String name = entity.getName();
                String pinyin = entity.getPinyin();
                if ((name != null && name.contains(mQueryText))
                        || (pinyin != null && pinyin.toLowerCase().startsWith(lower))) {
                    mResults.add(entity);
                }
            }
        }
        // Before onCreateView the adapter is null, so only mResults is updated here.
        if (adapter == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (CityEntity entity : mResults) {
            names.add(entity.getName());
        }
        // The rows are replaced wholesale on each search.
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        // The label shows only for a non-empty query with no hits. An empty query hides both the
        // label and all rows.
        tvEmpty.setVisibility(mResults.isEmpty() && !TextUtils.isEmpty(mQueryText) ? View.VISIBLE : View.GONE);
    }
}
