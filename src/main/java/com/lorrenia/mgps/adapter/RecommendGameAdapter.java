/*
 * Binds a list of RecommendGameBean to rows that show an icon and a name, and tapping a row starts
 * MGMiniDetailActivity_ for that game. The list is held by reference, so callers that change it
 * must call notifyDataSetChanged.
 */
package com.lorrenia.mgps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.android.app.common.utils.ImageLoader;
import com.lorrenia.mgps.Util.ImageInfo;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.dto.RecommendGameBean;
import com.papa91.fc.aso4.R;

import java.util.List;

/** The recommended games of a detail screen: icon and name; a tap opens that game's detail. */
public class RecommendGameAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecommendGameBean> games;

    public RecommendGameAdapter(Context context, List<RecommendGameBean> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.recommend_game_item, parent, false);
        final RecommendGameBean game = games.get(position);
        ImageLoader.display((SimpleDraweeView) view.findViewById(R.id.recommend_icon), game.getIco_remote());
        ((TextView) view.findViewById(R.id.recommend_name)).setText(game.getGame_name());
        // A new listener is set on every bind, so a recycled row opens the game now at its
        // position through the captured final game.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the game's crc_sign_id, plus its icon URL and name
                // wrapped in ImageInfo.
                MGMiniDetailActivity_.intent(context).withIntentDate(new IntentDateBean(game.getCrc_sign_id(),
                        new ImageInfo(game.getIco_remote(), game.getGame_name()))).start();
            }
        });
        return view;
    }
}
