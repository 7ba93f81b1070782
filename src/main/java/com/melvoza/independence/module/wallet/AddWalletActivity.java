/*
 * Collects an account card from one of two tabs over a two-page ViewPager of WalletCardFragment
 * pages, created with "1" and "2". Scrolling slides a one-fifth-width indicator, selecting a page
 * darkens that tab's text, and tapping a tab switches pages. Commit reads the current page's
 * fragment into a WalletCard, checks it, and posts it through Http2request. On success it returns
 * SUCCESSADD and closes the screen.
 */
package com.melvoza.independence.module.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.wallet.bean.WalletCard;
import com.melvoza.independence.util.FastClickUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class AddWalletActivity extends TitleBackActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager) ViewPager viewpager;
    /**
     * Holds one fragment per page, in page order; commit casts the entry at page to
     * WalletCardFragment.
     */
    private ArrayList<Fragment> fragmentContainter;
    @BindView(R.id.seek) View seek;
    @BindView(R.id.zfb_tv) TextView zfb;
    @BindView(R.id.yhk_tv) TextView yhk;
    ArrayList<TextView> buttons=new ArrayList<>();
    private WalletCard walletCard;
    /**
     * Result code set on success; WalletAccountActivity compares the resultCode it receives
     * against it to decide whether to reload its list.
     */
    public static int SUCCESSADD=111;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet);
        ButterKnife.bind(this);
        init();
    }
    void init(){
        setBack();
        setTitle("添加账户");
        buttons.add(zfb);
        buttons.add(yhk);
        fragmentContainter=new ArrayList<>();
        fragmentContainter.add(WalletCardFragment.newInstance("1"));
        fragmentContainter.add(WalletCardFragment.newInstance("2"));

        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentContainter.get(position);
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Swaps in the fragment the manager actually returns. After a recreation this is
                // the restored fragment rather than the fresh newInstance copy, so commit reads
                // the fragment that is on screen.
                fragmentContainter.set(position, fragment);
                return fragment;
            }
            @Override
            public int getCount() {
                return fragmentContainter.size();
            }
        });

        setSeek();

        viewpager.addOnPageChangeListener(this);

    }
    private void setSeek(){
        ViewGroup.LayoutParams layoutParams = seek.getLayoutParams();
        // The indicator is one fifth of the screen wide, the same step used in onPageScrolled.
        layoutParams.width=ScreenUtils.getScreenWidth(this)/5;
        seek.setLayoutParams(layoutParams);
    }

    /**
     * Position must be 0 or 1, within the size of buttons; the chosen tab gets the dark color and
     * the other tab the grey one.
     */
    public void setTextColor(int position){
        buttons.get(position).setTextColor(Color.parseColor("#313131"));
        for(int j=0;j<buttons.size();j++){
            if(j!=position){
                buttons.get(j).setTextColor(Color.parseColor("#7d7d7d"));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int everyWidth=ScreenUtils.getScreenWidth(this)/5;
        if(seek!=null){
        // The left edge equals everyWidth times (2*position + 1 + 2*positionOffset). On a
        // 1080-pixel screen everyWidth is 216, so page 0 sits at 216, page 1 at 648, and halfway
        // between them at 432.
        float translationX= everyWidth*(position+1)+(everyWidth*position)+(everyWidth*positionOffset*2);
        seek.setTranslationX(translationX);
        }
    }
    /**
     * Index of the selected page, starting at 0; commit uses it to pick both the fragment and the
     * card type.
     */
    private int page=0;
    @Override
    public void onPageSelected(int position) {
        if(position!=page){
            setTextColor(position);
        }
        page=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.zfb_tv) void zhifubao(){
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.yhk_tv) void yhk(){
        viewpager.setCurrentItem(1);
    }
    @OnClick(R.id.commit) void commit(){
        // Continues only when FastClickUtil.isFastClick() returns true.
        if(!FastClickUtil.isFastClick()){
            return;
        }
        WalletCardFragment fragment= (WalletCardFragment) fragmentContainter.get(page);
        walletCard=new WalletCard();
        // The type id set here is replaced below on both pages.
        walletCard.setCard_number(fragment.getCard());
        walletCard.setCard_owner(fragment.getName());
        walletCard.setCard_type_id(fragment.getCardId());
        // Only an exact empty name is rejected; a null name does not equal "" and passes this
        // check.
        if("".equals(fragment.getName())){
            Toast toast=Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Page 0 always uses type id 1; page 1 uses the fragment's id and rejects -1.
        if(page==0){
            walletCard.setCard_type_id(1);
        }else if(page==1){
            walletCard.setCard_type_id(fragment.getCardId());
            if(walletCard.getCard_type_id()==-1){
                Toast toast=Toast.makeText(this, "请输入正确的银行卡", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        }
        new Http2request(this).addWalletCard(walletCard, new Http2Interface() {
            @Override
            public void ok(String response) {
                // Reports SUCCESSADD to the launching screen before closing; on error the screen
                // only shows the server message and stays open.
                setResult(SUCCESSADD);
                finish();
            }
            @Override
            public void error(Context context, int code, String message) {
                Toast toast=Toast.makeText(AddWalletActivity.this, message, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }
}
