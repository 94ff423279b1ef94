package com.mitevex.dapp.apiservice.room.dualdao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

/**
 * Reads and writes the DualBean table: the cloned apps of the space. {@link DualDao_Impl} holds
 * the SQL; get one from {@code DualDataBase.getDualDao()}.
 */
public interface DualDao {
  /** Stores a new clone; an id of 0 lets the database pick it. Fails on a key conflict. */
  void insertOne(DualBean dualBean);

  /** Deletes the clone of pkgName under userId. */
  void deleteOne(int userId, String pkgName);

  /** Deletes every user's clone of pkgName with the given install type. */
  void deleteByPkgType(String pkgName, String installType);

  /** Deletes every clone with the given app_bit. */
  void deleteByBit(String bit);

  void updateOpenByPkg(String pkgName, int userId, boolean isOpened);

  void updateNotifyEnabled(String pkgName, int userId, boolean isNotifyEnabled);

  /** Moves every clone ordered after order one place down; returns how many moved. */
  int updateOrder(int order);

  /** Sets the disguise name and icon of the clone with the given id. */
  void updateAppIconAndNameById(int id, String appName, byte[] appIcon);

  /** Runs the given query and reads its first column of each row as a boolean. */
  List<Object> updateOrderById(SupportSQLiteQuery updateOrder);

  /** One more than the highest id; 0 when the table is empty. */
  int getNextOrderId();

  /** The highest app_order among clones named appName; 0 when there is none. */
  int getOrderByAppName(String appName);

  /** All clones by ascending app_order. */
  List<DualBean> getAll();

  /** Clones in or out of the private space by ascending app_order, kept current. */
  LiveData<List<DualBean>> getAllObserve(boolean isPrivateDual);

  /** The user's clones in or out of the private space by ascending app_order, kept current. */
  LiveData<List<DualBean>> getAllObserve(int userId, boolean isPrivateDual);

  List<DualBean> getListByPkgType(String packageName, String installType);

  List<DualBean> getListByPkg(String packageName);

  List<DualBean> getListByBit(String appBit);

  /** One more than the highest user id cloning pkgName; 0 when it has no clone. */
  int getNextUserId(String pkgName);

  /** The lowest user id cloning pkgName; 0 when it has no clone. */
  int getMinUserIdByPkg(String pkgName);

  /** The clone of pkgName under userId, or null. */
  DualBean getBeanByPkgAndUserId(String pkgName, int userId);

  /** The packages installed as "app", once each. */
  List<String> getGroupByPkg();

  /** The user ids that hold clones, once each. */
  List<Integer> getUsers();
}
