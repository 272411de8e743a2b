/*
 * Hosts one tab of the product list, showing a pull-to-refresh list whose rows are drawn by
 * ProductListViewHolder and whose data is loaded by ProductListPresenter1. The view is wired in
 * initView, and the presenter is created in onActivityCreated before initListener runs;
 * initListener installs the adapter and triggers the first refresh. Pull-down, load-more, keyword
 * edits and the draggable refresh button all go through the presenter, which reads back the
 * adapter, keyword, ptr layout and tab index through the IProductView1 getters.
 * Globals.refreshProductListProduct is shared with other screens and makes a visible tab refresh
 * itself once, after which the flag is cleared.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.product.model.ProductListRsp;
import com.ellezo.pratt.product.present.ProductListPresenter1;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener, IProductView1, View.OnClickListener {

    /**
     * Null until onActivityCreated; the text watcher, the ptr handler and onDestroy all depend on
     * it.
     */
    public ProductListPresenter1 mPresenter;

    private PtrClassicFrameLayout mPtr;

    private ListView mListView;

    private SimpleMultiStateView mMultiStateVeiw;

    private EditText etkeyWord;
    private ImageView ivDelText;
    private ImageView ivRefresh;
    private TextView tvCancleSearch;
    private LinearLayout ll_search;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 新建实例
     */
    public static ProductListFragment newInstance(int productstate) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle mbundle = new Bundle();
        // Stored under the key "position", which fragmentIndex reads back, so fragments must be
        // created through this method.
        mbundle.putInt("position", productstate);
        fragment.setArguments(mbundle);
        return fragment;
    }

    /**
     * 加载页面
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mPtr = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiw);
        etkeyWord = (EditText) mRootView.findViewById(R.id.et_key_word);
        tvCancleSearch = (TextView) mRootView.findViewById(R.id.tv_cancle_search);
        ivDelText = (ImageView) mRootView.findViewById(R.id.iv_del_text);
        ivRefresh = (ImageView) mRootView.findViewById(R.id.iv_refresh);
        ll_search = (LinearLayout) mRootView.findViewById(R.id.ll_search);
        // These bounds clamp the draggable refresh button in movingEventListener.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The display height less 50 pixels becomes the lowest bottom edge the dragged button may
        // reach.
        screenHeight = dm.heightPixels - 50;
        etkeyWord.setCursorVisible(false);
        // A higher resistance means the list must be pulled further before a refresh triggers.
        mPtr.setResistance(3.7f);
        initStateView(mMultiStateVeiw);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is handed to the presenter both in the constructor and through attachView;
        // onDestroy undoes the attach.
        mPresenter = new ProductListPresenter1(getActivity(), this);
        mPresenter.attachView(this);
        // Must follow presenter creation, because the listeners installed here and the refresh
        // they start call into mPresenter at once.
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when the pager shows this tab; before the view exists mPtr is null, so the flag is
        // left set and onResume handles it later.
        if (isVisibleToUser && Globals.refreshProductListProduct) {
            // The flag is cleared only after a refresh has actually started, so a pending request
            // is never lost.
            if (mPtr != null) {
                mPtr.autoRefresh(true);
                Globals.refreshProductListProduct = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the setUserVisibleHint check, so a tab that is already visible when the fragment
        // resumes also honours the shared flag.
        boolean userVisibleHint = getUserVisibleHint();
        if (userVisibleHint) {
            if (Globals.refreshProductListProduct) {
                if (mPtr != null) {
                    mPtr.autoRefresh(true);
                    Globals.refreshProductListProduct = false;
                }
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mListView.setOnItemClickListener(this);
        ivRefresh.setOnClickListener(this);
        // The touch listener returns true for every event, so the view never runs its own click
        // handling; the ACTION_UP branch fires the click itself.
        ivRefresh.setOnTouchListener(movingEventListener);
        // 搜索取消
        tvCancleSearch.setOnClickListener(this);
        ivDelText.setOnClickListener(this);
        // Every keyword change, including clearing it, reloads from the first page, so the list
        // always matches the current text.
        etkeyWord.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                ivDelText.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                mPresenter.pageIndex = 1;
                mPresenter.requestProductList();
            }
        });
        // Installs the adapter and ptr handler and starts the first load.
        refersh();
    }

    // 可拖动的刷新按钮，移动距离很小时视为点击
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {

        // lastX and lastY follow the finger after each move, while x and y keep the press point
        // for the tap test.
        int lastX, lastY;
        int x, y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture counts as a tap when it ends within 10 pixels of the press on both
                    // axes; for example, a press at (100, 200) and a release at (105, 208) fires
                    // the click, but a release at (112, 200) does not.
                    if (Math.abs(event.getRawX() - x) < 10 &&
                            Math.abs(event.getRawY() - y) < 10) {
                        // 通过反射取出已设置的点击监听并触发
                        try {
                            // The click listener is read from the view's internal listener holder
                            // by reflection, then invoked directly; any exception is caught and
                            // ignored, so no click happens.
                            Field field = View.class.getDeclaredField("mListenerInfo");
                            field.setAccessible(true);
                            Object object = field.get(v);
                            field = object.getClass().getDeclaredField("mOnClickListener");
                            field.setAccessible(true);
                            object = field.get(object);
                            if (object != null && object instanceof View.OnClickListener) {
                                ((View.OnClickListener) object).onClick(v);
                            }
                        } catch (Exception e) {

                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:

                    // get the moving distance
                    int dx = (int) event.getRawX() - lastX;
                    // dx and dy are measured from the previous move event, not from the press, so
                    // each step moves the button only by the latest finger travel.
                    int dy = (int) event.getRawY() - lastY;

                    // now we have the moving distance
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;

                    // Each edge is clamped while the width and height are kept; for example, with
                    // a 60-pixel button and screenWidth 1080, a right edge of 1110 becomes 1080
                    // and the left edge becomes 1020.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }

                    // move the view to the new position
                    v.layout(left, top, right, bottom);

                    // Reset so that the next move event measures only new travel.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;
            }

            return true;
        }
    };


    /**
     * 初始化ptr
     */
    private void refersh() {
        // A new adapter replaces the old one on every call, so tapping the refresh button drops
        // the shown rows before reloading.
        mAdapter = new ListViewDataAdapter<>();
        // The fragment is passed to the adapter, matching ProductListViewHolder's constructor, so
        // each row can start the detail screen for this fragment.
        mAdapter.setViewHolderClass(getActivity(), ProductListViewHolder.class, this);
        mListView.setAdapter(mAdapter);
        mPtr.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Without a network neither pull is allowed, so no request starts.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                // mListView is passed instead of content, so whether the list can scroll further
                // decides if a load-more may begin.
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // 加载更多请求产品列表接口
                mPresenter.getProductList();
                // The list and count requests are sent together on both load-more and refresh;
                // load-more leaves pageIndex as the presenter holds it.
                mPresenter.getProductCount();
                LogUtils.d("personLog", "接口被调用加载更多");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoRefresh(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新请求产品列表接口
                mPresenter.pageIndex = 1;
                // pageIndex is reset first, so the request fetches the first page.
                mPresenter.getProductList();
                mPresenter.getProductCount();
                LogUtils.d("personLog", "接口被调用下拉刷新");
            }
        });
        // Shows the header and calls onRefreshBegin, which starts the load.
        mPtr.autoRefresh(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del_text://清空搜索
                // Setting the text fires the watcher, which reloads page 1; when the field is
                // already empty, the check avoids that reload.
                if (!TextUtils.isEmpty(getKeyWordText())) {
                    etkeyWord.setText("");
                }
                break;
            case R.id.tv_cancle_search:// 取消查询
                if (!TextUtils.isEmpty(getKeyWordText())) {
                    etkeyWord.setText("");
                }
                break;
            case R.id.iv_refresh:
                refersh();
                break;
            default:
                break;
        }
        // Records the click for analytics after the action is handled, for every view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by ProductPagerAdapter.switchTO; both bodies are empty.
     */
    public void show(int position) {
    }

    public void hide() {
    }

    /**
     * Filled by the presenter through getAdapter; onItemClick reads rows back by list position.
     */
    private ListViewDataAdapter<ProductListRsp.RecordList> mAdapter;

    @Override
    public ListViewDataAdapter<ProductListRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public ImageView getImg() {
        // This view supplies no image.
        return null;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public String getKeyWord() {
        return getKeyWordText();
    }

    @Override
    public int fragmentIndex() {
        Bundle arguments = getArguments();
        Object position = arguments.get("position");
        // The argument is unboxed straight to int, so a fragment without the "position" argument
        // cannot answer.
        return (int) position;
    }

    @Override
    public void showEmptyView(String message) {
        // The search bar is hidden while the empty view shows, unless a keyword is entered that
        // the user must be able to clear. onSuccessGetProductList makes it visible again.
        super.showEmptyView(message);
        ll_search.setVisibility(TextUtils.isEmpty(getKeyWordText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 请求产品列表成功回调
     */
    @Override
    public void onSuccessGetProductList(ProductListRsp rsp) {
        // Shows the search bar again after showEmptyView may have hidden it.
        ll_search.setVisibility(View.VISIBLE);
    }

    /**
     * 请求产品列表数量成功回调
     */
    @Override
    public void onSuccessGetProductListCount(ArrayList<ProductListCountRsp.ProductListCountRspData> rspData) {
        // Assumes this fragment is a child of ProductFragment1, whose tab indicator is redrawn to
        // show the new counts.
        ProductFragment1 parentFragment = (ProductFragment1) getParentFragment();
        parentFragment.mCatTabPageIndicator.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter's data list directly.
        ProductListRsp.RecordList recordList = mAdapter.getDataList().get(position);
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        intent.putExtra("product_id", recordList.getProductId());
        intent.putExtra("product_name", recordList.getProductName());
        // Request code 1001 is the one checked against the result code in onActivityResult.
        IntentUtils.startNewActivityForResult(this, 1001, intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    private String getKeyWordText() {
        // The keyword is trimmed, so spaces alone count as empty both for searching and for the
        // empty-view check.
        return etkeyWord.getText().toString().trim();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is compared against 1001; when it matches, this list refreshes and
        // Globals.refreshHomeProduct is set for the home screen.
        if (resultCode == 1001) {
            // 从产品详情返回后刷新列表并标记首页刷新
            mPtr.autoRefresh(true);
            Globals.refreshHomeProduct = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if onActivityCreated ran.
        if (mPresenter!=null)
        mPresenter.detachView();
    }

}
