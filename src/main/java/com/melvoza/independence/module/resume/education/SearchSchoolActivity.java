/*
 * Lets the user search schools by keyword and pick one into StudentInfo. init wires the search
 * box, a header view titled over the results, and a SchoolAdapter over the shared data list. It
 * then runs a first search from the current city name; later searches start from the keyboard
 * search action. Each response arrives in schoolData, which rebuilds data and adds a placeholder
 * entry holding the typed text when nothing is found. A tap stores the school in StudentInfo and
 * moves on either to department choice or straight to EducationInfoActivity, then finishes.
 */
package com.melvoza.independence.module.resume.education;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.resume.SchoolBean;
import com.melvoza.independence.beans.resume.StudentInfo;
import com.melvoza.independence.module.resume.SchoolAdapter;
import com.melvoza.independence.util.GetAddressInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolActivity extends TitleBackActivity implements TextWatcher,ScearchSchool, View.OnClickListener {

    private ListView listView;

    private EditText editText;

    private TextView cancel;
    private SchoolChoicePresenterImp schoolChoice;
    private ImageView iv_back;

    private SchoolAdapter adapterSchool;
    /**
     * Shared with the adapter; index i here is list position i + 1 because of the header view.
     */
    private ArrayList<SchoolBean> data = new ArrayList<>();
    private TextView textView;

    private StudentInfo studentInfo;
    private boolean isHasSaveInfo;
    /**
     * Sentinel id for the placeholder entry built from the typed text when a search returns
     * nothing; picking it without saved info skips department choice.
     */
    private final int searchNoSchoolId = 1000000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysearchschool);
        init();
    }

    private void init(){
        studentInfo = (StudentInfo) getIntent().getSerializableExtra("studentInfo");
        isHasSaveInfo = getIntent().getBooleanExtra("isHasSaveInfo",false);

        editText = findViewById(R.id.ed_content);
        // With a single-line text input type, the keyboard offers a search action, which the
        // editor action listener below handles.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        listView = findViewById(R.id.lt_view);
        View view = LayoutInflater.from(this).inflate(R.layout.listschoolhead,null);
        textView = view.findViewById(R.id.tv_title);
        textView.setText("以下是搜索结果");
        // INVISIBLE rather than GONE keeps the header row's space while there are no results.
        textView.setVisibility(View.INVISIBLE);
        // The header occupies list position 0, which the click handler ignores.
        listView.addHeaderView(view);

        adapterSchool = new SchoolAdapter(SearchSchoolActivity.this,data , true);
        listView.setAdapter(adapterSchool);
        adapterSchool.notifyDataSetChanged();
        schoolChoice = new SchoolChoicePresenterImp(this);

        // Starts with a search on the city name minus its last character, and only when the name
        // has at least two characters; a three-character name searches its first two.
        if(GetAddressInfo.getCityName(this).length() >= 2){
            schoolChoice.getSchoolData(this,GetAddressInfo.getCityName(this).substring(0,GetAddressInfo.getCityName(this).length()-1));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Position 0 is the header; a tap on the first result gives position 1 and reads
                // data.get(0).
                if(position == 0) return;
                studentInfo.setSchool(data.get(position-1).getName());
                studentInfo.setSchool_id(data.get(position-1).getId());

                // When isHasSaveInfo is set, every pick returns to EducationInfoActivity, the
                // placeholder included.
                if(isHasSaveInfo){
                    Intent intent = new Intent(SearchSchoolActivity.this, EducationInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentInfo",studentInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else {
                    //选择的是未搜到的学校时跳过选择院系
                    if(data.get(position-1).getId() == searchNoSchoolId){
                        Intent intent = new Intent(SearchSchoolActivity.this, EducationInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("studentInfo",studentInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }else {
                        // A real school continues to department choice, which reads school_id from
                        // the forwarded StudentInfo.
                        Intent intent = new Intent(SearchSchoolActivity.this, SchoolExperienceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("studentInfo",studentInfo);
                        bundle.putBoolean("isHasSaveInfo",isHasSaveInfo);

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }

                // Finishing after each pick keeps the search screen off the back stack.
                finish();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Removes spaces anywhere in the query, not just at the ends. Returning true
                    // consumes the search action; other actions return false and get default
                    // handling.
                    schoolChoice.getSchoolData(SearchSchoolActivity.this, editText.getText().toString().replace(" ", "").toString());
                    dissmisKeyboard();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void schoolData(List<SchoolBean> schoolBeans,Boolean isHasData) {
        if(data.size() != 0){
            data.clear();
        }
        // An empty response becomes one selectable entry whose id is searchNoSchoolId and whose
        // name is the trimmed query. This bean is added to the list the caller passed in.
        if(schoolBeans.size() == 0){
            SchoolBean bean = new SchoolBean();
            bean.setId(searchNoSchoolId);
            bean.setName(editText.getText().toString().trim());
            bean.setString(editText.getText().toString().trim());
            schoolBeans.add(bean);
        }

        for(SchoolBean bean:schoolBeans){
            // Every entry, the placeholder included, gets the space-stripped query, which replaces
            // the trimmed text set just above.
            bean.setString(editText.getText().toString().replace(" ", ""));
            data.add(bean);
        }
        adapterSchool.notifyDataSetChanged();
        // The results title shows whenever the list has entries.
        if(data.size() > 0){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy so the keyboard does not stay up after this screen closes.
        dissmisKeyboard();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // Uses the same space stripping as the search action, so typed text and the search key
            // send the same keyword.
            schoolChoice.getSchoolData(this,s.toString().replace(" ", "").toString());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back icon and the cancel text both just close the screen, leaving StudentInfo
        // unchanged.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the request code and result code both equal 991 is the result passed back up
        // with its data, and this screen closes too.
        if (requestCode == 991 && resultCode == 991) {
            setResult(991, data);
            finish();
        }
    }

    //隐藏键盘
    private void dissmisKeyboard() {
        // Uses the decor view's token, so the keyboard is hidden whichever view holds focus; a
        // null manager is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
