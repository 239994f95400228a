/*
 * Shows a list of game entries in seven categories. Rows come first from two local database tables
 * and then from a remote index request, and each row's download state is kept in a map keyed by
 * the entry's crc link value. initViews builds the adapter and calls loadData, which runs
 * loadLocalData; that always ends in loadRemoteData, whose reply goes to saveWarIndexData to wipe
 * and rewrite both tables, read them back and regroup them the same way before refreshViews hands
 * the lists to the adapter. Download events arrive on the main thread while the fragment is
 * started and are mapped to internal status codes in onEventMainThread; each one either updates
 * the task map and list or redraws the progress of the on-screen rows, using the indices saved by
 * onScroll. Pull to refresh, and a visibility check once two hours have passed since the last
 * load, both start the remote request again.
 */
package com.lorrenia.mgps.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.j256.ormlite.dao.ForeignCollection;
import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.downloader.core.DownloadManager;
import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.mgps.Util.UtilsMy;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.DensityUtil;
import com.lorrenia.mgps.Util.EventBusHelper;
import com.lorrenia.mgps.adapter.WarListAdapter;
import com.lorrenia.mgps.basefragment.BaseLoadingFragment;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.customview.OnPullRefreshListener;
import com.lorrenia.mgps.db.manager.WarMatchDbHelper;
import com.lorrenia.mgps.db.manager.FightMainDbHelper;
import com.lorrenia.mgps.db.tables.DownloadUrlTable;
import com.lorrenia.mgps.db.tables.FightMainTable;
import com.lorrenia.mgps.db.tables.WarMatchAndLocalTable;
import com.lorrenia.mgps.dto.CommonRequestBean;
import com.lorrenia.mgps.dto.DownloadUrlBean;
import com.lorrenia.mgps.dto.FightDataBean;
import com.lorrenia.mgps.dto.FightMainDataBean;
import com.lorrenia.mgps.dto.FightSubDataBean;
import com.lorrenia.mgps.dto.LoadWarCenterBean;
import com.lorrenia.mgps.dto.WarIndexDataBean;
import com.lorrenia.mgps.dto.WarIndexResultMainBean;
import com.lorrenia.mgps.event.DownloadEvent;
import com.lorrenia.mgps.helper.MGFightUtils;
import com.lorrenia.mgps.account.BannerApi;
import com.papa.sim.statistic.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scroll listener only to record which list rows are on screen;
 * updateVisibleProgress relies on those indices.
 */
public class MGFightFragment2 extends BaseLoadingFragment implements AbsListView.OnScrollListener {
    /**
     * Last rows read from the war match table; showLoadFailed checks it together with
     * fightMainTables to decide whether anything is cached.
     */
    private List<WarMatchAndLocalTable> warMatchTables;
    private List<FightMainTable> fightMainTables;
    /**
     * Tasks read from the download table at start, plus tasks added later by download events.
     * updateWarTask puts new tasks into downloadTaskMap only, so this list and the map need not
     * hold the same entries.
     */
    private List<DownloadTask> downloadTasks;
    XListView2 listView;
    RelativeLayout rootLayout;
    BannerApi warApi;

    private Context context;
    private LoadWarCenterBean warCenterBean;
    private WarListAdapter adapter;
    /**
     * Adapter positions of the first and last visible rows, written by onScroll; both start at 0.
     */
    private int firstVisibleIndex;
    private int lastVisibleIndex;

    private String tag = this.getClass().getSimpleName();

