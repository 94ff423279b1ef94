/*
 * Maps a clone's notifications to the id and tag actually posted, keyed by uid, package, id, tag,
 * flags and user, and cancels them through the system NotificationManager. addRecord creates a
 * TagCounter the first time it sees a key and otherwise updates its count. findRecord and
 * removeRecord build their keys with flags -1. Every access to the map is synchronized on it.
 * countRecords skips ongoing and foreground-service entries, while the two cancel methods cancel
 * matching entries and drop them from the map.
 */
package welsarel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NotificationRecordManager {
	
	
	private final Context mContext;
	private final HashMap<NotificationKey,TagCounter> records;
	private int nextId;
	private final static String TAG = "Ill1l1";
	private final NotificationManager notificationManager;
	private final int mUserId;
	
	
	
	public NotificationRecordManager(Context context, int userId){
		mContext = context ;
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		records = new HashMap<NotificationKey,TagCounter>();
		// Untagged notifications get ids above userId*100000+100000; because of the pre-increment,
		// user 0 starts at 100001 and user 2 at 300001.
		nextId = userId * 100000 + 100000;
		mUserId = userId;
	}


	public TagCounter addRecord(int vUid, String packageName,int appId,String tag,int flags,int userId,int defaultsId){

		EngineLogger.info(TAG,"vUid = "+vUid+"  packageName = "+packageName+"  id = "+appId+" tag = "+tag+" count = "+defaultsId);
		final NotificationKey key = new NotificationKey(vUid,packageName,appId,tag,flags,userId);
		synchronized (records) {
			try {
				TagCounter tagCounter = records.get(key);
				EngineLogger.info(TAG,"get   record --->"+tagCounter);
				if(tagCounter == null ){
					String newTag = null;
					int newId = 0;
					// An untagged notification takes a fresh counter id and a null tag. A tagged
					// one keeps the app's id and gets a composite tag, e.g. vUid 10, package "p",
					// tag "t", id 5, user 0 gives "10_p_t_5_0".
					if(tag == null) {
						newId = ++nextId;
						newTag = null;
					}else{
						newId = appId;
						newTag = String.format(Locale.ENGLISH, "%d_%s_%s_%d_%d",vUid,packageName,tag,appId,userId  );
					}
					tagCounter = new TagCounter(newId, newTag,defaultsId);
					EngineLogger.info(TAG,"new Notify  --->"+tagCounter.id+"   "+tagCounter.tag +"  "+key.hashCode());
					records.put(key, tagCounter);
					
				}else{
					tagCounter.updateCount(defaultsId);
				}

				return tagCounter;
			}catch (Throwable ignored){
			}
		}
        // Reached only when an exception inside the synchronized block was swallowed.
        return null;
	}

	public void removeRecord(int vUid, String packageName,int appId,String tag,int userId){
		EngineLogger.info(TAG,"removeNotificationRecord id ="+appId+"  tag = "+tag+"  packageName"+packageName);
		// Whether a key with flags -1 matches a stored key depends on NotificationKey's equality.
		final NotificationKey key = new NotificationKey(vUid,packageName,appId,tag,-1,userId);
		synchronized (records) {
			try{
				records.remove(key);
			}catch (Exception ignored){
			}
		}
	}
	
	public TagCounter findRecord(int vUid, String packageName,int appId,String tag,int userId){
		EngineLogger.info(TAG,"query  vUid = "+vUid+"  packageName = "+packageName+"  id = "+appId+" tag = "+tag+"  userId ="+userId);
		final NotificationKey key = new NotificationKey(vUid,packageName,appId,tag,-1,userId);
		synchronized (records) {
			return records.get(key);
		}
	}


	/**
	 * @return 计算包名所对应的通知数.
	 */
	public int countRecords(String packageName) {
		int nums = 0;
		synchronized (records) {
			int size = records.size();
			if(size == 0){
				return 0;
			}

			try {
				Set<Map.Entry<NotificationKey, TagCounter>> entries = records.entrySet();
				for (Map.Entry<NotificationKey, TagCounter> entryKV:entries
						) {
					NotificationKey k = entryKV.getKey();
					// Any exception during the loop is swallowed, and the count reached so far is
					// returned.
					if(!k.packageName.equals(packageName)){
						continue;
					}
					int flags = k.flags;;
					// Foreground-service and ongoing notifications are not counted.
					boolean isForegroundService = (flags & Notification.FLAG_FOREGROUND_SERVICE) != 0;
					boolean isOngoing = (flags & Notification.FLAG_ONGOING_EVENT) != 0;
					if(isForegroundService || isOngoing ){
						continue;
					}
					++nums;
				}
			} catch (Exception ignored) {
			}
		}
		return nums;
	}
	
	public NotificationRecordManager cancelByPackage(int vUid, String packageName) {
		EngineLogger.info(TAG,"cancelNotification id ="+vUid+"  packageName = "+packageName);
		synchronized (records) {

				// A null package cancels every notification this app has posted and clears every
				// record.
				if(packageName == null){
					EngineLogger.info(TAG,"cancelNotification packageName is null");
					notificationManager.cancelAll();
					records.clear();
					return this;
				}
			try {
				Set<Map.Entry<NotificationKey, TagCounter>> entries = records.entrySet();
					Iterator<?> iterator = entries.iterator();
					while(iterator.hasNext()){
						Map.Entry<NotificationKey, TagCounter> entryKV = (Map.Entry<NotificationKey, TagCounter>)iterator.next();
						NotificationKey k = entryKV.getKey();
						TagCounter v = entryKV.getValue();
						if(!packageName.equals(k.packageName)){
							continue;
						}
						EngineLogger.info(TAG,  "value.tag = "+v.tag+"  id = "+v.id);
						// Cancels with the posted tag and id stored in the TagCounter; removing
						// through the iterator avoids a ConcurrentModificationException.
						notificationManager.cancel(v.tag, v.id );
						iterator.remove();
					}
			} catch (Exception ignored) {
			}
		}
		return this;
	}
	
	/** Cancels and drops the package's foreground-service notifications. */
	public void cancelForegroundNotifications(String packageName) {
		synchronized (records) {
			Iterator<Map.Entry<NotificationKey, TagCounter>> iterator = records.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<NotificationKey, TagCounter> entry = iterator.next();
				// Only entries whose flags, recorded at addRecord, include FLAG_FOREGROUND_SERVICE
				// are cancelled; the package's other notifications stay.
				if (entry.getKey().packageName.equals(packageName) && (entry.getKey().flags & Notification.FLAG_FOREGROUND_SERVICE) != 0) {
					notificationManager.cancel(entry.getValue().tag, entry.getValue().id);
					iterator.remove();
				}
			}
		}
	}

}
