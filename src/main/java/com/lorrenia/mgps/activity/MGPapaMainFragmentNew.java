/*
 * Builds the home list from the home index. loadHomeData sorts each block's list into one of
 * twenty slots by block type, keeps its title, and takes the last non-empty banners, fast entry
 * and notice. handleHomeLists then consumes the refreshing flag, and showHomeLists rebuilds the
 * adapter and carousel. The loaders block on the network and return early only when detached or
 * offline, while the view methods check isAdded or a null view first. Shared state links the
 * steps: refreshing is set by pull and account change and read once per index, sectionTitles is
 * written before the lists are handed on, and floatAd is read whenever the content is shown.
 */
package com.lorrenia.mgps.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.ForumUtils;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.Util.UtilsMy;
import com.lorrenia.mgps.account.BannerApi;
import com.lorrenia.mgps.adapter.HomeListAdapter;
import com.lorrenia.mgps.customview.OnPullRefreshListener;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.BannerBean;
import com.lorrenia.mgps.dto.CategoryBean;
import com.lorrenia.mgps.dto.CommonRequestBean;
import com.lorrenia.mgps.dto.FastEntry;
import com.lorrenia.mgps.dto.PAPAHomeBean;
import com.lorrenia.mgps.dto.RecomDataAllBean;
import com.lorrenia.mgps.dto.RecomDatabean;
import com.lorrenia.mgps.dto.RequestPnAndPcAndUidArgs;
import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.VipPopData;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.ptr.PtrClassicFrameLayout;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home tab: the home index's game sections under their titles, the banner carousel, the
 * fast entry and the notice, plus the VIP pop-up and the float ad. One refresh asks each server
 * path once: /home/topindex (loadHomeData, which also asks /app/vip_message) and /home/floatad
 * (loadRecommendations); /game/gametypelist is asked once per view.
 */
public class MGPapaMainFragmentNew extends Fragment {
    /** Game-section slots of the home index: block types 1..20. */
    private static final int SECTIONS = 20;

    ConfigManager configManager;
    String netErrorMsg;
    String connectErrorMsg;
    BannerApi apiClient;
    ImageView imageLoading;
    TextView noticeText;
    ImageView moveToTopButton;
    LinearLayout lodingFailLayout;
    LinearLayout lodingLayout;
    PtrClassicFrameLayout ptrFrame;
    XListView2 listView;
    SimpleDraweeView floatAdImage;
    TextView searchBackText;

    private HomeListAdapter adapter;
    private ViewPager bannerPager;
    private TextView fastEntryText;
    /**
     * volatile, so a write on one thread is seen by a read on another.
     */
    private volatile boolean refreshing;
    /** Section titles of the last home index, by slot; set before its lists are handed on. */
    private volatile String[] sectionTitles = new String[SECTIONS];
    /**
     * The first game from /home/floatad that has an icon, or null, which hides the image.
     */
    private RecomDatabean floatAd;
    private volatile CategoryBean categories;
    /** The VIP message last shown: a refresh shows a message once. */
    private String shownVip;

