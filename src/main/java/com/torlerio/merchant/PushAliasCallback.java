/*
 * Ignores the result of setting the push alias and tags, including its code.
 */
package com.torlerio.merchant;

import cn.jpush.android.api.TagAliasCallback;
import java.util.Set;

class PushAliasCallback implements TagAliasCallback {
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
    }
}
