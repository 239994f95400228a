// Stand-in for the download library's task record (com.github.snowdream...DownloadTask): one
// download and its state, stored as an ORMLite row keyed by the game's crc. Not the library itself.
package com.github.snowdream.android.app.downloader;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrenia.mgps.dto.DownloadUrlBean;

import java.util.List;

/**
 * Status codes: 0 new, 2 downloading, 3 paused, 5 done (unzipped), 6 failed, 7 stopped,
 * 9 update, 10 waiting, 11 downloaded (to install), 12 unzipping, 13 to unzip, 27 pausing.
 */
@DatabaseTable(tableName = "download_task")
public class DownloadTask {
    @DatabaseField(id = true)
    private String crc_link_type_val;
    @DatabaseField
    private String showName;
    @DatabaseField
    private String url;
    @DatabaseField
    private String path;
    @DatabaseField
    private String gameZipPath;
    @DatabaseField
    private String fileType;
    @DatabaseField
    private long size;
    @DatabaseField
    private long currentSize;
    @DatabaseField
    private String showSize;
    @DatabaseField
    private float progress;
    @DatabaseField
    private String speed;
    @DatabaseField
    private int status;
    @DatabaseField
    private int downloadType;
    @DatabaseField
    private String ver;
    @DatabaseField
    private String ver_name;
    @DatabaseField
    private String cfg_ver;
    @DatabaseField
    private String cfg_ver_name;
    @DatabaseField
    private String cfg_down_url;
    @DatabaseField
    private String source_ver;
    @DatabaseField
    private String screenshot_pic;
    @DatabaseField
    private String plugin_num;
    @DatabaseField
    private String packageName;
    @DatabaseField
    private String keyword;
    @DatabaseField
    private int cdn_down_switch;
    @DatabaseField
    private int other_down_switch;
    // Mirror URLs; kept in memory only.
    private List<DownloadUrlBean> tp_down_url;

    public String getCrc_link_type_val() { return crc_link_type_val; }
    public void setCrc_link_type_val(String crc_link_type_val) { this.crc_link_type_val = crc_link_type_val; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getGameZipPath() { return gameZipPath; }
    public void setGameZipPath(String gameZipPath) { this.gameZipPath = gameZipPath; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getCurrentSize() { return currentSize; }
    public void setCurrentSize(long currentSize) { this.currentSize = currentSize; }
    /** Size in MB as a plain number, e.g. "1.50". */
    public String getShowSize() { return showSize; }
    public void setShowSize(String showSize) { this.showSize = showSize; }
    /** 0 to 100: of the download, or of the unzip while the status is 12. */
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public String getSpeed() { return speed; }
    public void setSpeed(String speed) { this.speed = speed; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getDownloadType() { return downloadType; }
    public void setDownloadType(int downloadType) { this.downloadType = downloadType; }
    public String getVer() { return ver; }
    public void setVer(String ver) { this.ver = ver; }
    public String getVer_name() { return ver_name; }
    public void setVer_name(String ver_name) { this.ver_name = ver_name; }
    public String getCfg_ver() { return cfg_ver; }
    public void setCfg_ver(String cfg_ver) { this.cfg_ver = cfg_ver; }
    public String getCfg_ver_name() { return cfg_ver_name; }
    public void setCfg_ver_name(String cfg_ver_name) { this.cfg_ver_name = cfg_ver_name; }
    public String getCfg_down_url() { return cfg_down_url; }
    public void setCfg_down_url(String cfg_down_url) { this.cfg_down_url = cfg_down_url; }
    public String getSource_ver() { return source_ver; }
    public void setSource_ver(String source_ver) { this.source_ver = source_ver; }
    public String getScreenshot_pic() { return screenshot_pic; }
    public void setScreenshot_pic(String screenshot_pic) { this.screenshot_pic = screenshot_pic; }
    public String getPlugin_num() { return plugin_num; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public int getCdn_down_switch() { return cdn_down_switch; }
    public void setCdn_down_switch(int cdn_down_switch) { this.cdn_down_switch = cdn_down_switch; }
    public int getOther_down_switch() { return other_down_switch; }
    public void setOther_down_switch(int other_down_switch) { this.other_down_switch = other_down_switch; }
    public List<DownloadUrlBean> getTp_down_url() { return tp_down_url; }
    public void setTp_down_url(List<DownloadUrlBean> tp_down_url) { this.tp_down_url = tp_down_url; }
}
