/*
 * Runs a keyword search screen. It shows hot words fetched from the server and a local search
 * history. Tapping a word or pressing Enter posts a search and switches the page from the word
 * menu to doctor and service result sections. The history is kept twice, in step: tempList holds
 * SearchCacheBean entries for the grid and for the JSON stored by CacheUtils under "cacheList",
 * and cacheList holds the same names in the same order for the tag flow. Each search path sets the
 * edit text first and then calls searchKeyWord and vertifyContain, because vertifyContain reads
 * the keyword from the edit text. Opening a result needs a non-empty member id and otherwise goes
 * to the login screen.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.SearchCacheAdapter;
import com.cyrorio.umedicine.adapter.SearchMedicineAdapter;
import com.cyrorio.umedicine.adapter.SearchProjectAdapter;
import com.cyrorio.umedicine.entity.KeywordSearchBean;
import com.cyrorio.umedicine.entity.SearchCacheBean;
import com.cyrorio.umedicine.entity.SearchHotBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.view.MyListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class KeywordSearchAct extends BaseActivity {
    @Bind(R.id.seach_back)
    ImageView ivBack;
    @Bind(R.id.lv_record)
    GridView lvRecord;
    @Bind(R.id.et_seach)
    EditText etSearch;
    @Bind(R.id.iv_search_close)
    ImageView ivColose;
    @Bind(R.id.ally_menu_root)
    AutoLinearLayout allyMenuRoot;
    @Bind(R.id.sllv_root)
    ScrollView sllvRoot;
    @Bind(R.id.tv_ys_tag)
    TextView tvYsTag;
    @Bind(R.id.ally_ysroot)
    AutoLinearLayout allyYsRoot;
    @Bind(R.id.lv_physician)
    MyListView mlvDoctor;
    @Bind(R.id.tv_delete_record)
    TextView tvDeleteRecord;
    @Bind(R.id.tagfl_hot)
    TagFlowLayout tagHot;
    @Bind(R.id.mlv_project)
    MyListView mlvProject;
    @Bind(R.id.tv_project_tag)
    TextView tvProjectTag;
    @Bind(R.id.ally_proroot)
    AutoLinearLayout allyProjectRoot;
    @Bind(R.id.tagfl_cache)
    TagFlowLayout tagCache;
    /**
     * Rebuilt from scratch on each successful hot-word response and holds only the word names.
     */
    List<String> hotList;
    /**
     * Set to "doctor" and then to "project" by searchKeyWord, so it ends as "project" when both
     * result kinds come back.
     */
    private String tag;
    private SearchMedicineAdapter medicineAdapter;
    private SearchProjectAdapter projectAdapter;
    /**
     * Replaced on every search that returns doctors; row i of mlvDoctor maps to element i here,
     * which the item click relies on.
     */
    private List<KeywordSearchBean.DoctorBean> doctorData;
    private List<KeywordSearchBean.ProjectBean> projectData;
    private LayoutInflater inflater;
    private SearchCacheAdapter cacheAdapter;
    /**
     * Storage key for the history JSON; the delete button writes an empty string under it, and
     * onCreate then skips restoring.
     */
    private static final String TEMP_STRING = "cacheList";
    /**
     * Null until a stored history is restored or the first search is recorded; it is cleared in
     * place and never set back to null.
     */
    private List<SearchCacheBean> tempList;//缓存集合
    /**
     * Always the same length and order as tempList, so index i names the same entry in both.
     */
    private List<String> cacheList;//缓存集合
    /**
     * Shared by onCreate and vertifyContain: whichever runs first creates it, and later changes
     * only call notifyDataChanged on it.
     */
    TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_search);
        // Must run before any bound field is used; every listener set below depends on the
        // injected views.
        ButterKnife.bind(this);


        // Kept in a field because the tag adapters' getView methods inflate each tag with it.
        inflater = LayoutInflater.from(this);

        // The request is asynchronous, so the hot tags appear only after the response, while
        // history is restored at once below.
        getHot();//获取热词列表接口实现方法
        // The empty default means no saved history; in that case tempList, cacheList and both
        // history adapters stay null until the first search.
        String cacheStr = CacheUtils.getString(this, TEMP_STRING, "");
        if (!TextUtils.isEmpty(cacheStr)) {
            Gson gson = new Gson();
            // The stored string has the shape vertifyContain writes: a SearchCacheBean whose data
            // holds the entries. The grid adapter is given tempList itself, so later in-place
            // changes show after notifyDataSetChanged.
            SearchCacheBean cacheBean = gson.fromJson(cacheStr, SearchCacheBean.class);
            tempList = cacheBean.data;
            cacheAdapter = new SearchCacheAdapter(this, tempList);
            lvRecord.setAdapter(cacheAdapter);

            // Derives the tag list from tempList's names, for example entries [cold, fever] give
            // ["cold", "fever"].
            cacheList = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                cacheList.add(tempList.get(i).getName());
            }
            tagAdapter = new TagAdapter<String>(cacheList) {
                @Override
                public View getView(FlowLayout parent, int position, final String s) {
                    // Inflating with tagCache as parent but without attaching gives the TextView
                    // the parent's layout params, and TagFlowLayout adds the returned view itself.
                    TextView tv = (TextView) inflater.inflate(R.layout.item_search_hot, tagCache, false);
                    tv.setText(s);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Text is set before vertifyContain runs, because vertifyContain
                            // stores whatever the edit text holds at that moment.
                            etSearch.setText(s);
                            showDialog();
                            searchKeyWord(s);
                            vertifyContain();
                        }
                    });
                    return tv;
                }
            };
            tagCache.setAdapter(tagAdapter);

        }


        // A separate onclick instance per view, but each one dispatches on the clicked view's id,
        // so the three behave as one shared handler.
        ivBack.setOnClickListener(new onclick());
        ivColose.setOnClickListener(new onclick());
        tvDeleteRecord.setOnClickListener(new onclick());
        mlvDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //            跳转到医生详情页面
                if (!TextUtils.isEmpty(getMemberId())) {
                    String doctor_id = doctorData.get(i).doctor_id;
                    startActivity(new Intent(KeywordSearchAct.this, MedicineDetailsAct.class).putExtra("id", doctor_id));
                } else {
                    startActivity(new Intent(KeywordSearchAct.this, LoginAct.class));

                }

            }
        });
        mlvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转至 服务详情页面

                if (!TextUtils.isEmpty(getMemberId())) {
                    startActivity(new Intent(KeywordSearchAct.this, ProjectDetailsAct.class).putExtra("ggId", projectData.get(i).service_id));

                } else startActivity(new Intent(KeywordSearchAct.this, LoginAct.class));

            }
        });
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i indexes tempList directly, since the grid adapter was built from
                // that list.
                etSearch.setText(tempList.get(i).name);
                showDialog();
                searchKeyWord(tempList.get(i).name);
                vertifyContain();
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers, so one press searches once. The
                // listener returns false, so the EditText still gets the key event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(KeywordSearchAct.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only a completely empty box is rejected; a box holding only spaces is still
                    // searched.
                    if (etSearch.getText().toString().equals("")) {
                        showToast("请输入搜索关键词");
                    } else {
                        showDialog();
                        searchKeyWord(etSearch.getText().toString());
                        vertifyContain();

                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs on every setText, so filling the box from a tag shows the close icon.
                // Clearing it, for example with the close icon, hides all result sections and
                // brings back the word menu.
                if (!etSearch.getText().toString().equals("")) {
                    ivColose.setVisibility(View.VISIBLE);
                } else {
                    ivColose.setVisibility(View.GONE);
                    allyMenuRoot.setVisibility(View.VISIBLE);
                    allyProjectRoot.setVisibility(View.GONE);
                    allyYsRoot.setVisibility(View.GONE);
                    sllvRoot.setVisibility(View.GONE);


                }
            }
        });

    }


    /**
     * One listener class for the back button, the clear icon and the delete-history text, told
     * apart by view id.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.seach_back:
                    finish();
                    break;
                case R.id.iv_search_close:
                    etSearch.setText("");
                    break;
                case R.id.tv_delete_record:
                    // Clears the stored JSON and both history lists in place, then refreshes both
                    // adapters. The adapters are non-null here because a non-empty tempList is
                    // only ever created together with both of them.
                    if (tempList != null && tempList.size() > 0) {
                        CacheUtils.putString(KeywordSearchAct.this, TEMP_STRING, "");
                        tempList.clear();
                        cacheAdapter.notifyDataSetChanged();
                        cacheList.clear();
                        tagAdapter.notifyDataChanged();

                    } else {
                        // Shown when there is nothing to delete, including when no history was
                        // ever loaded.
                        showToast("暂无历史记录");
                    }
                    break;

            }
        }
    }

    /**
     * 获取热词列表接口实现方法
     */
    private void getHot() {
        AjaxParams param = new AjaxParams();
        // getParams returns the parameter set that is actually posted, so its result replaces
        // param.
        param= AjaxParamsUtils.getParams(this,param);
        new FinalHttp().post("https://admin.umed.example/api/assist/hotword", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("热词列表返回结果:", t.toString());
                Gson gson = new Gson();
                final HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // The body is parsed twice: once as HttpResult to read the status code and
                // message, and again as SearchHotBean for the word list. Only code "0" counts as
                // success.
                if (res.getCode().equals("0")) {
                    SearchHotBean tempBean = gson.fromJson(t.toString(), SearchHotBean.class);
                    // A null or empty list leaves tagHot without an adapter, so no hot words are
                    // shown.
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        List<SearchHotBean.HotBean> hotData = tempBean.data;
                        hotList = new ArrayList<>();
                        for (int i = 0; i < hotData.size(); i++) {

                            hotList.add(hotData.get(i).word_name);
                        }
                        // A fresh adapter on each response; tapping a hot tag follows the same
                        // fill, search and record path as the history tags.
                        tagHot.setAdapter(new TagAdapter<String>(hotList) {
                            @Override
                            public View getView(FlowLayout parent, int position, final String s) {
                                TextView tv = (TextView) inflater.inflate(R.layout.item_search_hot, tagHot, false);
                                tv.setText(s);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        etSearch.setText(s);
                                        showDialog();
                                        searchKeyWord(s);
                                        vertifyContain();
                                    }
                                });
                                return tv;
                            }
                        });
                    }
                } else {
                    showToast(res.getMessage());
                }
                // The dialog is dismissed after both success and error codes, and again in
                // onFailure.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });
    }

    /**
     * 将当前关键词加入搜索历史（已存在则跳过）并保存到缓存
     */
    private void vertifyContain() {
        // A non-null list appends to the existing history. A null list starts a new history in the
        // else branch. After the delete button the list is empty but not null, so later searches
        // take this first branch.
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                // Exact, case-sensitive match: with history ["cold"], searching "cold" returns
                // with nothing changed or saved, while "Cold" is appended.
                if (tempList.get(i).name.equals(etSearch.getText().toString())) {
                    return;
                }
            }

            // New keywords go to the end, so the grid and tags list them oldest first.
            SearchCacheBean bean = new SearchCacheBean();
            bean.setName(etSearch.getText().toString());
            tempList.add(bean);
            if (cacheAdapter != null) {
                cacheAdapter.notifyDataSetChanged();
            } else {
                cacheAdapter = new SearchCacheAdapter(this, tempList);
                lvRecord.setAdapter(cacheAdapter);
            }

            // Added right after tempList so both lists keep the same length and order.
            cacheList.add(etSearch.getText().toString());
            if (tagAdapter != null) {
                tagAdapter.notifyDataChanged();
                Log.e("更新", "gengxin");
            } else {
                // Tags made by this adapter only fill the search box when tapped; unlike the tags
                // built in onCreate, they do not start a search.
                tagAdapter = new TagAdapter<String>(cacheList) {
                    @Override
                    public View getView(FlowLayout parent, int position, final String s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.item_search_hot, tagCache, false);
                        tv.setText(s);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                etSearch.setText(s);
                            }
                        });
                        return tv;
                    }
                };
                tagCache.setAdapter(tagAdapter);
            }
            // Saves the whole list as a SearchCacheBean with data set to tempList, the same shape
            // onCreate parses on the next launch.
            Gson gson = new Gson();
            SearchCacheBean baseBean = new SearchCacheBean();
            baseBean.setData(tempList);
            String tempString = gson.toJson(baseBean);
            Log.e("tempString2:", tempString);
            CacheUtils.putString(this, TEMP_STRING, tempString);
        } else {
            // Reached only when no history was restored and nothing has been recorded yet, so the
            // lists and adapters are created here from the first keyword.
            tempList = new ArrayList<>();
            SearchCacheBean bean = new SearchCacheBean();
            bean.setName(etSearch.getText().toString());
            tempList.add(bean);
            if (cacheAdapter != null) {
                cacheAdapter.notifyDataSetChanged();
            } else {
                cacheAdapter = new SearchCacheAdapter(this, tempList);
                lvRecord.setAdapter(cacheAdapter);
            }

            // Created alongside tempList so that both lists start with the same single entry.
            cacheList = new ArrayList<>();
            cacheList.add(etSearch.getText().toString());
            if (tagAdapter != null) {
                tagAdapter.notifyDataChanged();
            } else {
                tagAdapter = new TagAdapter<String>(cacheList) {
                    @Override
                    public View getView(FlowLayout parent, int position, final String s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.item_search_hot, tagCache, false);
                        tv.setText(s);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                etSearch.setText(s);
                            }
                        });
                        return tv;
                    }
                };
                tagCache.setAdapter(tagAdapter);
            }
            Gson gson = new Gson();
            SearchCacheBean baseBean = new SearchCacheBean();
            baseBean.setData(tempList);
            String tempString = gson.toJson(baseBean);
            Log.e("tempString:", tempString);
            CacheUtils.putString(this, TEMP_STRING, tempString);
        }

    }

    /**
     * 搜索接口实现方法
     */
    private void searchKeyWord(String name) {
        AjaxParams param = new AjaxParams();
        // Sends the keyword with the city id from getCityId and "0" as from; the common parameters
        // are then merged in by getParams.
        param.put("name", name);
        param.put("city", getCityId());
        param.put("from", "0");
        param= AjaxParamsUtils.getParams(this,param);

        // The response arrives asynchronously, after vertifyContain has already recorded the
        // keyword, so a failed search still enters the history.
        new FinalHttp().post("https://admin.umed.example/api/json?x=users&y=project&z=search", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("搜索关键字列表返回结果:", t.toString());
                Gson gson = new Gson();
                final HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    KeywordSearchBean tempBean = gson.fromJson(t.toString(), KeywordSearchBean.class);
                    // Each section is shown only when its list is non-empty, and the menu is
                    // hidden only if at least one section has results. For example, 2 doctors and
                    // 0 projects shows the doctor section, hides the service section and hides the
                    // menu. With no results at all, the menu keeps its previous state.
                    if (tempBean.data.doctor != null && tempBean.data.doctor.size() > 0) {
                        allyMenuRoot.setVisibility(View.GONE);
                        // The header reads the edit text when the response arrives, not the name
                        // that was searched, so it shows whatever the box holds at that time.
                        tvYsTag.setText("与“" + etSearch.getText().toString() + "”相关医师");
                        allyYsRoot.setVisibility(View.VISIBLE);
                        sllvRoot.setVisibility(View.VISIBLE);
                        tag = "doctor";
                        // Replaced together with the adapter so that item click positions index
                        // the list being shown.
                        doctorData = tempBean.data.doctor;
                        medicineAdapter = new SearchMedicineAdapter(KeywordSearchAct.this, doctorData);
                        mlvDoctor.setAdapter(medicineAdapter);

                    } else {
                        allyYsRoot.setVisibility(View.GONE);
                    }
                    if (tempBean.data.project != null && tempBean.data.project.size() > 0) {
                        allyMenuRoot.setVisibility(View.GONE);
                        tvProjectTag.setText("与“" + etSearch.getText().toString() + "”相关服务");
                        allyProjectRoot.setVisibility(View.VISIBLE);
                        sllvRoot.setVisibility(View.VISIBLE);
                        tag = "project";
                        projectData = tempBean.data.project;
                        projectAdapter = new SearchProjectAdapter(KeywordSearchAct.this, projectData);
                        mlvProject.setAdapter(projectAdapter);
                    } else {
                        allyProjectRoot.setVisibility(View.GONE);
                    }

                } else {
                    showToast(res.getMessage());
                }
                // Called after both success and error codes so the dialog opened before the search
                // always closes.
                cancleDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure dismisses the dialog and leaves the sections from the previous
                // search as they were.
                cancleDialog();
                showToast("网络出现状况，请检查网络");
            }
        });

    }


}
