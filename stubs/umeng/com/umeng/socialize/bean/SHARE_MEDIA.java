// Stand-in for the Umeng social SDK's SHARE_MEDIA (com.umeng.socialize.bean).
package com.umeng.socialize.bean;

/**
 * The share and sign-in platforms.
 */
public enum SHARE_MEDIA {
    /**
     * Only two platforms here; Umeng's enum has many more.
     */
    WEIXIN, WEIXIN_CIRCLE
}