    /**
     * The header goes in before setAdapter, the order older ListView versions need for header
     * views.
     */
    void afterView() {
        Context context = getActivity();
        adapter = new HomeListAdapter(context);
        View header = View.inflate(context, R.layout.mgpapa_home_header, null);
        bannerPager = (ViewPager) header.findViewById(R.id.home_banner_pager);
        fastEntryText = (TextView) header.findViewById(R.id.home_fast_entry);
        fastEntryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail((String) v.getTag());
            }
        });
        // Added as not selectable and with null data, so tapping it opens nothing.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, whose data is null, so the instanceof check skips it
                // and only game rows open a detail.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof RecomDatabean) {
                    openDetail(((RecomDatabean) item).getCrc_link_type_val());
                }
            }
        });
        listView.setPullRefreshEnable(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the next index as a refresh, so the list scrolls back to the top.
                refreshing = true;
                loadHomeData();
                loadRecommendations();
            }
        });
        showHomeLoading();
        loadHomeData();
        loadRecommendations();
        // Categories load only here, not on pull or reload.
        loadCategories();
    }

    void onAccountChanged() {
        // The VIP messages belong to the account.
        refreshing = true;
        // Handled like a pull: the new index scrolls to the top, and a different VIP message can
        // show.
        refreshHomeDelayed();
    }

    void onReloadClick() {
        // Not marked as a refresh, so the list keeps its scroll position.
        showHomeLoading();
        loadHomeData();
        loadRecommendations();
    }

    void onMoveToTopClick() {
        listView.setSelection(0);
    }

    void onFloatAdClick() {
        if (floatAd != null) {
            openDetail(floatAd.getCrc_link_type_val());
        }
    }

    void onShareClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.home_share_text));
        startActivity(Intent.createChooser(intent, getString(R.string.home_share_title)));
    }

    void onSetNetworkClick() {
        UtilsMy.openSettings(getActivity());
    }

    void onSearchBackClick() {
        ForumUtils.startSearch(getActivity());
    }

    void openDetail(String crc) {
        // Nothing opens once the fragment is detached, or for an empty link.
        if (getActivity() != null && StringUtils.isNotEmpty(crc)) {
            MGMiniDetailActivity_.intent(getActivity()).withIntentDate(new IntentDateBean(crc, null)).start();
        }
    }

    /** A request with this device's id and no arguments. */
    private <T> CommonRequestBean<T> emptyRequest(Context context) {
        CommonRequestFactory.getInstance(context);
        CommonRequestBean<T> request = new CommonRequestBean<T>();
        request.setDevice_id(CommonRequestFactory.getDeviceId());
        return request;
    }

    /** Asks for the home index and hands its sections, banners, fast entry and notice on; then the VIP messages. */
    void loadHomeData() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Offline, no request is made and the error path runs at once.
        if (!NetworkUtil.isNetworkConnected(context)) {
            showHomeError();
            return;
        }
        List<PAPAHomeBean> home = null;
        try {
            ResultMainBean<List<PAPAHomeBean>> result = apiClient.getHomeTopIndex(
                    CommonRequestFactory.getInstance(context).createRequestBean(1));
            // Any flag but 0 is accepted. Missing messages throw inside the try and missing data
            // leaves home null; both end in showHomeError.
            if (result != null && result.getFlag() != 0) {
                home = result.getMessages().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (home == null) {
            showHomeError();
            return;
        }
        // nCopies is immutable, so it is wrapped in an ArrayList to let set fill slots; unfilled
        // slots stay null.
        List<List<RecomDatabean>> sections = new ArrayList<List<RecomDatabean>>(
                Collections.<List<RecomDatabean>>nCopies(SECTIONS, null));
        String[] titles = new String[SECTIONS];
        List<BannerBean> banners = null;
        FastEntry fastEntry = null;
        String notice = null;
        boolean empty = true;
        // For banners, fast entry and notice, the last block holding one wins; two blocks of one
        // type leave the later list and title.
        for (PAPAHomeBean block : home) {
            if (block.getBanner() != null && !block.getBanner().isEmpty()) {
                banners = block.getBanner();
                empty = false;
            }
            if (block.getFast_entry() != null) {
                fastEntry = block.getFast_entry();
            }
            if (StringUtils.isNotEmpty(block.getNotice())) {
                notice = block.getNotice();
            }
            // Example: type 1 fills slot 0 (section1) and type 20 fills slot 19; type 0 or 21
            // falls outside and is dropped.
            int slot = block.getType() - 1;
            if (slot >= 0 && slot < SECTIONS && block.getList() != null && !block.getList().isEmpty()) {
                sections.set(slot, block.getList());
                titles[slot] = block.getTitle();
                empty = false;
            }
        }
        // Only banners or a section count as content; an index with only a fast entry or a notice
        // shows the empty state.
        if (empty) {
            showEmptyState();
            return;
        }
        // Published before the lists are handed on, since showHomeLists reads the titles from this
        // field, not from its arguments.
        sectionTitles = titles;
        showFastEntry(fastEntry);
        showNotice(notice);
        // The banners sit between section12 and section13 in the argument order.
        handleHomeLists(sections.get(0), sections.get(1), sections.get(2), sections.get(3), sections.get(4),
                sections.get(5), sections.get(6), sections.get(7), sections.get(8), sections.get(9), sections.get(10),
                sections.get(11), banners, sections.get(12), sections.get(13), sections.get(14), sections.get(15),
                sections.get(16), sections.get(17), sections.get(18), sections.get(19));
        // Asked only after a usable index; its failure is printed and leaves the list as shown.
        try {
            ResultMainBean<List<VipPopData>> result = apiClient.getVipMessages(
                    this.<RequestPnAndPcAndUidArgs>emptyRequest(context));
            if (result != null && result.getFlag() != 0) {
                showVipPop(result.getMessages().getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleHomeLists(List<RecomDatabean> section1, List<RecomDatabean> section2, List<RecomDatabean> section3,
                         List<RecomDatabean> section4, List<RecomDatabean> section5, List<RecomDatabean> section6,
                         List<RecomDatabean> section7, List<RecomDatabean> section8, List<RecomDatabean> section9,
                         List<RecomDatabean> section10, List<RecomDatabean> section11, List<RecomDatabean> section12,
                         List<BannerBean> bannerList, List<RecomDatabean> section13, List<RecomDatabean> section14,
                         List<RecomDatabean> section15, List<RecomDatabean> section16, List<RecomDatabean> section17,
                         List<RecomDatabean> section18, List<RecomDatabean> section19, List<RecomDatabean> section20) {
        // Read and cleared together, so only the first index after a refresh request scrolls to
        // the top.
        boolean refresh = refreshing;
        refreshing = false;
        showHomeLists(refresh, section1, section2, section3, section4, section5, section6, section7, section8,
                section9, section10, section11, section12, bannerList, section13, section14, section15, section16,
                section17, section18, section19, section20);
    }

    void showHomeLists(boolean refresh,
                       List<RecomDatabean> section1, List<RecomDatabean> section2, List<RecomDatabean> section3,
                       List<RecomDatabean> section4, List<RecomDatabean> section5, List<RecomDatabean> section6,
                       List<RecomDatabean> section7, List<RecomDatabean> section8, List<RecomDatabean> section9,
                       List<RecomDatabean> section10, List<RecomDatabean> section11, List<RecomDatabean> section12,
                       List<BannerBean> bannerList, List<RecomDatabean> section13, List<RecomDatabean> section14,
                       List<RecomDatabean> section15, List<RecomDatabean> section16, List<RecomDatabean> section17,
                       List<RecomDatabean> section18, List<RecomDatabean> section19, List<RecomDatabean> section20) {
        // A detached fragment drops the result; the flag is already cleared.
        if (!isAdded() || listView == null) {
            return;
        }
        // Each home index replaces the whole list; a refresh also goes back to the top.
        adapter.clear();
        List<List<RecomDatabean>> sections = Arrays.asList(section1, section2, section3, section4, section5,
                section6, section7, section8, section9, section10, section11, section12, section13, section14,
                section15, section16, section17, section18, section19, section20);
        String[] titles = sectionTitles;
        // Empty slots are skipped and an empty title gets home_section_default. Example: slots 0
        // and 4 filled give two sections, in slot order.
        for (int i = 0; i < SECTIONS; i++) {
            if (sections.get(i) != null && !sections.get(i).isEmpty()) {
                adapter.addSection(StringUtils.isEmpty(titles[i]) ? getString(R.string.home_section_default) : titles[i],
                        sections.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        if (refresh) {
            listView.setSelection(0);
        }
        // No banners becomes an empty list, which hides the pager.
        showBannerPager(bannerList == null ? new ArrayList<BannerBean>() : bannerList);
        hideHomeLoading();
        showHomeContent();
        // Ends the pull indicator after either kind of load.
        listView.stopRefresh();
    }

    void loadBanners() {
        // The banners have no path of their own: they come with the home index.
        loadHomeData();
    }

    /** Drops banners without a picture (runs off the main thread), then shows the rest. */
    void showBannerPager(List<BannerBean> banners) {
        List<BannerBean> shown = new ArrayList<BannerBean>();
        for (BannerBean banner : banners) {
            if (StringUtils.isNotEmpty(banner.getPic())) {
                shown.add(banner);
            }
        }
        showCarousel(shown);
    }

    void showCarousel(List<BannerBean> banners) {
        if (bannerPager == null) {
            return;
        }
        // An empty list hides the pager, so no blank carousel shows.
        bannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        bannerPager.setAdapter(new HomeListAdapter.BannerAdapter(banners, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(((BannerBean) v.getTag()).getCrc_link_type_val());
            }
        }));
    }

    /** Asks /home/floatad; its first game with an icon becomes the float ad. */
    void loadRecommendations() {
        Context context = getActivity();
        if (context == null || !NetworkUtil.isNetworkConnected(context)) {
            return;
        }
        try {
            RecomDataAllBean result = apiClient.getFloatAd(CommonRequestFactory.getInstance(context).createRequestBean(1));
            // With a flag of 0 or no data, floatAd keeps its earlier value.
            if (result != null && result.getFlag() != 0 && result.getData() != null) {
                showRecommendList(result.getData());
                showRecommendSection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showRecommendList(List<RecomDatabean> allGames) {
        // Cleared first, so a list with no icon removes an earlier ad.
        floatAd = null;
        for (RecomDatabean game : allGames) {
            if (StringUtils.isNotEmpty(game.getIcon())) {
                floatAd = game;
                break;
            }
        }
    }

    /** Shows the float ad while the content is shown. */
    void showRecommendSection() {
        if (floatAdImage == null) {
            return;
        }
        // Shown only while the content is visible; showHomeContent calls this again, so the ad
        // appears whichever of the two loads finishes first.
        boolean show = floatAd != null && ptrFrame.getVisibility() == View.VISIBLE;
        floatAdImage.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            floatAdImage.setImageURI(Uri.parse(floatAd.getIcon()));
        }
    }

    void loadCategories() {
        Context context = getActivity();
        if (context == null || !NetworkUtil.isNetworkConnected(context)) {
            return;
        }
        try {
            CategoryBean result = apiClient.getGameTypeList(this.<ArrayList>emptyRequest(context));
            if (result != null && result.getFlag() != 0) {
                categories = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showFastEntry(FastEntry fastEntry) {
        if (fastEntryText == null) {
            return;
        }
        // Without a title the entry is hidden even if it has a link; the tag carries the link that
        // the click listener set in afterView reads.
        boolean show = fastEntry != null && StringUtils.isNotEmpty(fastEntry.getTitle());
        fastEntryText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            fastEntryText.setText(fastEntry.getTitle());
            fastEntryText.setTag(fastEntry.getCrc_link_type_val());
        }
    }

    void showVipPop(List<VipPopData> pops) {
        // Only the first message is shown, and only when its content differs from the last one
        // shown; String.valueOf turns null content into "null" so it can still be compared.
        if (pops == null || pops.isEmpty() || !isAdded() || String.valueOf(pops.get(0).getContent()).equals(shownVip)) {
            return;
        }
        shownVip = String.valueOf(pops.get(0).getContent());
        new AlertDialog.Builder(getActivity()).setTitle(pops.get(0).getTitle()).setMessage(pops.get(0).getContent())
                .setPositiveButton(R.string.home_vip_ok, null).show();
    }

    void showNotice(String notice) {
        if (noticeText == null) {
            return;
        }
        // A null notice clears the text, and the view is hidden.
        noticeText.setText(notice);
        noticeText.setVisibility(StringUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
    }

    void refreshHomeDelayed() {
        // A detached fragment skips the reload.
        if (isAdded()) {
            loadHomeData();
            loadRecommendations();
        }
    }

    void showHomeLoading() {
        if (lodingLayout == null) {
            return;
        }
        lodingFailLayout.setVisibility(View.GONE);
        lodingLayout.setVisibility(View.VISIBLE);
        // The animation restarts with each call; hideHomeLoading clears it.
        imageLoading.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.img_translate));
    }

    void hideHomeLoading() {
        if (lodingLayout == null) {
            return;
        }
        imageLoading.clearAnimation();
        lodingLayout.setVisibility(View.GONE);
    }

    /** With content on screen only the refresh stops; otherwise the failure layout replaces it. */
    void showHomeError() {
        // Cleared even when detached, so a later index is not taken as a refresh.
        refreshing = false;
        if (!isAdded() || listView == null) {
            return;
        }
        listView.stopRefresh();
        // The message is chosen by the connection at this moment: connected picks connectErrorMsg,
        // offline picks netErrorMsg.
        ToastHelper.getInstance(getActivity())
                .show(NetworkUtil.isNetworkConnected(getActivity()) ? connectErrorMsg : netErrorMsg);
        // Example: a failed pull with rows on screen keeps them and only shows the toast; with no
        // rows, the failure layout shows.
        if (adapter.getCount() == 0) {
            hideHomeLoading();
            hideHomeContent();
            lodingFailLayout.setVisibility(View.VISIBLE);
        }
    }

    void showEmptyState() {
        refreshing = false;
        if (!isAdded() || listView == null) {
            return;
        }
        listView.stopRefresh();
        // Unlike an error, an empty index drops the rows already shown.
        adapter.clear();
        adapter.notifyDataSetChanged();
        hideHomeLoading();
        hideHomeContent();
        lodingFailLayout.setVisibility(View.VISIBLE);
    }

    void showHomeContent() {
        if (ptrFrame == null) {
            return;
        }
        lodingFailLayout.setVisibility(View.GONE);
        ptrFrame.setVisibility(View.VISIBLE);
        moveToTopButton.setVisibility(View.VISIBLE);
        showRecommendSection();
    }

    void hideHomeContent() {
        if (ptrFrame == null) {
            return;
        }
        ptrFrame.setVisibility(View.GONE);
        moveToTopButton.setVisibility(View.GONE);
        // The float ad is hidden along with the content.
        floatAdImage.setVisibility(View.GONE);
    }
}
