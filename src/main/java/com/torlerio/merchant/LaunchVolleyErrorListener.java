package com.torlerio.merchant;

class LaunchVolleyErrorListener implements com.a.a.u {
    @Override
    public void a(com.a.a.aa error) {
    }
}
