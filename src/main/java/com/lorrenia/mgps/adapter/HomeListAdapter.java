/*
 * Feeds a ListView with a flat list in which a String entry draws as a section title and a
 * RecomDatabean entry draws as a game row, while the nested BannerAdapter feeds a ViewPager of
 * banner pages. Callers fill the list with clear and addSection and then call notifyDataSetChanged
 * themselves, since neither method does. Both adapters use the static setImage to load a picture
 * URL into a SimpleDraweeView.
 */
package com.lorrenia.mgps.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.dto.BannerBean;
import com.lorrenia.mgps.dto.RecomDatabean;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: each section is a title row (a String item) followed by its game rows
 * (RecomDatabean items). Only game rows are enabled for clicks.
 */
public class HomeListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Mixed list whose element class picks the row type; two sections of 2 and 3 games give 7
     * entries, with titles at positions 0 and 3.
     */
    private final List<Object> items = new ArrayList<Object>();

    public HomeListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
    }

    public void addSection(String title, List<RecomDatabean> games) {
        // A null title is stored as an empty String so the section still gets its title row; games
        // must be non-null, because addAll on null throws.
        items.add(title == null ? "" : title);
        items.addAll(games);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof String) {
            // The cast holds because ListView only passes back a convertView of the same view type
            // as this position.
            TextView title = (TextView) (convertView != null ? convertView
                    : inflater.inflate(R.layout.mgpapa_home_title_item, parent, false));
            title.setText((String) item);
            return title;
        }
        View row = convertView != null ? convertView : inflater.inflate(R.layout.mgpapa_home_game_item, parent, false);
        RecomDatabean game = (RecomDatabean) item;
        setImage((SimpleDraweeView) row.findViewById(R.id.home_game_icon), game.getIcon());
        ((TextView) row.findViewById(R.id.home_game_name)).setText(game.getGame_name());
        ((TextView) row.findViewById(R.id.home_game_desc)).setText(game.getDescription());
        return row;
    }

    /**
     * An empty URL passes a null Uri instead of parsing an empty string.
     */
    static void setImage(SimpleDraweeView view, String url) {
        view.setImageURI(StringUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /** The carousel's pages: a banner picture with its caption; a click goes to the listener with the banner as tag. */
    public static class BannerAdapter extends PagerAdapter {
        /**
         * Held by reference, not copied, so the pager sees changes to this list only after
         * notifyDataSetChanged.
         */
        private final List<BannerBean> banners;
        private final View.OnClickListener listener;

        public BannerAdapter(List<BannerBean> banners, View.OnClickListener listener) {
            this.banners = banners;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerBean banner = banners.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.mgpapa_home_banner_item, container, false);
            setImage((SimpleDraweeView) page.findViewById(R.id.home_banner_pic), banner.getPic());
            ((TextView) page.findViewById(R.id.home_banner_title)).setText(banner.getTitle());
            // The tag lets the shared listener find the clicked banner from the view it receives.
            page.setTag(banner);
            page.setOnClickListener(listener);
            container.addView(page);
            // The page itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts the key back to a View.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
