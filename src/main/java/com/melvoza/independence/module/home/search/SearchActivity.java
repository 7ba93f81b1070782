/*
 * Search entry screen: it fills one flow layout with hot keywords read from cached metadata and
 * another with the user's search history fetched from the server, both through SearchPreenterImp,
 * which calls back into hot and search. Every keyword becomes a clickable chip. Chips, the search
 * button and the keyboard Enter key all lead to startinten, which opens SearchResultActivity with
 * request code 101. When that screen returns, the history is fetched again so new searches appear.
 * The clear icon wipes the history chips at once and asks the server to delete every record.
 */
package com.melvoza.independence.module.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.growingIO.GrowingIOUtils;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.view.FlowLayout;

import java.util.List;

public class SearchActivity extends TitleBackActivity implements View.OnClickListener, SearchPreenter {


    private TextView btnSearch;
    private ImageView imageView;
    private TextView btnClear;
    private EditText etSearchContent;
    private FlowLayout flowLayout;
    private FlowLayout flowlayout_history;
    /**
     * Holds only the chip most recently built by settext; each call replaces it.
     */
    private TextView tv;
    private SearchPreenterImp searchPreenterImp;
    private ImageView image_clear;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    private void init() {
        image_clear = findViewById(R.id.image_clear);
        imageView=findViewById(R.id.back_bt_id);
        imageView.setOnClickListener(this);
        image_clear.setOnClickListener(this);
        etSearchContent = findViewById(R.id.et_search_content);
        btnSearch=findViewById(R.id.tv_search);
        btnSearch.setOnClickListener(this);
        flowLayout = findViewById(R.id.flowlayout_hot);
        flowlayout_history = findViewById(R.id.flowlayout_history);


        // The presenter keeps this activity as its callback. Hot words arrive synchronously from
        // metadata, while history arrives later, once its request succeeds.
        searchPreenterImp=new SearchPreenterImp(this);
        searchPreenterImp.getHotWord(this);
        searchPreenterImp.getMyRecord(this);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // event is null when the action comes from the soft keyboard's action button
                // rather than a key, so only an Enter key-down starts a search; every other case
                // returns false and keeps the default handling.
                if(event!=null){
                    if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
                        imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(),
                                0);
                        // Trimmed, so input made only of spaces counts as empty and shows the
                        // prompt toast instead of searching.
                        String content=  etSearchContent.getText().toString().trim();
                        if(TextUtils.isEmpty(content)){
                            toast("请输入搜索内容");
                            return false;
                        }
                        startinten(content);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt_id:
                finish();
                break;
                case R.id.image_clear:
                    // Chips are removed before the server call in deteleAllRecord reports back,
                    // and its success callback does not touch the UI.
                    flowlayout_history.removeAllViews();
                    searchPreenterImp.deteleAllRecord(this);
                    break;
            case R.id.tv_search:
                String content=  etSearchContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    toast("请输入搜索内容");
                    return;
                }
                // Only this button path records the keyword with GrowingIO; the Enter key and chip
                // taps go straight to startinten.
                GrowingIOUtils.setPeopleVariable("search_key",content);
                startinten(content);
                break;

        }
    }

    @Override
    public void hot(List<MetaBean.SearchHotBean> hotBeans) {
        // Appends without clearing flowLayout, so each call adds chips after any already there.
        if(hotBeans==null)
            return;
        for(MetaBean.SearchHotBean s:hotBeans){
            settext(s.getContent(), flowLayout);
        }
    }

    @Override
    public void search(List<MetaBean.SearchHotBean> hotBeans) {
        if(hotBeans==null)
            return;
        // Cleared first because getMyRecord runs again after every return from the results screen;
        // without this the history chips would repeat.
        flowlayout_history.removeAllViews();
        for(MetaBean.SearchHotBean s:hotBeans){
            settext(s.getContent(),flowlayout_history);
        }
    }

    @Override
    public void delete(int position,int count) {
        searchPreenterImp.deteleRecordontext(this,position);
    }

    private void startinten(String content) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("content", content);
        // Request code 101 is what onActivityResult checks before reloading the history.
        startActivityForResult(intent,101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, including a plain back press from the results screen.
        if(requestCode==101){
            searchPreenterImp.getMyRecord(this);
        }
    }


    public void settext(String work, FlowLayout flowlayout) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = dp2px(this,30);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.setMargins(dp2px(this,5), dp2px(this,5), dp2px(this,5),
                dp2px(this,5));
        tv = new TextView(this);

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the text from the tapped view, not from tv, because tv only points at the
                // last chip built.
                String content= ((TextView) v).getText().toString().trim();
                startinten(content);
            }
        });
        tv.setPadding(dp2px(this,15),0, dp2px(this,15),0);
        tv.setTextColor(Color.parseColor("#7d7d7d"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        tv.setText(work);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLines(1);
        tv.setBackgroundResource(R.drawable.textview_gray_bg);

        flowlayout.addView(tv, lp);
    }

}
