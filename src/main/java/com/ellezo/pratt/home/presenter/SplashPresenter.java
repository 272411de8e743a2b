/*
 * Fetches splash-screen banners, caches the chosen one as JSON under the preference key
 * "launch_info", and hands it to the ISplashView. The reply is first gated on its first entry,
 * then filtered to group "8", and the first match is compared with the cached copy. The cache is
 * rewritten only when it is empty, unreadable as a picture URL, or points to a different picture.
 * When the gate fails the cache is cleared and the view is not called.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.InsertBannerReqData;
import com.ellezo.pratt.home.model.InsertBannerRsp;
import com.ellezo.pratt.home.model.SplashModel;
import com.ellezo.pratt.home.view.ISplashView;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.SpUtils;

import java.util.ArrayList;

/**
 * 启动页
 */
public class SplashPresenter extends BasePresenter<ISplashView> {

    private final SplashModel mModel;
    private Context mContext;
    /**
     * The view is held here and called directly once a banner is chosen.
     */
    private ISplashView mView;


    public SplashPresenter(Context context, ISplashView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new SplashModel();
    }

    //获取启动页图片
    public void getInsertBanner() {
        BaseReq req = new BaseReq();
        InsertBannerReqData reqData = new InsertBannerReqData();
        reqData.setGroupId("8");//8代表是启屏页图
        reqData.setBannerType("1");
        req.setBody(reqData);
        mModel.getInsertBanner(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                InsertBannerRsp rsp = (InsertBannerRsp) object;
                ArrayList<InsertBannerRsp.InsertBannerRspData> rspDataList = rsp.getData();
                // Only the first entry is checked. If it is null or disabled, the cache is emptied
                // even when later entries are enabled, so nothing stored is left for the next
                // launch.
                if (rspDataList == null || rspDataList.size() == 0 || rspDataList.get(0) == null
                        || !rspDataList.get(0).isEnabledMark()) {
                    SpUtils.setParam("launch_info", "");
                    return;
                }
                // isEnabledMark was checked only on the first entry, so later entries pass this
                // filter on groupId alone.
                ArrayList<InsertBannerRsp.InsertBannerRspData> list = new ArrayList<>();
                if (rspDataList != null && rspDataList.size() != 0) {
                    for (int i = 0; i < rspDataList.size(); i++) {
                        InsertBannerRsp.InsertBannerRspData splashData = rspDataList.get(i);
                        //groupId等于8代表是启动页广告位
                        if (splashData != null && "8".equals(splashData.getGroupId())) {
                            list.add(splashData);
                        }

                    }
                }

                //取第一个
                if (list.size() > 0) {
                    InsertBannerRsp.InsertBannerRspData data = list.get(0);
                    // Cached picUrl "a.png" and new "b.png" overwrites the cache. Equal URLs leave
                    // the old JSON in place even if other fields changed.
                    String launch_info = (String) SpUtils.getParam("launch_info", "");
                    if (TextUtils.isEmpty(launch_info)) {
                        SpUtils.setParam("launch_info", GsonUtils.GsonToString(data));
                    } else {
                        InsertBannerRsp.InsertBannerRspData beaninfo = GsonUtils.GsonToBean(launch_info,
                                InsertBannerRsp.InsertBannerRspData.class);
                        // If the stored JSON does not parse into a bean, the cache is left
                        // unchanged and the view is still notified.
                        if (beaninfo != null) {
                            boolean isEmpty = TextUtils.isEmpty(beaninfo.getPicUrl());
                            if (isEmpty) {
                                SpUtils.setParam("launch_info", GsonUtils.GsonToString(data));
                            } else {
                                if (!beaninfo.getPicUrl().equals(data.getPicUrl())) {
                                    SpUtils.setParam("launch_info", GsonUtils.GsonToString(data));
                                }
                            }
                        }
                    }
                    // Runs whether or not the cache was rewritten.
                    mView.onSuccessGetInsertBanner(data);
                }
            }
        });
    }
}
