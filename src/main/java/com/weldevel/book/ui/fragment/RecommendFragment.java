/*
 * Shows the recommend page: an optional search box, a banner carousel in a top area, and a list of
 * recommended books read from a bundled JSON asset. onViewCreated looks up views, sets up the
 * search box from the flag and fills the list. It then attaches click handlers and requests
 * banners over the network; the top area is shown only while banners are held. Tapping the search
 * box opens SearchActivity rather than taking typed input.
 */
package com.weldevel.book.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevel.book.R;
import com.weldevel.book.adapter.RecommendBookAdapter;
import com.weldevel.book.bean.Banner;
import com.weldevel.book.bean.Recommend;
import com.weldevel.book.rollviewpager.RollPagerView;
import com.weldevel.book.ui.activity.SearchActivity;
import com.weldevel.book.ui.adapter.RecommentBannerAdapter;
import com.weldevel.book.util.ToastUtils;
import com.weldevel.book.util.Utils;
import com.weldevel.book.view.MListview;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends Fragment implements View.OnClickListener {

    private Activity mActivity;
    private MListview mlv_recommendfragment;
    private EditText editText_serch_book;
    /**
     * Chosen by the constructor; any value other than 1 or 2, including the default 0, leaves the
     * search box as the layout declares it.
     */
    private int flag;    // 1 显示搜索框, 2 隐藏搜索框
    private RollPagerView rpv_recommend_banner;
    private List<Banner> listBanner = new ArrayList<>();
    private ScrollView sv_recommend;
    private RelativeLayout rl_recommend_top;

    /**
     * Used by the system when it re-creates the fragment, so flag is 0 after such a re-creation.
     */
    public RecommendFragment() {
        super();
    }

    /**
     * The lint check for non-default fragment constructors is suppressed here; the flag lives only
     * in this field, not in the fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public RecommendFragment(int flag) {
        super();
        this.flag = flag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initData(activity);
        Log.e("TAG", "onAttach");
    }

    private void initData(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG", "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("TAG", "onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TAG", "onCreateView");
        // Inflated without a parent, so root layout parameters from the XML are ignored.
        return inflater.inflate(R.layout.fragment_recommend, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TAG", "onViewCreated");
        findView(view);
        setView();
        setLinster();
        getBannerData();
    }

    /**
     * Handles the response the same way as the classification banner request, but the result
     * toggles rl_recommend_top, so the whole top area hides when no banners are held.
     */
    private void getBannerData() {
        Utils.getBannerData(mActivity, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    Log.e("TAG", "response.toString() = " + response.toString());
                    Log.e("TAG", "response.body() = " + response.body());
                    // An empty or missing body skips parsing and falls through to the visibility
                    // check.
                    if (response.body() != null && !TextUtils.isEmpty(response.body())) {
                        try {
                            JSONObject jobj = new JSONObject(response.body());
                            int resultCode = jobj.getInt("code");
                            String msg = jobj.getString("msg");
                            if (resultCode == 0) {
                                if (jobj.has("data") && !jobj.isNull("data")) {
                                    JSONArray jarrdata = jobj.getJSONArray("data");
                                    // An empty array keeps the previous banners; a JSON error
                                    // after the clear leaves only the banners parsed so far.
                                    if (jarrdata.length() > 0) {
                                        listBanner.clear();
                                        for (int i = 0; i < jarrdata.length(); i++) {
                                            listBanner.add(Banner.json2Entity(jarrdata.getJSONObject(i)));
                                        }
                                    }
                                }
                            } else {
                                if (msg != null && !TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(msg);
                                }
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast("数据异常");
                        }
                    }
                }


                // Runs for every response, error or not, so the top area reflects whatever banners
                // are held.
                if (listBanner.size() > 0) {
                    rl_recommend_top.setVisibility(View.VISIBLE);
                    rpv_recommend_banner.setAdapter(new RecommentBannerAdapter(mActivity, listBanner));
                } else {
                    rl_recommend_top.setVisibility(View.GONE);
                }
            }


        });
    }

    private void findView(View view) {
        mlv_recommendfragment = (MListview) view.findViewById(R.id.mlv_recommendfragment);
        editText_serch_book = (EditText) view.findViewById(R.id.editText_serch_book);
        rpv_recommend_banner = (RollPagerView) view.findViewById(R.id.rpv_recommend_banner);
        sv_recommend = (ScrollView) view.findViewById(R.id.sv_recommend);
        rl_recommend_top = (RelativeLayout) view.findViewById(R.id.rl_recommend_top);
    }

    private void setView() {
        try {
            // The list is made non-focusable so it does not take focus from other views on the
            // page.
            mlv_recommendfragment.setFocusable(false);
            if (flag == 1) {
                // bringToFront draws the search box above any overlapping siblings in its parent.
                editText_serch_book.bringToFront();
                editText_serch_book.setVisibility(View.VISIBLE);
            } else if (flag == 2) {
                editText_serch_book.setVisibility(View.GONE);
            }
            String assetFile = Utils.getAssetFile(mActivity, "recommend_books_json.txt");
            Log.e("TAG", "assetFile = " + assetFile);
            Gson gson = new Gson();
            List<Recommend.RecommendBooks> data = gson.fromJson(assetFile, new TypeToken<List<Recommend.RecommendBooks>>() {
            }.getType());
            // The whole parsed list goes to one adapter, so unlike the classification grids there
            // is no minimum size.
            if (data != null && data.size() > 0) {
                Log.e("TAG", "data.size() = " + data.size());
                Log.e("TAG", "data.toString() = " + data.toString());
                mlv_recommendfragment.setAdapter(new RecommendBookAdapter(mActivity, data));
            } else {
                Log.e("TAG", "data = null");
            }
        } catch (Exception e) {
            // Asset or parse failures are only logged, leaving the list without an adapter.
            e.printStackTrace();
            Log.e("TAG", "E = " + e.toString());
        }
    }

    private void setLinster() {
        // Without focus the EditText never shows the keyboard, so a tap reaches onClick and opens
        // the search screen instead.
        editText_serch_book.setFocusable(false);
        editText_serch_book.setOnClickListener(this);
        rpv_recommend_banner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editText_serch_book:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
        }
    }
}
