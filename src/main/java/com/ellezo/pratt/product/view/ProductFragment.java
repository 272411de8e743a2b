/*
 * Shows a pull-to-refresh, paged product list with a keyword box and three sort headers, and opens
 * a detail screen when a row is tapped. The fragment holds the sort type, sort rule and keyword
 * and returns them through the IProductView getters, together with the adapter and the refresh
 * layout. ProductPresenter issues the list requests, and paging is reset through its public
 * pageIndex. The presenter must exist before initListener runs, because the text watcher, the
 * refresh handler and the first automatic refresh all call it. A shared flag in Globals lets other
 * screens ask for one reload when this page next becomes visible.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.ellezo.pratt.enums.EnumProductState;
import com.ellezo.pratt.product.model.ProductListRsp;
import com.ellezo.pratt.product.present.ProductPresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 产品列表页
 */
public class ProductFragment extends BaseFragment implements AdapterView.OnItemClickListener, IProductView, View.OnClickListener {
    /**
     * Created in onActivityCreated with this fragment as its view and detached in onDestroy; it is
     * null before onActivityCreated runs.
     */
    private ProductPresenter mPresenter;

    private ListView mListView;// listView列表
      
    private ListViewDataAdapter<ProductListRsp.RecordList> mAdapter;// 数据适配器

    private PtrClassicFrameLayout mPtr; //下拉刷新
    private SimpleMultiStateView mMultiStateVeiw;//多状态视图

    private EditText etkeyWord;
    private TextView tvCancleSearch;//取消搜索
    private ImageView ivDelText;//删除按钮

    private TextView mDefaultState; //默认按钮
    private LinearLayout mRateInterest;//利息icon
    private TextView mInterestProduct;//利率-文本
    private LinearLayout mTimeLimit;//期限icon
    private TextView mDurationProduct;//期限-文本
    private ImageView mIvLimit;//期限排序
    private ImageView mIvRate;//利息排序

    /**
     * Toggle flags for the rate and term headers: true means the next click on that header sorts
     * ascending, false means it sorts descending. Clicking any other header resets the flag to
     * true.
     */
    private boolean stateRate = true;
    private boolean stateLimt = true;

    /**
     * Codes returned by getSortType and getSortRule; the starting state is the combined sort with
     * the descending rule.
     */
    private static final int SORT_TYPE_ONE = 1;// 综合排序
    private static final int SORT_TYPE_TWO = 2;// 利息
    private static final int SORT_TYPE_THREE = 3;// 期限
    private static final int SORT_RULE_DOWN = 1;// 从大到小
    private static final int SORT_RULE_UP = 2;// 从小到大
    private int sortType = SORT_TYPE_ONE;// 排序方式
    private int sortRule = SORT_RULE_DOWN;// 排列规则


    @Override
    public int getContentViewId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Only looks up views from mRootView and prepares the state view; listeners are attached
     * separately in initListener once the presenter exists.
     */
    private void initView() {
        etkeyWord = (EditText) mRootView.findViewById(R.id.et_key_word);
        tvCancleSearch = (TextView) mRootView.findViewById(R.id.tv_cancle_search);
        ivDelText = (ImageView) mRootView.findViewById(R.id.iv_del_text);
        mDefaultState = (TextView) mRootView.findViewById(R.id.default_state);
        mRateInterest = (LinearLayout) mRootView.findViewById(R.id.rate_interest);
        mInterestProduct = (TextView) mRootView.findViewById(R.id.interest_product);
        mTimeLimit = (LinearLayout) mRootView.findViewById(R.id.time_limit);
        mDurationProduct = (TextView) mRootView.findViewById(R.id.duration_product);
        mIvLimit = (ImageView) mRootView.findViewById(R.id.iv_limit);
        mIvRate = (ImageView) mRootView.findViewById(R.id.iv_rate);

        mPtr = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiw);

        // A higher resistance makes the refresh header move less for the same finger distance.
        mPtr.setResistance(3.7f);
        etkeyWord.setCursorVisible(false);//隐藏光标

        //初始化状态视图
        initStateView(mMultiStateVeiw);


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built before initListener. The watcher, the refresh handler and the
        // automatic refresh started in refersh all call mPresenter, so swapping these steps would
        // reach a null presenter.
        mPresenter = new ProductPresenter(mContext, this);
        mPresenter.attachView(this);

