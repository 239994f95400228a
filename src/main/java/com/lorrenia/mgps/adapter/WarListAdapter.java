/*
 * Flattens a LoadWarCenterBean into list rows. The main entries come first, then each section type
 * that has games adds a title row followed by rows of up to three games. The overridden
 * notifyDataSetChanged rebuilds these rows from the current data, so both setData and any outside
 * refresh re-flatten the list before it redraws. Each game cell is bound to the DownloadTask found
 * under the game's crc_link_type_val, and its button pauses, starts or unzips that task through
 * DownloadManager.
 */
package com.lorrenia.mgps.adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.core.DownloadManager;
import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.Util.UtilsMy;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.db.tables.FightMainTable;
import com.lorrenia.mgps.db.tables.WarMatchAndLocalTable;
import com.lorrenia.mgps.dto.LoadWarCenterBean;
import com.lorrenia.mgps.helper.MGFightUtils;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The battle list: the main entries, then each game section under its title in rows of up to
 * three games. A game row's item is its tasks by "Left", "Mid" and "Right"; other rows give null.
 */
public class WarListAdapter extends BaseAdapter {
    /**
     * Map keys used by getItem, indexed the same way as the three cells of a game row.
     */
    private static final String[] SLOTS = {"Left", "Mid", "Right"};
    /**
     * Section titles from the fight_sections array; index i titles the games from
     * data.getSection(i), and only that many section types are read.
     */
    private final String[] titles;
    private LoadWarCenterBean data;
    // String (section title), FightMainTable (main entry) or WarMatchAndLocalTable[] (game row).
    private final List<Object> rows = new ArrayList<>();

    public WarListAdapter(Fragment fragment) {
        titles = fragment.getResources().getStringArray(R.array.fight_sections);
    }

