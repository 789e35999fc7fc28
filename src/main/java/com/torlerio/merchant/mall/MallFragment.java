/*
 * Hosts one mall tab as a WebView page whose top bar is configured by the page itself.
 * loadCurrentTabUrl picks the tab's URL from the app's banner list, fills in the user placeholders
 * and loads it. When the page's HTML is handed to loadHtml, setHtml clears the previous page's
 * settings and parseHtml reads the title and meta tags; updateUi then applies them on the UI
 * thread. The fields are package-visible so that the listeners in this package can read and change
 * them, for example currentUrl after a search or subtitle navigation.
 */
package com.torlerio.merchant.mall;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.MainActivity;
import com.torlerio.merchant.R;
import com.torlerio.merchant.model.LinkInfo;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MallFragment extends Fragment {

    RelativeLayout topBar;

    TextView titleView;
    ImageView searchButton, favButton, cartButton, backButton, closeButton;
    WebView webView;
    ProgressBar progressBar;
    MainActivity activity;
    SwipeRefreshLayout swipeRefresh;

    View rootView;

    /**
     * 是否已经加载
     */
    boolean loading = false;


    /**
     * Chooses the banner slot in loadCurrentTabUrl: type 0 uses the slot at tabIndex, and types 1
     * to 4 use slots 5 to 8. The back and close buttons also act on this value.
     */
    int tabType;
    /**
     * Banner slot for type-0 tabs; it is also part of the analytics page name.
     */
    private int tabIndex;
    /**
     * 标题
     */
    String title;
    /**
     * 标题下拉菜单
     */
    List subtitleNames;
    /**
     * Filled in parallel with subtitleNames from angel.subtitles; a non-empty list is what enables
     * the title drop-down.
     */
    List subtitleUrls;
    String subtitleLink;
    /**
     * 收藏链接
     */
    boolean favEnabled;
    String favLink;
    /**
     * 购物车链接
     */
    boolean cartEnabled;
    String cartLink;
    /**
     * 搜索链接
     */
    boolean searchEnabled;
    String searchLink;
    /**
     * 下拉刷新
     */
    boolean pullToRefreshEnabled;

    /**
     * URL currently shown; search and subtitle navigation set it without changing loadedUrl.
     */
    String currentUrl;
    /**
     * Last tab URL actually loaded; it is used to skip reloading the same URL and as the target of
     * reloadPage.
     */
    private String loadedUrl;
    private LinkInfo currentTab;
    Bitmap shareThumbnail = null;


    /**
     * Created once in updateUi and reused for every UI refresh.
     */
    private Runnable uiUpdater = null;
    /**
     * HTML most recently given to setHtml; parseHtml reads it.
     */
    private String pageHtml;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }


    public WebView getWebView() {
        return webView;
    }

    /**
     * Order matters: setHtml resets every page setting and creates the subtitle lists that
     * parseHtml appends to.
     */
    public void loadHtml(String html) {
        setHtml(html);
        parseHtml();
    }

    public void loadCurrentTabUrl() {
        // The URL stays empty when the banner list is too short for the slot, and then nothing is
        // loaded below.
        String url = "";
        switch (tabType) {
            case 0:
                // Checks that the index is in range; for example, tabIndex 2 needs at least 3
                // banners.
                if (AppConfig.getInstance().getBanners().size() >= tabIndex + 1) {
                    currentTab = (LinkInfo) AppConfig.getInstance().getBanners().get(tabIndex);
                    url = currentTab.getUrl();
                }
                break;
            case 1:
                // Type 1 needs at least 6 banners and uses index 5; types 2 to 4 follow the same
                // pattern with indexes 6 to 8.
                if (AppConfig.getInstance().getBanners().size() >= 6) {
                    currentTab = (LinkInfo) AppConfig.getInstance().getBanners().get(5);
                    url = currentTab.getUrl();
                }
                break;
            case 2:
                if (AppConfig.getInstance().getBanners().size() >= 7) {
                    currentTab = (LinkInfo) AppConfig.getInstance().getBanners().get(6);
                    url = currentTab.getUrl();
                }
                break;
            case 3:
                if (AppConfig.getInstance().getBanners().size() >= 8) {
                    currentTab = (LinkInfo) AppConfig.getInstance().getBanners().get(7);
                    url = currentTab.getUrl();
                }
                break;
            case 4:
                if (AppConfig.getInstance().getBanners().size() >= 9) {
                    currentTab = (LinkInfo) AppConfig.getInstance().getBanners().get(8);
                    url = currentTab.getUrl();
                }
                break;
        }
        // Each @name placeholder is replaced at every occurrence; the regex [@] matches a literal
        // @.
        url = url.replaceAll("[@]loginkey", UserDataStore.getInstance().getLoginKey());
        url = url.replaceAll("[@]area", UserDataStore.getInstance().getArea());
        url = url.replaceAll("[@]longitude", UserDataStore.getInstance().getLongitude());
        url = url.replaceAll("[@]latitude", UserDataStore.getInstance().getLatitude());
        currentUrl = url;
        // Skips the load when the URL equals the last one loaded, so reselecting a tab keeps its
        // page; clearLoadedUrl removes this check for the next call.
        if (loadedUrl == null || !loadedUrl.equals(currentUrl)) {
            if (currentUrl != null && currentUrl.length() > 0) {
                loading = true;
                webView.loadUrl(currentUrl);
                loadedUrl = currentUrl;
            }
        }
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Clears every page setting so that a page missing a meta tag does not inherit the previous
     * page's value.
     */
    public void setHtml(String html) {
        pageHtml = html;
        subtitleNames = new ArrayList();
        subtitleUrls = new ArrayList();
        subtitleLink=null;
        searchEnabled = false;
        searchLink = null;
        favEnabled = false;
        favLink = null;
        cartEnabled = false;
        cartLink = null;
        title = null;
        pullToRefreshEnabled = false;
    }

    /**
     * Reloads the tab's own URL rather than currentUrl, so after a search or subtitle page this
     * returns to the tab page.
     */
    public void reloadPage() {
        if (webView != null) {
            loading=true;
            webView.loadUrl(loadedUrl);
        }
    }

    /**
     * Makes the next loadCurrentTabUrl call load the URL even when it is unchanged.
     */
    public void clearLoadedUrl(){
        loadedUrl=null;
    }
    /**
     * 从HTML内容中解析出标题和meta中的页面参数
     */
    public void parseHtml() {

        Document doc = Jsoup.parse(pageHtml);

        {
            Elements titleNames = doc.select("title");
            if (titleNames != null) {
                // When several title elements exist, the inner HTML of the last one wins.
                for (Element e : titleNames) {
                    title = e.html();
                }
            }
        }

        {
            Elements metas = doc.select("meta");
            // Pull-to-refresh is on by default; only a pulltorefresh meta tag with the content
            // disable turns it off.
            pullToRefreshEnabled=true;
            if (metas != null) {
                for (Element meta : metas) {
                    String name = meta.attr("name");
                    String content = meta.attr("content");
                    // jsoup returns an empty string for a missing attribute, so a meta tag without
                    // a name matches none of the keys below.
                    if (name != null && content != null) {
                        //下拉框名字和链接信息
                        if ("angel.subtitles".equals(name)) {
                            // Entries alternate between name and URL: A,u1,B,u2 gives the names
                            // A,B and the URLs u1,u2. An odd count leaves one more name than URLs.
                            String strs[] = content.split(",");
                            for (int i = 0; i < strs.length; i++) {
                                if (i % 2 == 0) {
                                    subtitleNames.add(strs[i]);
                                } else {
                                    subtitleUrls.add(strs[i]);
                                }
                            }
                        }
                        if ("angel.subtitle.link".equals(name)) {
                            subtitleLink = content;
                        }
                        //搜索
                        if ("angel.search".equals(name)) {
                            // Only the exact value yes enables the button; the same rule holds for
                            // fav and cart.
                            searchEnabled = content.equals("yes");
                        }
                        if ("angel.search.link".equals(name)) {
                            searchLink = content;
                        }
                        //收藏
                        if ("angel.fav".equals(name)) {
                            favEnabled = content.equals("yes");
                        }
                        if ("angel.fav.link".equals(name)) {
                            favLink = content;
                        }
                        //购物车
                        if ("angel.cart".equals(name)) {
                            cartEnabled = content.equals("yes");
                        }
                        if ("angel.cart.link".equals(name)) {
                            cartLink = content;
                        }
                        //刷新
                        if ("pulltorefresh".equals(name)) {
                            if (content.equals("disable")) {
                                pullToRefreshEnabled = false;
                            }
                        }
                    }
                }
            }
        }

        // Runs even when no meta tag matched, so swipe refresh and, if a title was found, the
        // buttons reflect this page.
        updateUi();
    }

    public void updateUi() {
        if (uiUpdater == null) {
            uiUpdater = new UiUpdater(this);
        }
        // Posts to the UI thread so the views can be touched whichever thread called; the fragment
        // must be attached, because getActivity() is used.
        getActivity().runOnUiThread(uiUpdater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views and listeners are built only once; later calls return the cached root view with
        // its WebView state intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mall,
                    container, false);


            webView = (WebView) rootView.findViewById(R.id.fragment_mall_webview);
            searchButton = (ImageView) rootView.findViewById(R.id.fragment_mall_imageview_search);
            titleView = (TextView) rootView.findViewById(R.id.fragment_mall_textview_top_title);
            topBar = (RelativeLayout) rootView.findViewById(R.id.fragment_mall_relativeloyout_top);
            backButton = (ImageView) rootView.findViewById(R.id.fragment_mall_imageview_back);
            closeButton = (ImageView) rootView.findViewById(R.id.fragment_mall_imageview_back_2);
            favButton = (ImageView) rootView.findViewById(R.id.fragment_mall_imageview_fav);
            cartButton = (ImageView) rootView.findViewById(R.id.fragment_mall_imageview_cart);
            progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_mall_progressbar);

            // Tapping the title opens the subtitle drop-down when the page has one.
            titleView.setOnClickListener(new SubtitleMenuListener(this));

            cartButton.setOnClickListener(new CartClickListener(this));
            favButton.setOnClickListener(new FavClickListener(this));
            backButton.setOnClickListener(new BackClickListener(this));
            closeButton.setOnClickListener(new HomeClickListener(this));
            webView.setWebChromeClient(new MallChromeClient(this));
            webView.setWebViewClient(new ShopWebViewClient(this));

            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is needed by the page scripts and by the bridge registered below, which
            // pages reach under the name HtmlViewer.
            webSettings.setJavaScriptEnabled(true);
            JsBridge js=new JsBridge();
            js.fragment=this;
            webView.addJavascriptInterface(js, "HtmlViewer");

            searchButton.setOnClickListener(new SearchClickListener(this));

            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeRefresh.setOnRefreshListener(new PullRefreshListener(this));
            // Stays off until UiUpdater applies the page's pulltorefresh setting.
            swipeRefresh.setEnabled(false);

        }
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page name looks like Tab_0_2 for type 0, index 2; it must match the name passed to
        // onPageStart in onResume.
        MobclickAgent.onPageEnd("Tab_" + tabType + "_" + tabIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Tab_" + tabType + "_" + tabIndex);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }


    /**
     * 页面给出的链接只在门户自己的主机上带登录key，其他主机得到空值
     */
    String loginKeyFor(String url) {
        // For example, a link whose host differs from baseUrl's only in letter case still gets the
        // key, and a link with no host gets an empty string.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(AppConfig.getInstance().baseUrl).getHost())
                ? UserDataStore.getInstance().getLoginKey() : "";
    }

    //获取收藏
    final void loadFavorites() {
        RequestQueue q = AngeiApplication.getRequestQueue();
        // favLink must be non-null here; UiUpdater shows the fav button only when it is set. Only
        // @loginkey is filled in for this link.
        String url = favLink;
        url = url.replaceAll("[@]loginkey", loginKeyFor(url));
        // Sends a GET whose string reply ResponseDialogListener shows in a dialog; failures go to
        // ErrorListener.
        StringRequest request = new StringRequest(
                Request.Method.GET, url, new ResponseDialogListener(this), new ErrorListener(this));
        q.add(request);
    }

}
