package com.mitevex.dapp.apiservice.room.dualdao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One cloned app in the space: which app (package, apk, name, icon), under which clone user, where
 * it sits in the grid, how it was installed, and its per-clone switches. A row of the DualBean
 * table; {@link DualDao} reads and writes it.
 */
@Entity
public class DualBean {
  /** Row key; 0 until stored, then the database picks it. */
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  private int id;

  /** The clone user the app runs under. */
  @ColumnInfo(name = "user_id")
  private int userId;

  @ColumnInfo(name = "app_name")
  private String appName;

  @ColumnInfo(name = "app_icon")
  private byte[] appIcon;

  /** Icon of a built-in ("default") entry. */
  @ColumnInfo(name = "default_app_icon")
  public String defaultAppIcon;

  /** Kind of grid entry, e.g. "default" or "popular". */
  @ColumnInfo(name = "app_type")
  public String appType;

  /** Name the user gave the clone in place of appName. */
  @ColumnInfo(name = "disguise_name")
  public String disguiseName;

  /** Icon the user gave the clone in place of appIcon. */
  @ColumnInfo(name = "disguise_icon")
  public byte[] disguiseIcon;

  @ColumnInfo(name = "position")
  public int position;

  @ColumnInfo(name = "package_name")
  private String packageName;

  @ColumnInfo(name = "apk_path")
  private String apkPath;

  /** Place in the grid; lists are read in ascending app_order. */
  @ColumnInfo(name = "app_order")
  private int appOrder;

  /** "32" or "64": the ABI the app runs with. */
  @ColumnInfo(name = "app_bit")
  private String appBit;

  @ColumnInfo(name = "install_type")
  private String installType;

  @ColumnInfo(name = "install_time")
  private long installTime;

  @ColumnInfo(name = "is_opened")
  private boolean opened;

  @ColumnInfo(name = "is_outside")
  private boolean outside;

  @ColumnInfo(name = "outside_pkg")
  private String outside_pkg;

  @ColumnInfo(name = "last_update_Time")
  private long lastUpdateTime;

  @ColumnInfo(name = "app_version_code")
  private long appVersionCode;

  /** True for clones kept in the password-locked space. */
  @ColumnInfo(name = "is_private_dual")
  private boolean privateDual;

  @ColumnInfo(name = "notify_enabled")
  private boolean notifyEnabled;

  /** Install progress while the entry is shown during an install; not stored. */
  @Ignore
  private int installState;

  public DualBean(int userId, String appName, byte[] appIcon, String packageName, String apkPath,
      int appOrder, String appBit, String installType, long installTime, int position,
      boolean privateDual) {
    this.userId = userId;
    this.appName = appName;
    this.appIcon = appIcon;
    this.packageName = packageName;
    this.apkPath = apkPath;
    this.appOrder = appOrder;
    this.appBit = appBit;
    this.installType = installType;
    this.installTime = installTime;
    this.position = position;
    this.privateDual = privateDual;
  }

  /** An entry for an app that is being installed, before the rest is known. */
  @Ignore
  public DualBean(int userId, String appName, byte[] appIcon, String packageName,
      int installState) {
    this.userId = userId;
    this.appName = appName;
    this.appIcon = appIcon;
    this.packageName = packageName;
    this.installState = installState;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getUserId() {
    return userId;
  }

  public String getAppName() {
    return appName;
  }

  public byte[] getAppIcon() {
    return appIcon;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getApkPath() {
    return apkPath;
  }

  public int getAppOrder() {
    return appOrder;
  }

  public String getAppBit() {
    return appBit;
  }

  public void setAppBit(String appBit) {
    this.appBit = appBit;
  }

  public String getInstallType() {
    return installType;
  }

  public long getInstallTime() {
    return installTime;
  }

  public boolean isOpened() {
    return opened;
  }

  public void setOpened(boolean opened) {
    this.opened = opened;
  }

  public boolean isOutside() {
    return outside;
  }

  public void setOutside(boolean outside) {
    this.outside = outside;
  }

  public String getOutside_pkg() {
    return outside_pkg;
  }

  public void setOutside_pkg(String outside_pkg) {
    this.outside_pkg = outside_pkg;
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  public long getAppVersionCode() {
    return appVersionCode;
  }

  public void setAppVersionCode(long appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public boolean isPrivateDual() {
    return privateDual;
  }

  public boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  public void setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
  }

  public void setInstallState(int installState) {
    this.installState = installState;
  }

  /** The name to show: the disguise name when one is set, else the app's own. */
  public String getShowAppName() {
    return disguiseName != null && !disguiseName.isEmpty() ? disguiseName : appName;
  }

  /** The icon to show: the disguise icon when one is set, else the app's own. */
  public byte[] getShowAppIcon() {
    return disguiseIcon != null && disguiseIcon.length > 0 ? disguiseIcon : appIcon;
  }
}