    public void setData(LoadWarCenterBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt from scratch on each call, so repeated refreshes never duplicate
        // entries.
        rows.clear();
        if (data != null) {
            if (data.getFightMainTables() != null) rows.addAll(data.getFightMainTables());
            for (int type = 0; type < titles.length; type++) {
                List<WarMatchAndLocalTable> games = data.getSection(type);
                if (games == null || games.isEmpty()) continue;
                rows.add(titles[type]);
                // Splits a section into chunks of three; with 7 games, subList yields the ranges
                // 0-3, 3-6 and 6-7, which gives rows of 3, 3 and 1 game.
                for (int i = 0; i < games.size(); i += 3) {
                    rows.add(games.subList(i, Math.min(i + 3, games.size())).toArray(new WarMatchAndLocalTable[0]));
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Title and main-entry rows have no tasks, so they return null.
        if (!(rows.get(position) instanceof WarMatchAndLocalTable[])) return null;
        WarMatchAndLocalTable[] games = (WarMatchAndLocalTable[]) rows.get(position);
        Map<String, DownloadTask> tasks = new HashMap<>();
        // A row of two games yields only the keys Left and Mid, and a value is null when that game
        // has no task.
        for (int i = 0; i < games.length; i++) tasks.put(SLOTS[i], task(games[i]));
        return tasks;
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
        // Titles and main entries both use type 0 because they share the mg_war_text_item layout.
        return rows.get(position) instanceof WarMatchAndLocalTable[] ? 1 : 0;
    }

    private DownloadTask task(WarMatchAndLocalTable game) {
        Map<String, DownloadTask> map = data.getDownloadTasksMap();
        // Returns null when the data has no task map or the game has no crc_link_type_val to look
        // the task up by.
        return map == null || game.getCrc_link_type_val() == null ? null : map.get(game.getCrc_link_type_val());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        Object row = rows.get(position);
        if (getItemViewType(position) == 0) {
            TextView text = (TextView) (view != null ? view
                    : LayoutInflater.from(context).inflate(R.layout.mg_war_text_item, parent, false));
            if (row instanceof FightMainTable) {
                FightMainTable entry = (FightMainTable) row;
                // The typeface is set in both branches because a recycled TextView may last have
                // shown the other kind of row.
                text.setTypeface(null, Typeface.NORMAL);
                // Optional parts are appended after two spaces; a title A with no sub_title and
                // the label X gives A, two spaces, then [X].
                text.setText(entry.getTitle() + (entry.getSub_title() == null ? "" : "  " + entry.getSub_title())
                        + (entry.getLabel() == null ? "" : "  [" + entry.getLabel() + "]"));
            } else {
                text.setTypeface(null, Typeface.BOLD);
                text.setText((String) row);
            }
            return text;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mg_war_list_item, parent, false);
            // The holder is created once per inflated row and is reused through the tag on every
            // rebind.
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        WarMatchAndLocalTable[] games = (WarMatchAndLocalTable[]) row;
        for (int i = 0; i < 3; i++) {
            // Unused cells become INVISIBLE rather than GONE, so they still take their space in a
            // short last row; they are not rebound.
            holder.cells[i].setVisibility(i < games.length ? View.VISIBLE : View.INVISIBLE);
            if (i < games.length) bindCell(holder, i, games[i], task(games[i]));
        }
        return view;
    }

    private void bindCell(ViewHolder holder, int i, final WarMatchAndLocalTable game, final DownloadTask task) {
        final Context context = holder.cells[i].getContext();
        holder.names[i].setText(game.getGame_name());
        // A missing task counts as status 0, which is why status 2 below always has a non-null
        // task.
        int status = task == null ? 0 : task.getStatus();
        // When the total size is known, this shows the downloaded and total amounts as formatted
        // sizes; otherwise it falls back to the game's own size with an M suffix, or to nothing.
        if (task != null && task.getSize() > 0) {
            holder.sizes[i].setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(task.getSize()));
        } else {
            holder.sizes[i].setText(game.getSize() == null ? "" : game.getSize() + "M");
        }
        holder.speeds[i].setText(status == 2 ? task.getSpeed() + "/S" : "");
        int progress = task == null ? 0 : (int) task.getProgress();
        holder.downloads[i].setVisibility(status == 12 ? View.GONE : View.VISIBLE);
        // Statuses 5, 11 and 13 show a full bar whatever progress the task reports.
        holder.downloads[i].setProgress(status == 5 || status == 11 || status == 13 ? 100 : progress);
        // Status 12 swaps the download bar for the unzip bar, which shows the same progress value.
        holder.unzips[i].setVisibility(status == 12 ? View.VISIBLE : View.GONE);
        holder.unzips[i].setProgress(progress);
        int action;
        switch (status) {
            case 2: case 10: action = R.string.fight_action_pause; break;
            case 3: case 6: action = R.string.fight_action_continue; break;
            case 13: action = R.string.fight_action_unzip; break;
            case 0: case 7: action = R.string.fight_action_download; break;
            // Any status without its own label here takes its text from MGFightUtils.statusText.
            default: action = MGFightUtils.statusText(status);
        }
        holder.buttons[i].setText(action);
        // With no task, the listener is cleared so that a recycled button never acts on the task
        // of a previous row.
        holder.buttons[i].setOnClickListener(task == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the status again at click time, so the action follows the task's current
                // state even if the row has not been rebound.
                switch (task.getStatus()) {
                    case 2: case 10: DownloadManager.pause(task); break;
                    case 0: case 3: case 6: case 7: DownloadManager.start(task, context); break;
                    case 13: DownloadManager.unzip(context, task); break;
                    default: break;
                }
            }
        });
        holder.cells[i].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MGMiniDetailActivity_.intent(context)
                        .withIntentDate(new IntentDateBean(game.getCrc_link_type_val(), null)).start();
            }
        });
    }

    /**
     * The per-cell arrays are indexed 0 to 2 for left, mid and right. The named left, mid and
     * right fields hold the same views as the sizes, speeds, downloads and unzips arrays.
     */
    public static class ViewHolder {
        public TextView leftSizeText, midSizeText, rightSizeText;
        public TextView leftSpeedText, midSpeedText, rightSpeedText;
        public ProgressBar leftDownloadProgress, midDownloadProgress, rightDownloadProgress;
        public ProgressBar leftUnzipProgress, midUnzipProgress, rightUnzipProgress;
        final View[] cells = new View[3];
        final TextView[] names = new TextView[3];
        final Button[] buttons = new Button[3];
        final TextView[] sizes, speeds;
        final ProgressBar[] downloads, unzips;

        ViewHolder(View row) {
            int[] ids = {R.id.cell_left, R.id.cell_mid, R.id.cell_right};
            TextView[] sizeTexts = new TextView[3], speedTexts = new TextView[3];
            ProgressBar[] downloadBars = new ProgressBar[3], unzipBars = new ProgressBar[3];
            for (int i = 0; i < 3; i++) {
                cells[i] = row.findViewById(ids[i]);
                // Every cell reuses the same child ids, so each child is looked up inside its own
                // cell rather than in the whole row.
                names[i] = (TextView) cells[i].findViewById(R.id.war_name);
                buttons[i] = (Button) cells[i].findViewById(R.id.war_button);
                sizeTexts[i] = (TextView) cells[i].findViewById(R.id.war_size);
                speedTexts[i] = (TextView) cells[i].findViewById(R.id.war_speed);
                downloadBars[i] = (ProgressBar) cells[i].findViewById(R.id.war_download_progress);
                unzipBars[i] = (ProgressBar) cells[i].findViewById(R.id.war_unzip_progress);
            }
            leftSizeText = sizeTexts[0]; midSizeText = sizeTexts[1]; rightSizeText = sizeTexts[2];
            leftSpeedText = speedTexts[0]; midSpeedText = speedTexts[1]; rightSpeedText = speedTexts[2];
            leftDownloadProgress = downloadBars[0]; midDownloadProgress = downloadBars[1];
            rightDownloadProgress = downloadBars[2];
            leftUnzipProgress = unzipBars[0]; midUnzipProgress = unzipBars[1]; rightUnzipProgress = unzipBars[2];
            sizes = sizeTexts; speeds = speedTexts; downloads = downloadBars; unzips = unzipBars;
        }
    }
}
