/*
 * Shows a full-screen popup that shares one web link to one of five social targets through the
 * Umeng share SDK. The constructor reads url, desc and mainTitle from the Bundle and inflates
 * share_pop. initView then sets up the window and routes every share button to this class's
 * onClick, while ll_cancel only dismisses. onClick builds a UMWeb card from the three stored
 * strings plus the share_logo thumbnail and sends it with a ShareAction bound to the Activity,
 * using umShareListener as the callback. Only a successful result reaches outward: it notifies the
 * optional ShareCallBackImpl, closes the popup and shows a toast.
 */
package com.cyrorio.umedicine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.ShareCallBackImpl;
import com.cyrorio.umedicine.utils.CustomToast;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Set in initView and used for the isInstall checks. The SINA branch fetches the instance
     * again through UMShareAPI.get to apply its config.
     */
    private UMShareAPI umShareAPI;
    private Context mContext;

    private View view;
    /**
     * ShareAction and isInstall are given this Activity, while toasts and UMImage use mContext.
     */
    private Activity act;

    /**
     * Copied from the Bundle keys "url", "desc" and "mainTitle" at construction. A missing key
     * leaves null here, and that null is passed into every UMWeb built in onClick.
     */
    private String url;
    private String desc;
    private String mainTitle;

    /**
     * May be null, so onResult checks it before calling.
     */
    private ShareCallBackImpl mCallBack;
    private static final String TAG = "SharePopWindow";

    /**
     * bundle must be non-null, because getString is called on it directly before anything else.
     */
    public SharePopWindow(Context context, Activity act, Bundle bundle, ShareCallBackImpl callBack) {
        this.mContext = context;
        this.act=act;
        this.mCallBack=callBack;
        url=bundle.getString("url");
        desc=bundle.getString("desc");
        mainTitle=bundle.getString("mainTitle");
        this.view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.share_pop, null);
        initView(bundle);
    }

    private void initView(Bundle bundle) {
        umShareAPI=UMShareAPI.get(mContext);
        //设置popWindow弹出窗体的宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置popWindow弹出窗体的高
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置popWindow弹出窗体可点击
        setOutsideTouchable(true);
        setFocusable(true);
        // The width and height set above are MATCH_PARENT, so the inflated layout covers the whole
        // screen.
        setContentView(view);

        // A translucent dark ColorDrawable fills the window behind the share panel. PopupWindow
        // needs a background drawable for outside-touch dismissal on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
        // The findViewById results are cast and used without null checks, so share_pop must
        // contain all six ids.
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        ImageButton share_qq = (ImageButton) view.findViewById(R.id.share_qq);
        ImageButton share_qzone = (ImageButton) view.findViewById(R.id.share_qzone);
        ImageButton share_weixin = (ImageButton) view.findViewById(R.id.share_weixin);
        ImageButton share_wxfriend = (ImageButton) view.findViewById(R.id.share_wxfriend);
        ImageButton share_sina = (ImageButton) view.findViewById(R.id.share_sina);

        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_weixin.setOnClickListener(this);
        share_wxfriend.setOnClickListener(this);
        share_sina.setOnClickListener(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each case builds a fresh UMImage and UMWeb, so no media object carries over between
        // clicks.
        switch (v.getId()) {
            case R.id.share_qq://qq
                UMImage umImageQQ=new UMImage(mContext, R.mipmap.share_logo);
                UMWeb webQQ = new UMWeb(url);
                webQQ.setTitle(mainTitle);
                webQQ.setThumb(umImageQQ); // 缩略图
                webQQ.setDescription(desc);
                // If the QQ app is missing, only a 1500 ms toast appears; nothing is shared and
                // the popup stays open.
                if (umShareAPI.isInstall(act, SHARE_MEDIA.QQ)) {
                    new ShareAction(act).withText("").withMedia(webQQ).setCallback(umShareListener).setPlatform(SHARE_MEDIA.QQ).share();
                } else {
                    CustomToast.showToast(mContext, "未安装QQ", 1500);
                }
                break;
            case R.id.share_qzone://qzone
                UMImage umImageQzone=new UMImage(mContext, R.mipmap.share_logo);
                UMWeb webQzone = new UMWeb(url);
                webQzone.setTitle(mainTitle);
                webQzone.setThumb(umImageQzone); // 缩略图
                webQzone.setDescription(desc);
                UMImage umImageQ=new UMImage(mContext, R.mipmap.share_logo);
                // Unlike the QQ and WeChat cases, no isInstall check runs here, and the card goes
                // straight to SHARE_MEDIA.QZONE.
                new ShareAction(act).withText("").withMedia(webQzone).setCallback(umShareListener).setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case R.id.share_weixin://wechat
                UMImage umImage=new UMImage(mContext, R.mipmap.share_logo);
                UMWeb web = new UMWeb(url);
                web.setTitle(mainTitle);
                web.setThumb(umImage); // 缩略图
                web.setDescription(desc);
                if (umShareAPI.isInstall(act, SHARE_MEDIA.WEIXIN)) {
                    // This case passes both the bare thumbnail image and the web card to
                    // withMedia, while the other cases pass only the web card.
                    new ShareAction(act).withText("").withMedia(umImage).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();

                } else {
                    CustomToast.showToast(mContext, "未安装微信", 1500);
                }
                break;
            case R.id.share_wxfriend://wechatmoments
                UMImage umImageWxFriend=new UMImage(mContext, R.mipmap.share_logo);
                UMWeb webWxFriend = new UMWeb(url);
                webWxFriend.setTitle(mainTitle);
                webWxFriend.setThumb(umImageWxFriend); // 缩略图
                webWxFriend.setDescription(desc);
                // The install check uses SHARE_MEDIA.WEIXIN, but the share itself targets
                // WEIXIN_CIRCLE.
                if (umShareAPI.isInstall(act, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(act).withText("").withMedia(webWxFriend).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                } else {
                    CustomToast.showToast(mContext, "未安装微信", 1500);
                }
                break;
            case R.id.share_sina:
                // A new UMShareConfig with the share edit screen enabled is applied to the shared
                // UMShareAPI instance before every SINA share.
                UMShareConfig config = new UMShareConfig();
                config.isOpenShareEditActivity(true);

                // 已安装微博客户端时用客户端授权，否则用网页授权
                if (umShareAPI.isInstall(act, SHARE_MEDIA.SINA)) {
                    config.setSinaAuthType(1);
                    UMShareAPI.get(mContext).setShareConfig(config);
                } else {
                    config.setSinaAuthType(2);
                    UMShareAPI.get(mContext).setShareConfig(config);
                }
                UMImage umImageSina =new UMImage(mContext, R.mipmap.share_logo);
                UMWeb webSina = new UMWeb(url);
                webSina.setTitle(mainTitle);
                webSina.setThumb(umImageSina); // 缩略图
                webSina.setDescription(desc);
                new ShareAction(act).withText("").withMedia(webSina).setCallback(umShareListener).setPlatform(SHARE_MEDIA.SINA).share();

                break;
            default:
                break;
        }
    }

    /**
     * onStart, onError and onCancel are empty, so a failed or cancelled share leaves the popup
     * open and shows no message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Every per-platform branch is empty, so all platforms reach the same success handling
            // below.
            if (platform == SHARE_MEDIA.SINA){
            }else if (platform == SHARE_MEDIA.QQ){
            }else if (platform == SHARE_MEDIA.QZONE){
            }else if (platform == SHARE_MEDIA.WEIXIN){
            }else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE){
            }

            if (mCallBack!=null){
                mCallBack.ShareSucess();
            }

            // The external callback runs before dismiss, and the toast uses mContext, not the
            // popup's views.
            dismiss();
            CustomToast.showToast(mContext, "分享成功", 1500);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