    /**
     * Redraws size, progress and speed in place for the visible rows instead of notifying the
     * adapter, which is how progress events (internal status 4) reach the screen. Each adapter
     * item is a map with up to three tasks under the keys Left, Mid and Right. Only a task with
     * status 2 or 12 is redrawn, and the live figures come from the download manager's task with
     * the same crc link value, not from the row's own copy.
     */
    private void updateVisibleProgress() {
        // Skips the whole pass when the saved range falls outside the adapter, for instance after
        // the list shrank but before the next onScroll.
        if (firstVisibleIndex >= 0 && lastVisibleIndex < listView.getCount()) {
            for (int position = firstVisibleIndex; position <= lastVisibleIndex; position++) {
                Log.d(tag, "firstVisiblePosition=" + firstVisibleIndex);
                Map<String, DownloadTask> tasks = (Map<String, DownloadTask>) listView.getItemAtPosition(position);
                if (tasks == null) {
                    continue;
                }
                DownloadTask taskLeft = tasks.get("Left");
                DownloadTask taskMid = tasks.get("Mid");
                DownloadTask taskRight = tasks.get("Right");

                left:
                if (taskLeft != null) {
                    if (taskLeft.getStatus() == 2
                            || taskLeft.getStatus() == 12) {
                        Log.d(tag, "firstVisiblePosition=" + position + ",name=" + taskLeft.getShowName() + ";status="
                                + taskLeft.getStatus());
                        // Child views are indexed from the first visible row, so position 7 with
                        // firstVisibleIndex 3 is child 4.
                        View view = listView.getChildAt(position - firstVisibleIndex);

                        if (view.getTag() instanceof WarListAdapter.ViewHolder) {
                            WarListAdapter.ViewHolder holder = (WarListAdapter.ViewHolder) view.getTag();
                            try {
                                DownloadTask task = DownloadManager.getInstance().getTask(taskLeft.getCrc_link_type_val());
                                // A missing task skips only this slot; the other slots and rows
                                // are still redrawn.
                                if (task == null) break left;
                                // The shown size is a number of megabytes held as text and is
                                // turned into bytes: "1.5" gives 1.5 * 1024 * 1024 = 1572864. A
                                // value that does not parse throws, the exception is caught below,
                                // and this slot is left unchanged.
                                long taskSize = (long) (Double.parseDouble(task.getShowSize()) * 1024 * 1024);
                                if (taskLeft.getSize() == 0) {
                                    holder.leftSizeText.setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(taskSize));
                                } else {

                                    holder.leftSizeText.setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(taskSize));
                                }
                                Log.d(tag, "progress=" + (int) task.getProgress());
                                // Status 12 drives the unzip bar and status 2 the download bar;
                                // both read the same task progress, cut to an int.
                                if (taskLeft.getStatus() == 12) {
                                    holder.leftUnzipProgress.setProgress((int) task.getProgress());
                                } else {
                                    holder.leftDownloadProgress.setProgress((int) task.getProgress());
                                }

                                // Speed text is shown only for status 2, with "/S" appended to the
                                // task's speed string.
                                if (taskLeft.getStatus() == 2) {
                                    holder.leftSpeedText.setText(task.getSpeed() + "/S");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                // Same steps as the left slot, writing to the middle holder views.
                mid:
                if (taskMid != null) {
                    if (taskMid.getStatus() == 2
                            || taskMid.getStatus() == 12) {
                        Log.d(tag, "firstVisiblePosition=" + position + ",name=" + taskMid.getShowName() + ";status="
                                + taskMid.getStatus());

                        View view = listView.getChildAt(position - firstVisibleIndex);

                        if (view.getTag() instanceof WarListAdapter.ViewHolder) {
                            WarListAdapter.ViewHolder holder = (WarListAdapter.ViewHolder) view.getTag();
                            try {
                                DownloadTask task = DownloadManager.getInstance().getTask(taskMid.getCrc_link_type_val());
                                // Same handling as the left slot: a missing task skips only this
                                // slot.
                                if (task == null) break mid;
                                long taskSize = (long) (Double.parseDouble(task.getShowSize()) * 1024 * 1024);
                                if (taskMid.getSize() == 0) {
                                    holder.midSizeText.setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(taskSize));
                                } else {

                                    holder.midSizeText.setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(taskSize));
                                }
                                Log.d(tag, "progress=" + (int) task.getProgress());
                                if (taskMid.getStatus() == 12) {
                                    holder.midUnzipProgress.setProgress((int) task.getProgress());
                                } else {
                                    holder.midDownloadProgress.setProgress((int) task.getProgress());
                                }

                                if (taskMid.getStatus() == 2) {
                                    holder.midSpeedText.setText(task.getSpeed() + "/S");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                // Same steps as the left slot, writing to the right holder views.
                right:
                if (taskRight != null) {
                    if (taskRight.getStatus() == 2
                            || taskRight.getStatus() == 12) {
                        Log.d(tag, "firstVisiblePosition=" + position + ",name=" + taskRight.getShowName() + ";status="
                                + taskRight.getStatus());

                        View view = listView.getChildAt(position - firstVisibleIndex);

                        if (view.getTag() instanceof WarListAdapter.ViewHolder) {
                            WarListAdapter.ViewHolder holder = (WarListAdapter.ViewHolder) view.getTag();
                            try {
                                DownloadTask task = DownloadManager.getInstance().getTask(taskRight.getCrc_link_type_val());
                                // Same handling as the left slot: a missing task skips only this
                                // slot.
                                if (task == null) break right;
                                long taskSize = (long) (Double.parseDouble(task.getShowSize()) * 1024 * 1024);
                                if (taskRight.getSize() == 0) {
                                    holder.rightSizeText.setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(taskSize));
                                } else {

                                    holder.rightSizeText.setText(UtilsMy.formatSize(task.getCurrentSize()) + "/" + UtilsMy.formatSize(taskSize));
                                }
                                Log.d(tag, "progress=" + (int) task.getProgress());

                                if (taskRight.getStatus() == 12) {
                                    holder.rightUnzipProgress.setProgress((int) task.getProgress());
                                } else {
                                    holder.rightDownloadProgress.setProgress((int) task.getProgress());
                                }

                                if (taskRight.getStatus() == 2) {
                                    holder.rightSpeedText.setText(task.getSpeed() + "/S");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Download task per crc link value, shared with the adapter through warCenterBean.
     * ConcurrentHashMap rejects null keys and values, which is why callers check the crc value for
     * null before putting.
     */
    private Map<String, DownloadTask> downloadTaskMap = new ConcurrentHashMap<>();

    /**
     * Rows from the fight main table; in this class that table is written only for warType 0
     * items.
     */
    private List<FightMainTable> fightMainList = new ArrayList<>();
    /**
     * Rows with warType 0, which saveFightData writes only when a warType 0 item has link type 1.
     */
    private List<WarMatchAndLocalTable> warAdList = new ArrayList<>();
    // 热门游戏
    private List<WarMatchAndLocalTable> hotGameList = new ArrayList<>();
    // 对战游戏
    private List<WarMatchAndLocalTable> pkGameList = new ArrayList<>();
    /**
     * Rows with warType 3.
     */
    private List<WarMatchAndLocalTable> pkPassList = new ArrayList<>();
    // 正在匹配
    private List<WarMatchAndLocalTable> pkMatchingList = new ArrayList<>();
    // 本地匹配
    private List<WarMatchAndLocalTable> pkLocalList = new ArrayList<>();
    /**
     * Rows with warType 6.
     */
    private List<WarMatchAndLocalTable> pkRoomList = new ArrayList<>();

    /**
     * Time in milliseconds of the last remote reply that reached saveWarIndexData. It stays 0
     * until then, so the first visibility check always triggers a load.
     */
    private long lastLoadTime;

    /**
     * Makes sure the entry has a task in downloadTaskMap and returns the same table, so the
     * grouping switch can add it in one call. An existing task keeps its state but takes the
     * entry's CDN and other-source switches and a fresh list of download URL beans built from the
     * table's foreign collection. A new key gets a task made by MGFightUtils.warDataToTask, and an
     * entry with a null crc value gets no task.
     */
    private WarMatchAndLocalTable updateWarTask(WarMatchAndLocalTable table) {
        if (downloadTaskMap != null && table.getCrc_link_type_val() != null) {
            if (downloadTaskMap.containsKey(table.getCrc_link_type_val())) {
                DownloadTask task = downloadTaskMap.get(table.getCrc_link_type_val());
                task.setCdn_down_switch(table.getCdn_down_switch());
                task.setOther_down_switch(table.getOther_down_switch());

                ForeignCollection<DownloadUrlTable> stDownloadUrlTables = table.getTp_down_url();
                List<DownloadUrlBean> downloadUrlBeens = new ArrayList<>();
                for (DownloadUrlTable stDownloadUrlTable : stDownloadUrlTables) {
                    downloadUrlBeens.add(stDownloadUrlTable.getDownUrlBean());
                }

                task.setTp_down_url(downloadUrlBeens);

                downloadTaskMap.put(table.getCrc_link_type_val(), task);
            } else {
                DownloadTask task = MGFightUtils.warDataToTask(table);
                downloadTaskMap.put(table.getCrc_link_type_val(), task);
            }
        }

        return table;
    }

    @Override
    protected int getContainerId() {
        return com.papa91.fc.aso4.R.id.container;
    }

    @Override
    protected int getTopOffset() {
        // 48 dp converted to pixels for the current screen density.
        return DensityUtil.dip2px(getActivity(), 48.0F);
    }


    /**
     * Expects listView, rootLayout and warApi to be set before it runs. Seeds downloadTaskMap from
     * all stored download tasks, so rows can show saved states before any event arrives. It then
     * attaches an empty LoadWarCenterBean so the adapter has data before the first load.
     */
    void initViews() {
        rootLayout.setVisibility(View.VISIBLE);
        context = getActivity();

        StatisticsTracker.getInstance(context).setAccount(AccountManager.getInstance(getActivity()).getAccountData());

        downloadTasks = DownloadTaskDao.getInstance().findAll();
        if (downloadTasks != null && downloadTasks.size() > 0) {
            for (DownloadTask downloadTask : downloadTasks) {
                downloadTaskMap.put(downloadTask.getCrc_link_type_val(), downloadTask);
            }
        }
        warCenterBean = new LoadWarCenterBean();
        adapter = new WarListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(warCenterBean);

        listView.setOnScrollListener(this);
        listView.setPullRefreshEnable(new OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull made while a remote request is marked in progress is ignored.
                if (!loading)
                    loadRemoteData();
            }

        });
        loadData();
    }

    @Override
    protected void loadData() {
        loadLocalData();
    }

    @Override
    protected int getLayoutId() {
        return com.papa91.fc.aso4.R.layout.mg_fight_layout;
    }


    /**
     * Groups cached rows by warType into the seven lists and redraws, then always asks the server
     * for fresh data. A group of lists is cleared only when its table returned rows, so an empty
     * read keeps what is already in memory; with both tables empty the views are not refreshed
     * here. A warType outside 0 to 6 is dropped.
     */
    void loadLocalData() {
        warMatchTables = WarMatchDbHelper.getInstance().findAll();
        fightMainTables = FightMainDbHelper.getInstance().findAll();

        if ((warMatchTables != null && warMatchTables.size() > 0) || (fightMainTables != null && fightMainTables.size() > 0)) {


            if (fightMainTables != null && fightMainTables.size() > 0) {
                fightMainList.clear();
                fightMainList.addAll(fightMainTables);

            }

            if (warMatchTables != null && warMatchTables.size() > 0) {

                warAdList.clear();
                hotGameList.clear();
                pkGameList.clear();
                pkPassList.clear();
                pkMatchingList.clear();
                pkLocalList.clear();
                pkRoomList.clear();

                for (int i = 0; i < warMatchTables.size(); i++) {
                    WarMatchAndLocalTable table = warMatchTables.get(i);

                    // Example: a row with warType 4 goes to pkMatchingList after updateWarTask has
                    // given it a task.
                    switch (table.getWarType()) {
                        case 0:
                            warAdList.add(updateWarTask(table));
                            break;
                        case 1:
                            hotGameList.add(updateWarTask(table));
                            break;
                        case 2:
                            pkGameList.add(updateWarTask(table));
                            break;
                        case 3:
                            pkPassList.add(updateWarTask(table));
                            break;
                        case 4:
                            pkMatchingList.add(updateWarTask(table));
                            break;
                        case 5:
                            pkLocalList.add(updateWarTask(table));
                            break;
                        case 6:
                            pkRoomList.add(updateWarTask(table));
                            break;
                        default:
                            break;
                    }
                }

            }

            refreshViews();

        }
        loadRemoteData();
    }

    /**
     * True while loadRemoteData is waiting on warApi; the pull-refresh listener checks it.
     */
    private boolean loading = false;

    /**
     * Without a network connection it goes straight to showLoadFailed. Otherwise the index call
     * returns its reply directly, and only the first element of the reply's data list is saved. A
     * null reply, an exception or an empty list all end in showLoadFailed, and the finally block
     * resets loading on every path.
     */
    void loadRemoteData() {
        if (NetworkUtil.isNetworkConnected(context)) {
            loading = true;
            WarIndexResultMainBean<List<WarIndexDataBean>> resultMainBean = null;
            try {
                CommonRequestBean requestBean = buildRequestBean(1);
                resultMainBean = warApi.getWarIndex(requestBean);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (resultMainBean != null) {
                    List<WarIndexDataBean> warIndexDatas = resultMainBean.getMessages().getData();
                    if (warIndexDatas != null && warIndexDatas.size() > 0) {
                        saveWarIndexData(warIndexDatas.get(0));
                    } else {
                        showLoadFailed();
                    }
                } else {
                    showLoadFailed();
                }
                loading = false;
            }

        } else {
            showLoadFailed();
        }
    }

    /**
     * Shows the failure view only when neither table has cached rows, so cached content stays on
     * screen. The toast and the end of the pull animation happen in every case, and any exception
     * here is printed and ignored.
     */
    void showLoadFailed() {
        try {
            if ((warMatchTables == null || warMatchTables.size() <= 0)
                    && (fightMainTables == null || fightMainTables.size() <= 0)) {
                showLoadFailedView();
            }
            ToastHelper.getInstance(context).show(getString(com.papa91.fc.aso4.R.string.net_connect_failed));
            listView.stopRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the main view, hands the task map and all eight lists to warCenterBean, passes
     * it to the adapter and redraws, then ends the pull animation.
     */
    void refreshViews() {
        showMainView();

        warCenterBean.setDownloadTasksMap(downloadTaskMap);
        warCenterBean.setFightMainTables(fightMainList);
        warCenterBean.setWaradInfoDataBeans(warAdList);
        warCenterBean.setHotGameInfoDataBeans(hotGameList);
        warCenterBean.setPkGameInfoDataBeans(pkGameList);
        warCenterBean.setPkPassInfoDataBeans(pkPassList);
        warCenterBean.setPkMatchingInfoDataBeans(pkMatchingList);
        warCenterBean.setPkLocalInfoDataBeans(pkLocalList);
        warCenterBean.setPkRoomInfoDataBeans(pkRoomList);


        adapter.setData(warCenterBean);
        adapter.notifyDataSetChanged();

        listView.stopRefresh();
        listView.setNoMore();
    }

    /**
     * Replaces the whole cache with the server's index. Both tables are emptied, each of the seven
     * category lists is saved under its warType 0 to 6, and the tables are read back and grouped
     * the way loadLocalData does. lastLoadTime is set before the save, so a reply that leaves both
     * tables empty still counts as a load for the two-hour check, and it ends in showLoadFailed.
     */
    void saveWarIndexData(WarIndexDataBean warIndexDataBean) {
        lastLoadTime = System.currentTimeMillis();
        List<FightDataBean> warAdDatas = warIndexDataBean.getWarad();
        List<FightDataBean> hotGameDatas = warIndexDataBean.getHotgame();
        List<FightDataBean> pkGameDatas = warIndexDataBean.getPkgame();
        List<FightDataBean> pkPassDatas = warIndexDataBean.getPkpass();
        List<FightDataBean> pkMatchingDatas = warIndexDataBean.getPkmatching();
        List<FightDataBean> pkLocalDatas = warIndexDataBean.getPklocal();
        List<FightDataBean> pkRoomDatas = warIndexDataBean.getPkroom();

        // Deleting before saving means categories missing from this reply leave no rows behind.
        WarMatchDbHelper.getInstance().deleteAll();
        FightMainDbHelper.getInstance().deleteAll();


        saveFightData(warAdDatas, 0);
        saveFightData(hotGameDatas, 1);
        saveFightData(pkGameDatas, 2);
        saveFightData(pkPassDatas, 3);
        saveFightData(pkMatchingDatas, 4);
        saveFightData(pkLocalDatas, 5);
        saveFightData(pkRoomDatas, 6);

        warMatchTables = WarMatchDbHelper.getInstance().findAll();
        fightMainTables = FightMainDbHelper.getInstance().findAll();
        if ((warMatchTables != null && warMatchTables.size() > 0) || (fightMainTables != null && fightMainTables.size() > 0)) {

            if (fightMainTables != null && fightMainTables.size() > 0) {
                fightMainList.clear();
                fightMainList.addAll(fightMainTables);

            }

            if (warMatchTables != null && warMatchTables.size() > 0) {

                warAdList.clear();
                hotGameList.clear();
                pkGameList.clear();
                pkPassList.clear();
                pkMatchingList.clear();
                pkLocalList.clear();
                pkRoomList.clear();

                for (int i = 0; i < warMatchTables.size(); i++) {
                    WarMatchAndLocalTable table = warMatchTables.get(i);

                    switch (table.getWarType()) {
                        case 0:
                            warAdList.add(updateWarTask(table));
                            break;
                        case 1:
                            hotGameList.add(updateWarTask(table));
                            break;
                        case 2:
                            pkGameList.add(updateWarTask(table));
                            break;
                        case 3:
                            pkPassList.add(updateWarTask(table));
                            break;
                        case 4:
                            pkMatchingList.add(updateWarTask(table));
                            break;
                        case 5:
                            pkLocalList.add(updateWarTask(table));
                            break;
                        case 6:
                            pkRoomList.add(updateWarTask(table));
                            break;
                        default:
                            break;
                    }
                }

            }

            refreshViews();

        } else {
            showLoadFailed();
        }
    }

    /**
     * Turns one category of server items into rows. A warType 0 item becomes a fight main row,
     * built from the main bean plus link fields from the first sub entry, and also a war match row
     * when that link type is 1. Items of any other warType become war match rows, built from the
     * game info of the first sub entry and carrying the main title and sub title. A null or empty
     * list saves nothing.
     */
    void saveFightData(List<FightDataBean> datas, int warType) {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {

                FightMainDataBean mainDataBean = datas.get(i).getMain();
                // Only the first sub entry of each item is used. An item without sub entries is
                // skipped.
                if (datas.get(i).getSub() == null || datas.get(i).getSub().isEmpty()) continue;
                FightSubDataBean fightSubDataBean = datas.get(i).getSub().get(0);

                if (warType == 0) {
                    FightMainTable mainTable = new FightMainTable();
                    mainTable.setTitle(mainDataBean.getTitle());
                    mainTable.setLabel(mainDataBean.getLabel());
                    mainTable.setPic_remote(mainDataBean.getPic_remote());
                    mainTable.setIco_remote(mainDataBean.getIco_remote());
                    mainTable.setTitle_type(mainDataBean.getTitle_type());
                    mainTable.setMargin(mainDataBean.getMargin());
                    mainTable.setSub_title(mainDataBean.getSub_title());
                    mainTable.setModel_type(mainDataBean.getModel_type());

                    mainTable.setCrc_link_type_val(fightSubDataBean.getCrc_link_type_val());
                    mainTable.setLink_type(fightSubDataBean.getLink_type());
                    mainTable.setJump_type(fightSubDataBean.getJump_type());
                    mainTable.setTpl_type(fightSubDataBean.getTpl_type());
                    mainTable.setLink_type_val(fightSubDataBean.getLink_type_val());


                    FightMainDbHelper.getInstance().save(mainTable);

                    // Only link type 1 entries get a war match row built from the sub entry's game
                    // info, and those rows fill the warType 0 list.
                    if (mainTable.getLink_type() == 1) {
                        WarMatchAndLocalTable table = MGFightUtils.warDataToTable(fightSubDataBean.getGame_info());

                        table.setWarType(warType);
                        table.setPic_remote(mainDataBean.getPic_remote());

                        WarMatchDbHelper.getInstance().save(table);
                    }
                } else {
                    WarMatchAndLocalTable table = MGFightUtils.warDataToTable(fightSubDataBean.getGame_info());

                    table.setWarType(warType);
                    table.setPic_remote(mainDataBean.getPic_remote());
                    table.setMain_title(mainDataBean.getTitle());
                    table.setMain_sub_title(mainDataBean.getSub_title());
                    WarMatchDbHelper.getInstance().save(table);
                }

            }
        }
    }

    /**
     * Page 1 is the only page requested in this class.
     */
    public CommonRequestBean buildRequestBean(int page) {
        return CommonRequestFactory.getInstance(context).createRequestBean(page);
    }

    /**
     * Reloads from the server only when the fragment is not hidden and the last save is at least
     * two hours old. Two hours is 2 * 60 * 60 * 1000 = 7200000 ms, so a load 90 minutes (5400000
     * ms) ago is skipped.
     */
    @Override
    public void onFragmentVisibleChanged(boolean isVisible) {
        super.onFragmentVisibleChanged(isVisible);
        if (isHidden()) {
            return;
        }
        if (System.currentTimeMillis() - lastLoadTime < 2 * 60 * 60 * 1000)
            return;//2小时内不自动刷新
        loadRemoteData();
    }

    /**
     * Maps download event types to the internal status codes of onTaskStatusChanged. Types 2, 3,
     * 10 and 12 become 1, 2, 7 and 8, which all add or replace the task. Type 7 becomes 3
     * (stopped) after the event task's status is set to 7, and 8 becomes 4, the progress redraw.
     * Types 5 and 11 become 5 (updated), 6 stays 6, and 13 becomes 9, which onTaskStatusChanged
     * does not handle. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {

        DownloadTask task = event.getTask();

        switch (event.getType()) {
            case 2:
                onTaskStatusChanged(task, 1);
                break;
            case 3:
                onTaskStatusChanged(task, 2);
                break;
            case 5:
            case 11:
                onTaskStatusChanged(task, 5);
                break;
            case 6:
                onTaskStatusChanged(task, 6);
                break;
            case 7:
                task.setStatus(7);
                onTaskStatusChanged(task, 3);
                break;
            case 8:
                onTaskStatusChanged(task, 4);
                break;
            case 10:
                if (task != null) onTaskStatusChanged(task, 7);
                break;
            case 12:
                onTaskStatusChanged(task, 8);
                break;
            case 13:
                onTaskStatusChanged(task, 9);
                break;
            default:
                break;
        }

    }


    @Override
    public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        // Example: a first visible position of 3 with 5 visible rows gives indices 3 to 7.
        lastVisibleIndex = firstVisiblePosition + visibleItemCount - 1;
        firstVisibleIndex = firstVisiblePosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //此方法为空，因为我们用不到。但必须继承。
    }

    /**
     * Status 4 needs no task: it redraws the visible rows from the download manager, and is
     * skipped while the map is empty. Every other status returns on a null task.
     */
    void onTaskStatusChanged(DownloadTask task, int taskStatus) {
        if (taskStatus == 4) {
            // 更新进度
            if (downloadTaskMap == null || downloadTaskMap.isEmpty()) return;
            updateVisibleProgress();
        } else {
            if (task == null) return;
            switch (taskStatus) {
                case 1:
                case 2:
                case 7:
                case 8:
                    onDownloadTaskAdded(task);
                    break;
                case 3:
                    onTaskStopped(task);
                    break;
                case 5:
                    onTaskUpdated(task);
                    break;
                case 6:
                    onTaskProgress(task);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Replaces the map entry for the task's key; on a new key it also appends the task to
     * downloadTasks. The map is then set on warCenterBean and passed to the adapter again, without
     * a notifyDataSetChanged call.
     */
    private void onDownloadTaskAdded(DownloadTask task) {
        try {

            if (downloadTaskMap != null && task.getCrc_link_type_val() != null) {
                if (downloadTaskMap.containsKey(task.getCrc_link_type_val())) {
                    downloadTaskMap.put(task.getCrc_link_type_val(), task);
                } else {
                    downloadTasks.add(task);
                    downloadTaskMap.put(task.getCrc_link_type_val(), task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        warCenterBean.setDownloadTasksMap(downloadTaskMap);
        adapter.setData(warCenterBean);
    }

    /**
     * Resets the task stored in the map, not the event's own object, to status 0, speed "0" and
     * current size 0, then redraws. A key missing from the map changes nothing.
     */
    private void onTaskStopped(DownloadTask task) {
        if (downloadTaskMap == null || task.getCrc_link_type_val() == null) return;

        if (downloadTaskMap.containsKey(task.getCrc_link_type_val())) {
            downloadTaskMap.get(task.getCrc_link_type_val()).setStatus(0);
            downloadTaskMap.get(task.getCrc_link_type_val()).setSpeed("0");
            downloadTaskMap.get(task.getCrc_link_type_val()).setCurrentSize(0L);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A new key is added to both the list and the map. The map entry is then replaced by the event
     * task. Every list entry with the same key takes its status, the three version fields and the
     * zip path, and then the adapter redraws.
     */
    private void onTaskUpdated(DownloadTask task) {
        if (downloadTaskMap == null || task == null) return;

        if (downloadTaskMap != null && task.getCrc_link_type_val() != null) {

            if (!downloadTaskMap.containsKey(task.getCrc_link_type_val())) {
                downloadTasks.add(task);
                downloadTaskMap.put(task.getCrc_link_type_val(), task);
            }

        }

        if (downloadTaskMap.get(task.getCrc_link_type_val()) != null) {

            if (downloadTaskMap.containsKey(task.getCrc_link_type_val())) {
                downloadTaskMap.put(task.getCrc_link_type_val(), task);
            }
            for (DownloadTask downloadTaskNew : downloadTasks) {
                if (task.getCrc_link_type_val().equals(downloadTaskNew.getCrc_link_type_val())) {
                    downloadTaskNew.setStatus(task.getStatus());
                    downloadTaskNew.setVer(task.getVer());
                    downloadTaskNew.setCfg_ver(task.getCfg_ver());
                    downloadTaskNew.setSource_ver(task.getSource_ver());
                    downloadTaskNew.setGameZipPath(task.getGameZipPath());
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the event task's status onto the map entry and onto the first list entry with the
     * same key, then redraws. When the key is not in the map, the lookup's exception is printed,
     * the list is left as it is, and the redraw still runs.
     */
    private void onTaskProgress(DownloadTask task) {
        if (downloadTaskMap == null || task == null) return;

        try {
            downloadTaskMap.get(task.getCrc_link_type_val()).setStatus(task.getStatus());


            boolean isFind = false;
            for (DownloadTask downloadTaskNew : downloadTasks) {
                if (task.getCrc_link_type_val().equals(downloadTaskNew.getCrc_link_type_val())) {
                    downloadTaskNew.setStatus(task.getStatus());
                    isFind = true;
                }
                // The break stops at the first match, unlike onTaskUpdated, which updates every
                // matching entry.
                if (isFind) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers each time the tab is started again, so download events reach the rows.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Pairs with the register call in onStart.
        EventBusHelper.getInstance().unregister(this);
        super.onStop();
    }
}
