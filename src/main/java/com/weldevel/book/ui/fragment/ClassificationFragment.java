/*
 * Shows a classification page with a banner carousel and seven horizontally scrolling book grids,
 * each under a "more" header. Once the view exists, onViewCreated looks up the views and fills the
 * grids from a bundled JSON asset of books, split into seven slices of ten. It then attaches click
 * handlers and requests banner data over the network. The activity saved in onAttach is the
 * context for asset reading, adapters and the request. The banner list is shared between requests
 * and the callback that renders it. Any "more" header switches the hosting MainActivity to its
 * third page.
 */
package com.weldevel.book.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevel.book.R;
import com.weldevel.book.bean.Banner;
import com.weldevel.book.bean.Recommend;
import com.weldevel.book.rollviewpager.RollPagerView;
import com.weldevel.book.ui.activity.MainActivity;
import com.weldevel.book.ui.adapter.BookCyssAdapter;
import com.weldevel.book.ui.adapter.BookGdyqAdapter;
import com.weldevel.book.ui.adapter.BookWxxxAdapter;
import com.weldevel.book.ui.adapter.BookXdyqAdapter;
import com.weldevel.book.ui.adapter.BookXylyAdapter;
import com.weldevel.book.ui.adapter.BookXypaAdapter;
import com.weldevel.book.ui.adapter.BookYxjjAdapter;
import com.weldevel.book.ui.adapter.RecommentBannerAdapter;
import com.weldevel.book.util.ToastUtils;
import com.weldevel.book.util.Utils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the context for asset loading, adapters and the banner request;
     * it is null before attachment.
     */
    private Activity mActivity;
    private RelativeLayout rl_classification_more1, rl_classification_more2, rl_classification_more3, rl_classification_more4, rl_classification_more5, rl_classification_more6, rl_classification_more7;
    private HorizontalScrollView hsv_classification_gdyq, hsv_classification_xdyq, hsv_classification_xypa, hsv_classification_cyss, hsv_classification_wxxx, hsv_classification_yxjj, hsv_classification_xyly;
    private GridView mgv_classification_gdyq, mgv_classification_xdyq, mgv_classification_xypa, mgv_classification_cyss, mgv_classification_wxxx, mgv_classification_yxjj, mgv_classification_xyly;
    private RollPagerView rpv_classification_banner;
    /**
     * Holds the banners parsed from the server; it is replaced only when a successful response
     * carries at least one entry.
     */
    private List<Banner> listBanner = new ArrayList<>();
    private LinearLayout ll_classification_banner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here so that setView and getBannerData, which run later from onViewCreated, have
        // a context.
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
        // Inflated with a null root, so the layout's own root layout parameters are not applied
        // and the view is returned unattached.
        return inflater.inflate(R.layout.fragment_classification, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TAG", "onViewCreated");
        // findView must run first because setView, setLinster and the banner callback all use the
        // fields it fills; the request goes last so the views its callback touches already exist.
        findView(view);
        setView();
        setLinster();
        getBannerData();
    }

    /**
     * Requests banners and renders them in the callback. The callback expects JSON with an integer
     * code, a msg string and, when code is 0, a data array of banner objects.
     */
    private void getBannerData() {
        Utils.getBannerData(mActivity, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    Log.e("TAG", "response.toString() = " + response.toString());
                    Log.e("TAG", "response.body() = " + response.body());
                    // A blank or missing body skips parsing, so the visibility check below runs on
                    // whatever banners were kept from before.
                    if (response.body() != null && !TextUtils.isEmpty(response.body())) {
                        try {
                            JSONObject jobj = new JSONObject(response.body());
                            int resultCode = jobj.getInt("code");
                            // msg is read even on success; getString throws when the key is
                            // missing, which lands in the JSONException handler.
                            String msg = jobj.getString("msg");
                            if (resultCode == 0) {
                                if (jobj.has("data") && !jobj.isNull("data")) {
                                    JSONArray jarrdata = jobj.getJSONArray("data");
                                    // An empty array leaves the previous banners in place rather
                                    // than clearing them; for example, an earlier list of three
                                    // stays shown.
                                    if (jarrdata.length() > 0) {
                                        listBanner.clear();
                                        for (int i = 0; i < jarrdata.length(); i++) {
                                            // Each element is converted in array order, so the
                                            // carousel keeps the server's ordering.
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
                            // Malformed JSON, a missing code or msg, or a non-array data value all
                            // end here with a generic toast. An error inside the loop after the
                            // clear leaves only the banners parsed so far.
                            ToastUtils.showToast("数据异常");
                        }
                    }
                }


                // Runs after every response, including errors. The banner row is shown with a
                // fresh adapter when any banners are held, and hidden otherwise.
                if (listBanner.size() > 0) {
                    ll_classification_banner.setVisibility(View.VISIBLE);
                    rpv_classification_banner.setAdapter(new RecommentBannerAdapter(mActivity, listBanner));
                } else {
                    ll_classification_banner.setVisibility(View.GONE);
                }
            }


        });
    }

    /**
     * Looks up every view the fragment uses; the casts assume the layout declares these ids with
     * these widget types.
     */
    private void findView(View view) {
        rpv_classification_banner = (RollPagerView) view.findViewById(R.id.rpv_classification_banner);
        hsv_classification_gdyq = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_gdyq);
        mgv_classification_gdyq = (GridView) view.findViewById(R.id.mgv_classification_gdyq);
        hsv_classification_xdyq = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_xdyq);
        mgv_classification_xdyq = (GridView) view.findViewById(R.id.mgv_classification_xdyq);
        hsv_classification_xypa = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_xypa);
        mgv_classification_xypa = (GridView) view.findViewById(R.id.mgv_classification_xypa);
        hsv_classification_cyss = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_cyss);
        mgv_classification_cyss = (GridView) view.findViewById(R.id.mgv_classification_cyss);
        hsv_classification_wxxx = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_wxxx);
        mgv_classification_wxxx = (GridView) view.findViewById(R.id.mgv_classification_wxxx);
        hsv_classification_yxjj = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_yxjj);
        mgv_classification_yxjj = (GridView) view.findViewById(R.id.mgv_classification_yxjj);
        hsv_classification_xyly = (HorizontalScrollView) view.findViewById(R.id.hsv_classification_xyly);
        mgv_classification_xyly = (GridView) view.findViewById(R.id.mgv_classification_xyly);
        rl_classification_more1 = (RelativeLayout) view.findViewById(R.id.rl_classification_more1);
        rl_classification_more2 = (RelativeLayout) view.findViewById(R.id.rl_classification_more2);
        rl_classification_more3 = (RelativeLayout) view.findViewById(R.id.rl_classification_more3);
        rl_classification_more4 = (RelativeLayout) view.findViewById(R.id.rl_classification_more4);
        rl_classification_more5 = (RelativeLayout) view.findViewById(R.id.rl_classification_more5);
        rl_classification_more6 = (RelativeLayout) view.findViewById(R.id.rl_classification_more6);
        rl_classification_more7 = (RelativeLayout) view.findViewById(R.id.rl_classification_more7);
        ll_classification_banner = (LinearLayout) view.findViewById(R.id.ll_classification_banner);

    }

    /**
     * Loads the bundled book list and lays out each of the seven grids as one horizontal row, then
     * hands each grid its own slice of books.
     */
    private void setView() {
        try {
            String assetFile = Utils.getAssetFile(mActivity, "recommend_books_json.txt");
            Log.e("TAG", "assetFile = " + assetFile);
            Gson gson = new Gson();
            List<Recommend.RecommendBooks> data = gson.fromJson(assetFile, new TypeToken<List<Recommend.RecommendBooks>>() {
            }.getType());
            if (data != null && data.size() > 0) {
                Log.e("TAG", "data.size() = " + data.size());
                Log.e("TAG", "data.toString() = " + data.toString());

                // Columns per grid come from the total count divided by seven with integer
                // division; for example, 70 books give 10 columns, and 75 books also give 10.
                int size = data.size() / 7;
                int length = 100;
                DisplayMetrics dm = new DisplayMetrics();
                // The real screen metrics are read from the attached activity, so mActivity must
                // already be set.
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                // Widths are dp values scaled by screen density. At density 2 with 10 columns, the
                // grid is 10*110*2 = 2200 px wide, each item 200 px and each gap 20 px. The grid
                // can therefore be wider than the screen and scroll inside its
                // HorizontalScrollView.
                int gridviewWidth = (int) (size * 110 * density);
                int itemWidth = (int) (length * density);
                int spacing = (int) (10 * density);
                // One LayoutParams instance is shared by all seven grids, so they all get the same
                // fixed width and full parent height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                mgv_classification_gdyq.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_gdyq.setColumnWidth(itemWidth); // 列表项宽
                // The spacing is 10dp, so ten items and nine gaps fit inside the row width.
                mgv_classification_gdyq.setHorizontalSpacing(spacing); // 列表项水平间距
                // NO_STRETCH keeps columns at itemWidth instead of spreading leftover width across
                // them.
                mgv_classification_gdyq.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_gdyq.setGravity(Gravity.CENTER); // 位置居中
                // When size equals the ten books each grid receives, the whole slice sits on one
                // row.
                mgv_classification_gdyq.setNumColumns(size); // 列数
                mgv_classification_xdyq.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_xdyq.setColumnWidth(itemWidth); // 列表项宽
                mgv_classification_xdyq.setHorizontalSpacing(spacing); // 列表项水平间距
                mgv_classification_xdyq.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_xdyq.setGravity(Gravity.CENTER); // 位置居中
                mgv_classification_xdyq.setNumColumns(size); // 列数
                mgv_classification_xypa.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_xypa.setColumnWidth(itemWidth); // 列表项宽
                mgv_classification_xypa.setHorizontalSpacing(spacing); // 列表项水平间距
                mgv_classification_xypa.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_xypa.setGravity(Gravity.CENTER); // 位置居中
                mgv_classification_xypa.setNumColumns(size); // 列数
                mgv_classification_cyss.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_cyss.setColumnWidth(itemWidth); // 列表项宽
                mgv_classification_cyss.setHorizontalSpacing(spacing); // 列表项水平间距
                mgv_classification_cyss.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_cyss.setGravity(Gravity.CENTER); // 位置居中
                mgv_classification_cyss.setNumColumns(size); // 列数
                mgv_classification_wxxx.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_wxxx.setColumnWidth(itemWidth); // 列表项宽
                mgv_classification_wxxx.setHorizontalSpacing(spacing); // 列表项水平间距
                mgv_classification_wxxx.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_wxxx.setGravity(Gravity.CENTER); // 位置居中
                mgv_classification_wxxx.setNumColumns(size); // 列数
                mgv_classification_yxjj.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_yxjj.setColumnWidth(itemWidth); // 列表项宽
                mgv_classification_yxjj.setHorizontalSpacing(spacing); // 列表项水平间距
                mgv_classification_yxjj.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_yxjj.setGravity(Gravity.CENTER); // 位置居中
                mgv_classification_yxjj.setNumColumns(size); // 列数
                mgv_classification_xyly.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                mgv_classification_xyly.setColumnWidth(itemWidth); // 列表项宽
                mgv_classification_xyly.setHorizontalSpacing(spacing); // 列表项水平间距
                mgv_classification_xyly.setStretchMode(GridView.NO_STRETCH);
                mgv_classification_xyly.setGravity(Gravity.CENTER); // 位置居中
                mgv_classification_xyly.setNumColumns(size); // 列数
                // The slices are fixed at ten books each, in asset order, so the asset needs at
                // least 70 entries. With fewer, subList throws and the catch below logs it; that
                // grid and those after it get no adapter.
                mgv_classification_gdyq.setAdapter(new BookGdyqAdapter(mActivity, data.subList(0, 10)));
                mgv_classification_xdyq.setAdapter(new BookXdyqAdapter(mActivity, data.subList(10, 20)));
                mgv_classification_xypa.setAdapter(new BookXypaAdapter(mActivity, data.subList(20, 30)));
                mgv_classification_cyss.setAdapter(new BookCyssAdapter(mActivity, data.subList(30, 40)));
                mgv_classification_wxxx.setAdapter(new BookWxxxAdapter(mActivity, data.subList(40, 50)));
                mgv_classification_yxjj.setAdapter(new BookYxjjAdapter(mActivity, data.subList(50, 60)));
                mgv_classification_xyly.setAdapter(new BookXylyAdapter(mActivity, data.subList(60, 70)));
            } else {
                Log.e("TAG", "data = null");
            }
        } catch (Exception e) {
            // Any failure in reading, parsing or layout is only logged, and the grids are left as
            // inflated.
            e.printStackTrace();
            Log.e("TAG", "E = " + e.toString());
        }
    }

    /**
     * Registers this fragment as the click handler for the banner and the seven "more" headers;
     * onClick decides what each does.
     */
    private void setLinster() {
        rpv_classification_banner.setOnClickListener(this);
        rl_classification_more1.setOnClickListener(this);
        rl_classification_more2.setOnClickListener(this);
        rl_classification_more3.setOnClickListener(this);
        rl_classification_more4.setOnClickListener(this);
        rl_classification_more5.setOnClickListener(this);
        rl_classification_more6.setOnClickListener(this);
        rl_classification_more7.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_classification_more1:
            case R.id.rl_classification_more2:
            case R.id.rl_classification_more3:
            case R.id.rl_classification_more4:
            case R.id.rl_classification_more5:
            case R.id.rl_classification_more6:
            case R.id.rl_classification_more7:
                // All seven headers do the same thing. The cast requires the fragment to be hosted
                // by MainActivity, and the local name shadows the mActivity field.
                MainActivity mActivity = (MainActivity) getActivity();
                mActivity.setPageThree();
                break;
        }
    }
}
