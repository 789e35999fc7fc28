package com.torlerio.merchant;

class MainSilentErrorListener implements com.a.a.u {
    @Override
    public void a(com.a.a.aa error) {
    }
}
