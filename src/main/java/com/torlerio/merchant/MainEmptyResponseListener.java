package com.torlerio.merchant;

class MainEmptyResponseListener implements com.a.a.v {
    @Override
    public void a(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
    }
}