        initListener();
    }

    /**
     * Reloads once when this page becomes visible and another screen has set
     * Globals.refreshProductListProduct. The flag is cleared after the refresh starts, so onResume
     * does not start a second one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&Globals.refreshProductListProduct) {
            LogUtils.d("LogMessage","=======================================onUserVisiable");
            mPtr.autoRefresh(true);
            Globals.refreshProductListProduct = false;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume while this page is already the visible one; getUserVisibleHint supplies
        // the visibility that a setUserVisibleHint call would otherwise report.
        boolean contextProduct = getUserVisibleHint();
        LogUtils.d("mContextProduct",contextProduct+"");
        if (contextProduct&&Globals.refreshProductListProduct) {
            mPtr.autoRefresh(true);
            LogUtils.d("LogMessage","=======================================onResume");
            Globals.refreshProductListProduct = false;
        }
    }

    /**
     * 此处使用 addTextChangedListener 来监听输入框的变化
     */
    private void initListener() {
        //绑定监听器
        tvCancleSearch.setOnClickListener(this);
        ivDelText.setOnClickListener(this);
        mRateInterest.setOnClickListener(this);
        mTimeLimit.setOnClickListener(this);
        mDefaultState.setOnClickListener(this);
        //item绑定点击事件
        mListView.setOnItemClickListener(this);

        //输入框监听事件
        etkeyWord.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one made from code, resets paging to 1 and requests the
                // list again. The delete icon shows only while the trimmed text is non-empty, so
                // text made only of spaces hides it.
                String text = s.toString().trim();
                //是否显示清空搜索内容的图标
                ivDelText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                //用户主观输入，默认排序方式请求
                mPresenter.pageIndex = 1;
                mPresenter.requestProductList();
            }
        });


        refersh();


    }

    /**
     * Builds a new adapter, binds the refresh and load-more handler, and starts the first
     * automatic refresh, which runs onRefreshBegin and loads page one.
     */
    private void refersh() {
        //初始化adapter
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, ViewHolderProduct.class);

        mListView.setAdapter(mAdapter);
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Without a network both checks return false, so no refresh or load-more starts.
                // Otherwise the default check runs against mListView rather than the content view
                // passed in, so it tests whether the list itself can scroll further.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps the presenter's current pageIndex, whereas a refresh first sets
                // it back to 1.
                mPresenter.getProductList();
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
                mPresenter.pageIndex = 1;
                mPresenter.getProductList();
            }
        });
        mPtr.autoRefresh(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Combined sort: restores the default colours and icons and resets both toggle flags,
            // so the next rate or term click starts ascending. It then reloads page one with the
            // descending rule.
            case R.id.default_state:// 默认
                mDefaultState.setTextColor(getResources().getColor(R.color.blue_button_can_click_djs));
                mInterestProduct.setTextColor(getResources().getColor(R.color.gray_text));
                mDurationProduct.setTextColor(getResources().getColor(R.color.gray_text));

                mPresenter.pageIndex = 1;
                sortType = SORT_TYPE_ONE;//向全局发送排序标示符
                sortRule = SORT_RULE_DOWN;

                stateRate = true;
                stateLimt = true;

                mPresenter.getProductList();

                mIvRate.setImageResource(R.drawable.no_state);
                mIvLimit.setImageResource(R.drawable.no_state);
                break;
            // The first click on the rate header sorts ascending and shows the up icon, and the
            // next click sorts descending. Example: rate, rate, term gives UP, then DOWN, then UP
            // for term, because the rate clicks reset the term flag to true.
            case R.id.rate_interest:// 利息
                mDefaultState.setTextColor(getResources().getColor(R.color.gray_text));
                mInterestProduct.setTextColor(getResources().getColor(R.color.blue_button_can_click_djs));
                mDurationProduct.setTextColor(getResources().getColor(R.color.gray_text));
                mPresenter.pageIndex = 1;
                sortType = SORT_TYPE_TWO;
                //期限图标变成默认图标
                stateLimt = true;
                mIvLimit.setImageResource(R.drawable.no_state);
                if (stateRate) {
                    sortRule = SORT_RULE_UP;// 正序(由小到大)
                    mIvRate.setImageResource(R.drawable.icon_interest_up);
                    stateRate = false;
                } else {
                    sortRule = SORT_RULE_DOWN;// 逆序      (由大到小)
                    mIvRate.setImageResource(R.drawable.icon_interest_down);
                    stateRate = true;
                }
                mPresenter.getProductList();

                break;
            // Works like the rate header but for the term sort. It resets the rate flag, so a
            // later rate click starts ascending again.
            case R.id.time_limit:// 期限
                //文本颜色的变换
                mDefaultState.setTextColor(getResources().getColor(R.color.gray_text));
                mInterestProduct.setTextColor(getResources().getColor(R.color.gray_text));
                mDurationProduct.setTextColor(getResources().getColor(R.color.blue_button_can_click_djs));

                //网络请求的参数变化
                mPresenter.pageIndex = 1;
                sortType = SORT_TYPE_THREE;
                //利率图标变成默认图标
                stateRate = true;
                mIvRate.setImageResource(R.drawable.no_state);


                if (stateLimt) {
                    sortRule = SORT_RULE_UP;// 正序(由小到大)
                    mIvLimit.setImageResource(R.drawable.icon_interest_up);
                    stateLimt = false;
                } else {
                    sortRule = SORT_RULE_DOWN;// 逆序      (由大到小)
                    mIvLimit.setImageResource(R.drawable.icon_interest_down);
                    stateLimt = true;
                }


                mPresenter.getProductList();
                break;
            // Acts only when the box holds non-blank text. Setting empty text also fires the
            // watcher, which requests page one itself, and autoRefresh then starts a refresh as
            // well.
            case R.id.iv_del_text:// 清除搜索关键字
                if (!TextUtils.isEmpty(getKeyWordText())) {
                    etkeyWord.setText("");
                    mPtr.autoRefresh(true);
                }
                break;

            // Behaves like the delete icon: clears the keyword and reloads only if something had
            // been typed.
            case R.id.tv_cancle_search:// 取消搜索
                if (!TextUtils.isEmpty(getKeyWordText())) {
                    etkeyWord.setText("");
                    mPtr.autoRefresh(true);
                }
                break;
        }
        // Reports the click to Sensors Analytics after the handled branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The trimmed keyword, which getKeyWord also returns.
     */
    private String getKeyWordText() {
        return etkeyWord.getText().toString().trim();
    }

    /**
     * xxxRsp.Xxx  通过点击时的position获取到内部类Xxx，进而获取到数据
     *  获取id数据，通过intent到下一个页面（三级详情页）
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's data list directly. The detail screen is started for
        // result with request code 1001 and receives the product id and name.
        ProductListRsp.RecordList recordList = mAdapter.getDataList().get(position);

        Intent intent = new Intent(mContext,ProductDetailActivity.class);
        intent.putExtra("product_id", recordList.getProductId());
        intent.putExtra("product_name", recordList.getProductName());
        IntentUtils.startNewActivityForResult(this, 1001, intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Binds one ProductListRsp.RecordList to a reused row view. Because rows are recycled,
     * showData sets the date visibility, the button's enabled state and the status button's
     * listener again on every bind.
     */
    public class ViewHolderProduct extends ViewHolderBase<ProductListRsp.RecordList> {

        private TextView mProductName;//产品名称
        private TextView mProductTime;//日期
        private TextView mBenxi;//本息
        private TextView interest1;//利息
        private TextView mDatas;//时间
        private TextView mProductStatus;//状态
        private TextView mSurplusMoneys;//剩余
        private TextView mSurplusPeople;//剩余人数

        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.product_listview_item, null);

            initView(view);
            return view;
        }

        private void initView(View view) {
            mProductName = (TextView) view.findViewById(R.id.productName);
            mProductTime = (TextView) view.findViewById(R.id.productTime);
            mBenxi = (TextView) view.findViewById(R.id.principal_and_interest);
            interest1 = (TextView) view.findViewById(R.id.interest1);
            mDatas = (TextView) view.findViewById(R.id.duration);
            mProductStatus = (TextView) view.findViewById(R.id.productStatus);

            mSurplusMoneys = (TextView) view.findViewById(R.id.surplus_moneys);
            mSurplusPeople = (TextView) view.findViewById(R.id.surplus_people);
        }

        /**
         * Replaces the status button's listener on each bind, so a recycled row opens the product
         * it currently shows. Unlike a row tap, only the product id is passed.
         */
        private void onClick(final String productId) {
            mProductStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("product_id", productId);
                    IntentUtils.startNewActivityForResult(ProductFragment.this, 1001, intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void showData(int position, ProductListRsp.RecordList itemData) {
            // Hidden first so that only rows with hot status 2 show the subscription start date,
            // even on a recycled view.
            mProductTime.setVisibility(View.GONE);

            // Each handled status picks which amount and count are shown, with the amount
            // formatted and followed by 万, and whether the status button is enabled. Only status 1
            // enables it.
            switch (itemData.getHotStatus()) {
                case 6:
                case 5:
                case 4:
                    mSurplusMoneys.setText("认购" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getOrderAmount()) + "万");
                    mSurplusPeople.setText("认购" + itemData.getOrderCount() + "人");
                    mProductStatus.setBackgroundResource(R.drawable.coner_solid_gray_5dp);
                    mProductStatus.setEnabled(false);
                    break;
                case 1:
                    mSurplusMoneys.setText("剩余" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getSurplusAmount()) + "万");
                    mSurplusPeople.setText("剩余" + itemData.getSurplusQty() + "人");
                    mProductStatus.setBackgroundResource(R.drawable.selector_coner_solid_blue_5dp);
                    mProductStatus.setEnabled(true);
                    break;
                case 2:
                    mProductTime.setVisibility(View.VISIBLE);
                    mProductTime.setText(DateUtils.splitDate(itemData.getSubscriptionBegin()));
                    mSurplusMoneys.setText("规模" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getAmount()) + "万");
                    mSurplusPeople.setText("限购" + itemData.getMaxOrderCount() + "人");
                    mProductStatus.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
                    mProductStatus.setEnabled(false);
                    break;
                case 3:
                    mSurplusMoneys.setText("剩余" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getSurplusAmount()) + "万");
                    mSurplusPeople.setText("剩余" + itemData.getSurplusQty() + "人");
                    mProductStatus.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
                    mProductStatus.setEnabled(false);
                    break;
            }
            mProductName.setText(itemData.getProductName());
            mDatas.setText(String.valueOf(itemData.getDuration()));
            double investInterestMax = itemData.getInvestInterestMax();
            double extraInterest = itemData.getExtraInterest();
            String str = DoubleUtils.formatDoubleForEarnings(investInterestMax);// 最高的利率
            String str1 = DoubleUtils.formatDoubleForEarnings(extraInterest);// 额外的利率
            String s = DoubleUtils.formatDoubleForEarnings(itemData.getInvestInterest());//最低的利率
            // Builds the rate text from the minimum rate. A non-zero maximum wins and gives the
            // minimum followed by "% ~", with the maximum shown in interest1. Otherwise a non-zero
            // extra rate gives the minimum followed by "% +", with the extra rate in interest1.
            // Otherwise the text is only the minimum followed by "% " and interest1 is empty.
            // Example: maximum 0 and extra 1 take the second branch.
            if (investInterestMax != 0) {
                s += "% " + "~";
                interest1.setText(FigureChangeUtils.changeFigureSize(mContext, str + "%"));
            } else if (extraInterest != 0) {
                s += "% " + "+";
                interest1.setText(FigureChangeUtils.changeFigureSize(mContext, str1 + "%", 0, 15.0f));
            } else if (extraInterest == 0 && investInterestMax == 0) {
                s += "% ";
                interest1.setText("");
            }
            mBenxi.setText(FigureChangeUtils.changeFigureSize(mContext, s));//拼接后的利率
            // The label comes from EnumProductState for the same hot status code used above.
            mProductStatus.setText(EnumProductState.getProductStatusByCode(itemData.getHotStatus()));
            onClick(itemData.getProductId());
        }

    }


    @Override
    public void onSuccess(ProductListRsp productListRsp) {

    }

    /**
     * The adapter, refresh layout, sort values and keyword are returned through IProductView. The
     * sort values reflect the last header click.
     */
    @Override
    public ListViewDataAdapter<ProductListRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public int getSortType() {
        return sortType;
    }

    @Override
    public int getSortRule() {
        return sortRule;
    }

    @Override
    public String getKeyWord() {
        return getKeyWordText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches only if onActivityCreated ran and created the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the returned result code is 1001, reloads this list and sets
        // Globals.refreshHomeProduct so that code reading that flag can reload too.
        if(resultCode == 1001){
            LogUtils.d("LogMessage","=======================================onResult");
            mPtr.autoRefresh(true);
            Globals.refreshHomeProduct = true;
        }
    }
}
