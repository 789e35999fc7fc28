package com.torlerio.merchant;

import java.util.Set;

class PushAliasCallback implements cn.jpush.android.b.h {
    @Override
    public void a(int code, String alias, Set tags) {
    }
}
