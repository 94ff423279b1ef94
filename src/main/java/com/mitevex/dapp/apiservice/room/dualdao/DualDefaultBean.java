package com.mitevex.dapp.apiservice.room.dualdao;

/**
 * A built-in grid entry (not an installed clone), read from the app's default item list.
 */
public class DualDefaultBean extends DualBean {

  public DualDefaultBean() {
    super(0, null, null, null, 0);
  }

  /** A built-in entry with its package key, shown name and icon name; its appType is "default". */
  public DualDefaultBean(String packageName, String appName, String defaultAppIcon) {
    super(0, appName, null, packageName, 0);
    this.defaultAppIcon = defaultAppIcon;
    this.appType = "default";
  }
}
