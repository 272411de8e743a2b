/*
 * Shows delivery addresses in a pull-to-refresh list and, when opened to pick one, hands the
 * tapped address back to the caller. The layout setup creates the presenter, adapter and
 * listeners, then installs a refresh handler whose automatic first refresh asks the presenter for
 * the list. The adapter and pull frame are reached through getAdapter and getPtr. Adding or
 * editing an address starts another screen with request code 1111, and any 1112 result triggers a
 * fresh load.
 */
package com.ellezo.pratt.integra.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.integra.presenter.SelectSendAddressPresenter;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class SelectSendAddressActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ISelectSendAddressView {
    private TextView tvAddAddress;
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private SimpleMultiStateView mMultiStateVeiw;
    private ListViewDataAdapter<SelectSendAddressRsp.SelectSendAddressRspData> mAdapter;
    private SelectSendAddressPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_send_address);
        initView();
    }

    private void initView() {
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mListView = (ListView) findViewById(R.id.listView);
        mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);
        // With no divider and a divider height of zero, list rows are drawn with no separator
        // between them.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        initStateView(mMultiStateVeiw);
        mPtr.setResistance(3.7f);
        // initObject runs before showToast and, through initListener, installs the refresh handler
        // that calls mPresenter, so the presenter exists before any refresh can fire.
        initObject();
        showToast();
    }

    private void showToast() {
        // Callers set fromSubRecord to true to get a long toast asking the user to choose a
        // delivery address; a missing extra defaults to false and nothing is shown.
        boolean fromSubRecord = getIntent().getBooleanExtra("fromSubRecord", false);
      if (fromSubRecord){
          ToastUtils.showLong(this,"请选择收货地址");
      }
    }

    private void initObject() {
        // The activity is passed twice to the constructor and attached again as the view before
        // initListener sets up the handler whose first autoRefresh calls into the presenter.
        mPresenter = new SelectSendAddressPresenter(this, this);
        mPresenter.attachView(this);
        mAdapter = new ListViewDataAdapter<>();
        // Rows are built by AddressListViewHolder, an inner class, so each holder can start
        // activities on this activity when its edit area is tapped.
        mAdapter.setViewHolderClass(this, AddressListViewHolder.class);
        mListView.setAdapter(mAdapter);
        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        tvAddAddress.setOnClickListener(this);
        refersh();
    }

    private void refersh() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Returning false refuses the pull-up load-more gesture, so addresses load only
                // through pull-down refresh and autoRefresh; onLoadMoreBegin is not started by a
                // pull-up while this returns false.
                return false;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPresenter.getAdressList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Without a network connection the pull is refused before the scroll position is
                // checked.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                // mListView replaces the content argument, so whether a pull-down may start is
                // judged by the list's own scroll position: a list scrolled away from its top
                // refuses the refresh.
                return super.checkCanDoRefresh(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getAdressList();
            }
        });
        // autoRefresh starts a refresh as soon as the handler is set, so onRefreshBegin loads the
        // addresses without the user pulling.
        mPtr.autoRefresh(true);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("收货地址管理");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_address) {
            // Request code 1111 is shared with the edit area in each row; onActivityResult ignores
            // the request code and reacts only to the result code.
            startActivityForResult(new Intent(this,AddSendAddressActivity.class),1111);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any 1112 result reloads the list, whichever request produced it; other result codes,
        // including a cancelled screen, leave the list as it is.
        if (resultCode == 1112){
            mPtr.autoRefresh(true);
        }
    }

    @Override
    public ListViewDataAdapter<SelectSendAddressRsp.SelectSendAddressRspData> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Opened from settings, the list only manages addresses: a tap is tracked and nothing else
        // happens.
        boolean formSetting = getIntent().getBooleanExtra("from_setting", false);
        if (formSetting){
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        SelectSendAddressRsp.SelectSendAddressRspData selectSendAddressRspData =
                mAdapter.getDataList().get(position);
        Intent intent = new Intent();
        intent.putExtra("ADDRESS_DATA",selectSendAddressRspData);
        // order_id is copied unchanged from the starting intent and is null when the caller did
        // not supply it.
        intent.putExtra("order_id",getIntent().getStringExtra("order_id"));
        // Result code 1112 matches the value onActivityResult reacts to, so callers check for 1112
        // rather than RESULT_OK.
        setResult(1112,intent);
        finish();

        // finish only schedules the close, so tracking placed after it still records the click.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }


    @Override
    public void onSuccessGetAddressList(ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> rspDataLost) {

    }

    /**
     * Holder for one address row; as an inner class it reaches SelectSendAddressActivity.this to
     * start the edit screen.
     */
    public class AddressListViewHolder extends ViewHolderBase<SelectSendAddressRsp.SelectSendAddressRspData> {

        private ImageView imageLeft;
        private RelativeLayout rlModifyAddress;
        private ImageView imageModifyAddress;
        private TextView tvUserInfo;
        private TextView tvUserAddress;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.listview_item_send_adress, null);
            initView(view);
            return view;
        }

        private void initView(View view) {
            imageLeft = (ImageView) view.findViewById(R.id.iv_cycle_point);
            rlModifyAddress = (RelativeLayout) view.findViewById(R.id.rl_modify_address);
            imageModifyAddress = (ImageView) view.findViewById(R.id.iv_modify_address);
            tvUserInfo = (TextView) view.findViewById(R.id.tv_user_info);
            tvUserAddress = (TextView) view.findViewById(R.id.tv_user_address);
        }

        @Override
        public void showData(int position, SelectSendAddressRsp.SelectSendAddressRspData itemData) {
            // Example: name A, mobile 138 and post 100 show as A, five spaces, 138, six spaces,
            // 100; a null field prints as the text null.
            tvUserInfo.setText(itemData.getAdressName()+"     "+itemData.getAdressMobile()+"      "+itemData.getAdressPost());
            // Area and detail are joined with no separator between them.
            tvUserAddress.setText(itemData.getAdressArea()+itemData.getAdressDetail());
            // The listener is replaced on every bind, so a recycled row edits the item it
            // currently shows.
            rlModifyAddress.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectSendAddressActivity.this,AddSendAddressActivity.class);
                    // The row's item goes in under addressData; a 1112 result from that screen
                    // reloads the list through onActivityResult.
                    intent.putExtra("addressData",itemData);
                    startActivityForResult(intent,1111);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }


}
