package com.torlerio.merchant.mall;

import com.a.a.aa;

//获取收藏
class ErrorListener implements com.a.a.u {
    final MallFragment fragment;

    ErrorListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a(aa error) {

    }
}
