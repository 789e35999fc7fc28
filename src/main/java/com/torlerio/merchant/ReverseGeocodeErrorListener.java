package com.torlerio.merchant;

class ReverseGeocodeErrorListener implements com.a.a.u {
    final LaunchActivity activity;

    ReverseGeocodeErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        activity.uploadLocation(null);
    }
}
