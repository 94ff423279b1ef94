package com.mitevex.dapp.apiservice.room.dualdao;

/**
 * A built-in grid entry (not an installed clone), read from the app's default item list.
 */
public class DualDefaultBean extends DualBean {

  public DualDefaultBean() {
    super(0, null, null, null, 0);
  }
}
