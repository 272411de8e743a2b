/*
 * Bridge object whose @JavascriptInterface methods are callable from the page's script in a
 * WebView. Most methods just forward their arguments to one listener field and do nothing when
 * that listener is null. tokenFailure and the one-argument postImgSrc act directly instead. The
 * host registers listeners through the public fields or setters before the page calls in. WebView
 * runs these methods on its own background thread, not the UI thread, so listeners doing UI work
 * must post to the main thread themselves.
 */
package com.ellezo.pratt.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.ellezo.pratt.product.view.PreviewImageActivity1;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomWebView;

/**
 * 和js交互的类
 */
public class BaseJsObject {

    private Context mContext;
    /**
     * Shared by three script entry points: coloseWindow, lotteryBtn and openWindow.
     */
    public OnClickH5ButtonListener mCloseWindowListener;
    public OnH5ShareButtonClickListener mShareButtonClickListener;
    public OnH5RiskClickLitener onH5RiskClickLitener;
    public OnH5LongClickListener onH5LongClickListener;
    public OnH5RefershListener onH5RefershListener;
    public OnH5BackProcessListener onH5BackProcessListener;
    public OnH5CopyClickListener onH5CopyClickListener;
    /**
     * new Handler() binds to the Looper of the thread running the constructor, which must have
     * one.
     */
    private Handler mHandler;
    public OnShareWeChat mOnShareWeChat;
    public OnH5ButtonClickListener onH5ButtonClickListener;
    public OnH5CammerClickListener onH5CammerClickListener;
    public OnH5OpenPdfClickListener onH5OpenPdfClickListener;
    private CustomWebView customWebView;

    public BaseJsObject(Context context, CustomWebView customWebView) {
        mContext = context;
        mHandler = new Handler();
        this.customWebView = customWebView;
    }


    /**
     * 获取分享内容
     */
    @JavascriptInterface
    public void getShareInfo() {
        // Called on the WebView bridge thread, not the UI thread.
        if (mOnShareWeChat != null) {
            mOnShareWeChat.onShare();
        }
    }


    /**
     * token过期,弹出失败提示
     *
     * @param msg
     */
    @JavascriptInterface
    public void tokenFailure(String msg) {
        // The page-supplied message is shown as is.
        ToastUtils.showLong(mContext, msg);

    }

    /**
     * js前端调用，点击图片，用于查看大图，传入图片地址
     *
     * @param imgSrc
     */
    @JavascriptInterface
    public void postImgSrc(String imgSrc) {
        Intent intent = new Intent(mContext, PreviewImageActivity1.class);
        intent.putExtra("imgUrl", imgSrc);
        // Casts the constructor's context to Activity; any other Context throws ClassCastException
        // here.
        IntentUtils.startNewActivityWithData((Activity) mContext, intent);
    }

    /**
     * js前端调用，按类型回传按钮点击
     */
    @JavascriptInterface
    public void postImgSrc(String imgSrc, int type) {
        if (onH5ButtonClickListener != null) {
            // The image source fills the listener's type parameter and the int fills isGrap.
            onH5ButtonClickListener.onH5ButtonClick(imgSrc, type);
        }

    }


    /**
     * 点击分享按钮（图片和文字）
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void shareWx(String jsonStr) {
        if (mShareButtonClickListener != null) {
            mShareButtonClickListener.onH5ShareButtonClick(jsonStr);
        }

    }

    /**
     * 关闭
     */
    @JavascriptInterface
    public void coloseWindow() {
        // Spelled coloseWindow, unlike closeWindow(String) below, which reports to the risk
        // listener rather than closing anything.
        if (mCloseWindowListener != null) {
            mCloseWindowListener.onClickCloseWindow();
        }

    }

    /**
     * js前端调用，回传json数据
     */
    @JavascriptInterface
    public void closeWindow(String jsonStr) {
        // Despite its name, it passes the page's JSON to onH5RiskClickLitener.
        if (onH5RiskClickLitener != null) {
            onH5RiskClickLitener.onH5RiskClick(jsonStr);
        }


    }
    /**
     * js前端调用，按类型跳转
     */
    @JavascriptInterface
    public void lotteryBtn(String type) {
        if (mCloseWindowListener != null) {
            // Goes to the same listener as coloseWindow, using its onClickJumpDiffActivity method.
            mCloseWindowListener.onClickJumpDiffActivity(type);
        }
    }
    /**
     * js前端调用，打开新页面
     */
    @JavascriptInterface
    public void openWindow(String url) {
        if (mCloseWindowListener != null) {
            // The page's URL arrives in the listener's parameter named type.
            mCloseWindowListener.onClickJumpActivity(url);
        }
    }

    /**
     * 调用相机
     */
    @JavascriptInterface
    public void callUpload(String jsonStr) {
        // The JSON string arrives in the listener's parameter named position.
        if (onH5CammerClickListener != null) {
            onH5CammerClickListener.onH5CammerClick(jsonStr);
        }

    }

    /**
     * 长按图片
     *
     * @param image64
     */
    @JavascriptInterface
    public void onLongTouch(String image64) {

        if (onH5LongClickListener != null) {

            // The string is forwarded without decoding.
            onH5LongClickListener.onLongClick(image64);
        }


    }

