package com.melvoza.independence.module.management.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The MVP jobs of the my-jobs tab (WorkFragment, tag "2"): one MyMvpJobFragment page per group of
 * sign-up statuses in the meta job_mvp_categories, under a tab strip. The groups are the ones
 * MyMvpWorkAdapter tells apart: waiting to start, on the job, done, cancelled.
 */
public class MvpManagementFragment extends BaseFragment {
    private static final String[] TITLES = {"待上岗", "已上岗", "已完成", "已取消"};

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public MvpManagementFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_tab_title);
        viewPager = (ViewPager) view.findViewById(R.id.vp_view_pager);

        List<List<Integer>> categories = MetaDataManager.getInstance(getActivity()).getJob_mvp_categories();
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                fragments.add(MyMvpJobFragment.newInstance(categories.get(i)));
                titles.add(i < TITLES.length ? TITLES[i] : "");
            }
        }
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Reloads every page that has been created.
     */
    public void onRefresh() {
        if (!isAdded()) {
            return;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof MyMvpJobFragment) {
                ((MyMvpJobFragment) fragment).onRefresh();
            }
        }
    }
}
