/*
 * Applies JPush tag operations through one lazily created shared instance. handleAction accepts
 * only set-tags requests and passes them to JPushInterface.setTags; it logs and returns for
 * anything else.
 */
package com.welnodex.passanger.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.welnodex.passanger.common.utils.LogUtil;

import java.util.Set;

/**
 * 极光推送标签操作
 */
public class TagAliasOperatorHelper {

    /**
     * 设置标签(覆盖原有标签)
     */
    private static final int ACTION_SET = 2;

    /**
     * 操作序号，每次操作后加一
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // 别名由登录后的 putPushAlias 接口上报，这里只处理标签
        if (tagAliasBean == null || tagAliasBean.isAliasAction || tagAliasBean.action != ACTION_SET) {
            LogUtil.w("不支持的标签操作");
            return;
        }
        // Advances the shared counter on each accepted operation. The setTags call below receives
        // the sequence argument passed to handleAction.
        TagAliasOperatorHelper.sequence++;
        JPushInterface.setTags(context, sequence, tagAliasBean.tags);
    }
}