    /**
     * 下拉刷新
     *
     * @param pullDown
     */
    @JavascriptInterface
    public void surportPulldownRefresh(int pullDown) {
        if (onH5RefershListener != null) {
            // The int is passed through unchanged; its meaning is left to the listener.
            onH5RefershListener.onH5Refersh(pullDown);

        }

    }

    /**
     * 返回上一级点击
     */
    @JavascriptInterface
    public void goBackToPrevious(int isEnable) {
        if (onH5BackProcessListener != null) {
            // Same pass-through for the back flag from the page.
            onH5BackProcessListener.onH5Back(isEnable);
        }


    }

    /**
     * 合同预览
     *
     * @param url
     * @param contractName
     */
    @JavascriptInterface
    public void openPdf(String url, String contractName) {
        if (onH5OpenPdfClickListener != null) {
            // Both strings go to the listener as given; nothing here opens the PDF.
            onH5OpenPdfClickListener.onOpenH5Pdf(url, contractName);
        }
    }

    /**
     * 复制
     *
     * @param contractName
     */
    @JavascriptInterface
    public void h5Copy(String contractName) {
       if(onH5CopyClickListener!=null){
           // The copied text arrives in the listener's parameter named jsonStr.
           onH5CopyClickListener.onH5CopyClick(contractName);
       }
    }



    /**
     * Each setter overwrites the previous listener; passing null turns the matching script call
     * into a no-op.
     */
    public void setOnH5CopyClickListener(OnH5CopyClickListener onH5CopyClickListener) {
        this.onH5CopyClickListener = onH5CopyClickListener;
    }

    public interface OnShareWeChat {
        void onShare();
    }

    public void setOnShareWeChat(OnShareWeChat onShareWeChat) {
        this.mOnShareWeChat = onShareWeChat;
    }


    /**
     * h5点击相关的按钮回调
     */
    public interface OnClickH5ButtonListener {
        /**
         * 关闭当前界面
         */
        void onClickCloseWindow();

        /**
         * 跳转Activity
         */
        void onClickJumpActivity(String type);

        /**
         * 判断跳转
         */
        void onClickJumpDiffActivity(String type);
    }

    /**
     * 点击h5界面分享按钮
     */

    public interface OnH5ShareButtonClickListener {
        void onH5ShareButtonClick(String jsonStr);
    }

    /**
     * 点击h5 复制按钮
     */

    public interface OnH5CopyClickListener {
        void onH5CopyClick(String jsonStr);
    }

    /**
     * h5按钮点击事件回调
     */
    public interface OnH5ButtonClickListener {
        /**
         * 处理点击逻辑
         */
        void onH5ButtonClick(String type, int isGrap);

    }

    /**
     * 点击h5界面调用相机上传
     */
    public interface OnH5CammerClickListener {
        void onH5CammerClick(String position);
    }

    public void setOnH5CammerClickListener(BaseJsObject.OnH5CammerClickListener onH5CammerClickListener) {
        this.onH5CammerClickListener = onH5CammerClickListener;
    }

    /**
     * One listener covers closing and both jump calls.
     */
    public void setCloseWindowListener(OnClickH5ButtonListener closeWindowListener) {
        this.mCloseWindowListener = closeWindowListener;
    }

    public void setShareButtonClickListener(OnH5ShareButtonClickListener shareButtonClickListener) {
        this.mShareButtonClickListener = shareButtonClickListener;
    }

    /**
     * 点击h5风险相关事件回调
     */
    public interface OnH5RiskClickLitener {
        void onH5RiskClick(String position);
    }

    public void setOnH5RiskClickLitener(OnH5RiskClickLitener onH5RiskClickLitener) {
        this.onH5RiskClickLitener = onH5RiskClickLitener;

    }

    /**
     * h5长按回调
     */
    public interface OnH5LongClickListener {
        void onLongClick(String image64);
    }

    public void setOnH5LongClickListener(OnH5LongClickListener onH5LongClickListener) {
        this.onH5LongClickListener = onH5LongClickListener;

    }

    /**
     * h5下拉刷新回调
     */
    public interface OnH5RefershListener {
        void onH5Refersh(int pullDown);
    }

    public void setOnH5RefershListener(OnH5RefershListener onH5RefershListener) {
        this.onH5RefershListener = onH5RefershListener;

    }


    /**
     * h5返回相关类型回调
     */
    public interface OnH5BackProcessListener {
        void onH5Back(int type);
    }

    public void setOnH5BackProcessListener(OnH5BackProcessListener onH5BackProcessListener) {
        this.onH5BackProcessListener = onH5BackProcessListener;
    }

    public void setOnH5ButtonClickListener(OnH5ButtonClickListener onH5ButtonClickListener) {
        this.onH5ButtonClickListener = onH5ButtonClickListener;
    }

    /**
     * 点击h5合同回调
     */
    public interface OnH5OpenPdfClickListener {
        void onOpenH5Pdf(String url, String contractName);
    }

    public void setOnH5OpenPdfClickListener(OnH5OpenPdfClickListener onH5OpenPdfClickListener) {
        this.onH5OpenPdfClickListener = onH5OpenPdfClickListener;

    }
}
