/*
 * Opens the ShareSDK one-key share dialog, filled with a fixed title, text, image and links, and
 * can preselect one platform. The share result goes to the caller's listener. The site field is
 * filled with the app's version name.
 */
package com.priberen.advblock1.util;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {

    public static void showShare(Context context,String platform, PlatformActionListener platformActionListener) {
        OnekeyShare oks = new OnekeyShare();
        //指定要分享到的平台名称
        if (platform != null) {
            // The platform is set only when one is passed in. With null, OnekeyShare's own
            // platform choice is left unchanged.
            oks.setPlatform(platform);
        }
        // The listener gets the share outcome through the PlatformActionListener callbacks for
        // complete, error and cancel.
        oks.setCallback(platformActionListener);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle("净化网上生活，对恶意广告说NO！");
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        oks.setTitleUrl("http://www.sample-site.example/index.html");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我正在使用网络清理助手，看视频没广告");
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl("https://mmbiz.qlogo.cn/mmbiz_png/B5Px6icRxwaiceA8xWpjMoO1XSDozLGqTRumUth0cu6p36ibzHDteb5G09XsfzpES2Xqw9PaBqEE97CCZWAl2f5Hw/0?wx_fmt=png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://www.sample-site.example/index.html");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("效果不错，看视频没广告了");
        // site是分享此内容的网站名称，仅在QQ空间使用
        String version = PhoneStateUtil.getVersionName(context);
        // The site field gets the version name from PhoneStateUtil, not a fixed site name.
        oks.setSite(version);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.sample-site.example/index.html");
        // 启动分享GUI
        oks.show(context);
    }
}
