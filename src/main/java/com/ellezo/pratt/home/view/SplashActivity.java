/*
 * Shows the launch screen, waits about a second, then either shows a cached launch ad with a
 * countdown or goes straight to the main or login screen. The ad settings come from the JSON
 * stored under "launch_info" and are read once, in getSpInfo. The presenter's banner request is
 * started, but its success callback here does nothing, so this run uses only the cached settings.
 * Two daemon Timers run one after the other: mTimer for the first wait, then mTimer1 for the ad
 * countdown. onDestroy and onBackPressed cancel both so no tick navigates after the screen is
 * gone.
 */
package com.ellezo.pratt.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.home.model.InsertBannerRsp;
import com.ellezo.pratt.home.presenter.SplashPresenter;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements ISplashView, View.OnClickListener {
    private RelativeLayout mrlBottomView;
    private TextView mTvStopTimer;
    private SimpleDraweeView mSimpleDraweeView;
    private SplashPresenter mPresenter;
    private Timer mTimer;
    private Timer mTimer1;
    /**
     * With mCount at 2, the first tick runs at once and only counts down; the second tick, a
     * second later, ends the wait.
     */
    private int mCount = 2;//定时器一共需要运行的次数
    /**
     * Stays 0 unless a usable cached ad exists, in which case it becomes timeOnPage + 1.
     */
    private int mCount1 = 0;//定时器一共需要运行的次数，根据本地缓存的广告配置设置
    /**
     * May be null; the ad is shown only when it is non-null, enabled and has a positive
     * timeOnPage.
     */
    private InsertBannerRsp.InsertBannerRspData mRspData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navv2);
        initView();
        startLoginedUser();
    }

    private void initView() {
        mrlBottomView = (RelativeLayout) findViewById(R.id.rl_bottom_view);
        mTvStopTimer = (TextView) findViewById(R.id.stop_timer);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_main_nav);
        getSpInfo();
    }

    private void getSpInfo() {
        String param = (String) SpUtils.getParam("launch_info", "");
        mRspData = GsonUtils.GsonToBean(param, InsertBannerRsp.InsertBannerRspData.class);
        // Same test as when mTimer ends. For example timeOnPage 3 sets mCount1 to 4, so the skip
        // text starts as "4跳过".
        if(mRspData != null && mRspData.isEnabledMark() && mRspData.getTimeOnPage() > 0){
            mCount1 = mRspData.getTimeOnPage() + 1;
            mTvStopTimer.setText(mCount1 + "跳过");
        }
        initObject();
    }

    private void initObject() {
        mPresenter = new SplashPresenter(this, this);
        // The view is attached before getInsertBanner so the presenter has a target for its
        // result.
        mPresenter.attachView(this);
        //获取广告图
        mPresenter.getInsertBanner();
    }

    private void startLoginedUser() {
        startCount();
    }

    private void startCount() {
        // true makes this a daemon timer, so it doesn't keep the process alive on its own.
        mTimer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so all UI work, including the choice of
                // the next screen, is posted with runOnUiThread.
                if (mCount > 1) {
                    LogUtils.d("mCount",mCount + "");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTimer.cancel();
                            //逻辑结束
                            LogUtils.d("mCountStop",mCount + "");
                            // A usable ad starts its countdown and shows its picture and the skip
                            // text; otherwise navigation happens right away.
                            if(mRspData != null && mRspData.isEnabledMark() && mRspData.getTimeOnPage() > 0){
                                startCount1();
                                mTvStopTimer.setVisibility(View.VISIBLE);
                                mSimpleDraweeView.setImageURI(Uri.parse(mRspData.getPicUrl()));
                            }else{
                                //直接跳转登录/首页
                                enterLoginActivity();
                            }
                        }
                    });
                }
                mCount--;
            }
        };
        //0状态表示立即执行任务，1000表示每隔1000毫秒执行一次
        mTimer.schedule(timerTask, 0, 1000);
    }

    private void startCount1() {
        mTimer1 = new Timer(true);
        // Listeners are added only here, so taps on the skip text or image before the ad appears
        // do nothing, and onClick only runs once mTimer1 has been set.
        initListener();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mCount1 >= 1) {
                    // The value is copied before posting because mCount1 is decremented right
                    // after, possibly before the UI runnable runs.
                    final int count = mCount1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("mCount1",count + "");
                            mTvStopTimer.setText(count + "跳过");

                        }
                    });
                } else {
                    // Trace for mCount1 = 4: the ticks at 0, 1, 2 and 3 seconds show 4, 3, 2 and
                    // 1; the tick at 4 seconds finds 0, stops the timer and navigates.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //逻辑结束
                            LogUtils.d("mCount1Stop",mCount1 + "");
                            mTimer1.cancel();
                            enterLoginActivity();
                        }
                    });
                }
                mCount1--;
            }
        };
        //0状态表示立即执行任务，1000表示每隔1000毫秒执行一次
        mTimer1.schedule(timerTask, 0, 1000);
    }

    private void initListener() {
        mTvStopTimer.setOnClickListener(this);
        mSimpleDraweeView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and cancelling both timers keeps pending ticks from touching
        // views or starting screens after destruction.
        mPresenter.detachView();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
    }

    @Override
    public void onSuccessGetInsertBanner(InsertBannerRsp.InsertBannerRspData rspData) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the ad opens its link through enterDiffActivity.
            case R.id.iv_main_nav:
                enterDiffActivity();
                break;
            case R.id.stop_timer:
                // Skip goes straight to the main or login screen and stops the ad countdown so it
                // can't navigate a second time.
                enterLoginActivity();
                mTimer1.cancel();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a link URL the tap is ignored and mTimer1 keeps running to its normal end.
     */
    private void enterDiffActivity() {
        if(!TextUtils.isEmpty(mRspData.getLinkUrl())){
            enterDiffWithLinkUrl();// 进入指定的activity
            mTimer1.cancel();
        }
    }

    private void enterDiffWithLinkUrl() {
        // The user counts as logged in when the login state is true and the token is non-empty;
        // enterLoginActivity uses the same check.
        if (instance.getLoginState() && !TextUtils.isEmpty(instance.getToken())) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("weburl", mRspData.getLinkUrl());
            intent.putExtra("weburl_article_name", mRspData.getTitle());
            Intent intent11 = new Intent(this, MainActivity.class);
            // MainActivity is started beneath WebViewActivity, so leaving the web page returns to
            // the main screen.
            startActivities(new Intent[]{intent11, intent});
            finish();
        } else {
            //未登录
            Intent intent = new Intent(this, LoginActivity.class);
            // A logged-out user goes to LoginActivity carrying the ad link, its title and
            // from_splash set to true.
            intent.putExtra("weburl", mRspData.getLinkUrl());
            intent.putExtra("weburl_article_name", mRspData.getTitle());
            intent.putExtra("from_splash", true);
            IntentUtils.startNewActivityWithData(this, intent, true);
        }
    }

    /**
     * Chooses MainActivity or LoginActivity by the same login check as enterDiffWithLinkUrl.
     */
    private void enterLoginActivity() {
        if (instance.getLoginState() && !TextUtils.isEmpty(instance.getToken())) {//登录状态
            IntentUtils.startNewActivity(this, MainActivity.class, true);
        }else{
            //未登录
            IntentUtils.startNewActivity(this, LoginActivity.class, true);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the timers are then cancelled so a pending tick doesn't
        // open the next screen after the user backs out.
        super.onBackPressed();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
    }
}
