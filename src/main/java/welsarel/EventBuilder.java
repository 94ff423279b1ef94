/*
 * Multi-purpose holder whose six untyped slots, primary through senary, mean different things
 * depending on the constructor, with kind recording which layout was used. One layout builds and
 * ensures a versioned crash-report directory tree under the app's files directory. Another is a
 * view binding, and another holds converter and call-adapter factory lists and finds the first
 * factory that handles a type. A fourth tracks event keys against a media timeline and rebuilds a
 * key-to-timeline snapshot. buildEvent and buildPayload check the slots and throw, naming every
 * missing property.
 */
package welsarel;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventBuilder implements ViewBinding {
   /**
    * Set by each constructor: 0 for the directory layout, 3 for the timeline layout, 6 for the
    * factory layout, and the passed value otherwise; getRoot reads it.
    */
   public final int kind;
   public Object primary;
   public Object secondary;
   public Object tertiary;
   public Object quaternary;
   public Object quinary;
   public Object senary;

   /**
    * Leaves all six slots null so they can be filled directly before buildEvent or buildPayload.
    */
   public EventBuilder(int kind) {
      this.kind = kind;
   }

   public EventBuilder(Context context) {
      this.kind = 0;
      File filesDir = context.getFilesDir();
      this.primary = filesDir;
      StringBuilder dirName = new StringBuilder(".com.google.firebase.crashlytics");
      String rootName;
      // Below API 28 the root name is the prefix plus ".files.v1". From 28 on it is the prefix,
      // ".files.v2", the path separator and the process name, with every character other than
      // letters, digits and dots turned into an underscore, so a process "app:sync" contributes
      // "app_sync".
      if (Build.VERSION.SDK_INT < 28) {
         dirName.append(".files.v1");
         rootName = dirName.toString();
      } else {
         dirName.append(".files.v2");
         dirName.append(File.pathSeparator);
         String processName = Application.getProcessName();
         dirName.append(processName.replaceAll("[^a-zA-Z0-9.]", "_"));
         rootName = dirName.toString();
      }

      File rootDir = new File(filesDir, rootName);
      // Each directory is ensured as soon as it is built; secondary must hold the root before the
      // four subdirectories are derived from it.
      ensureDirectory(rootDir);
      this.secondary = rootDir;
      File subDir = new File(rootDir, "open-sessions");
      ensureDirectory(subDir);
      this.tertiary = subDir;
      subDir = new File((File)this.secondary, "reports");
      ensureDirectory(subDir);
      this.quaternary = subDir;
      subDir = new File((File)this.secondary, "priority-reports");
      ensureDirectory(subDir);
      this.quinary = subDir;
      subDir = new File((File)this.secondary, "native-reports");
      ensureDirectory(subDir);
      this.senary = subDir;
   }

   public EventBuilder(ViewGroup root, View view, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, int kind) {
      this.kind = kind;
      this.primary = root;
      this.secondary = view;
      this.tertiary = firstText;
      this.quaternary = secondText;
      this.quinary = thirdText;
      this.senary = fourthText;
   }

   /**
    * Factory layout: primary starts as an empty concurrent map, quaternary holds converter
    * factories and quinary call-adapter factories, which the next* lookups scan in list order.
    */
   public EventBuilder(ServiceConfig config, ServiceRegistry registry, List converterFactories, List callAdapterFactories, Executor executor) {
      this.kind = 6;
      this.primary = new ConcurrentHashMap();
      this.secondary = config;
      this.tertiary = registry;
      this.quaternary = converterFactories;
      this.quinary = callAdapterFactories;
      this.senary = executor;
   }

   /**
    * Timeline layout: primary is a period reused by lookups, secondary the candidate key list and
    * tertiary the last snapshot map; quaternary through senary hold single keys.
    */
   public EventBuilder(Period2 period) {
      this.kind = 3;
      this.primary = period;
      KeyListIterator emptyIterator = KeyList.EMPTY_ITERATOR;
      this.secondary = RegularKeyList.EMPTY;
      this.tertiary = KeyMap.EMPTY;
   }

   public static void deleteLegacyFileSystem(File file) {
      // The message is logged only when the whole tree was removed; level 3 is Log.DEBUG.
      if (file.exists()) {
         if (!deleteRecursively(file)) {
            return;
         }

         String message = "Deleted previous Crashlytics file system: " + file.getPath();
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
         }
      }

   }

   /**
    * Returns the first candidate, in list order, that matches the player's current period and ad
    * state. The fallback is tried only when the list is empty, and null comes back when nothing
    * matches.
    */
   public static EventKey findMatchingCandidate(ComponentHolder holder, KeyList candidates, EventKey fallback, Period2 period) {
      ServiceComponent player = (ServiceComponent)holder;
      Timeline timeline = player.getTimeline();
      player.updatePosition();
      int periodIndex = 0;
      if (!player.positionState.timeline.isEmpty()) {
         periodIndex = player.positionState.timeline.getIndexOfPeriod(player.positionState.playback.periodIndex);
      }

      Object periodUid;
      // With an empty timeline the uid stays null, which no key uid equals, so every match test
      // fails.
      if (timeline.isEmpty()) {
         periodUid = null;
      } else {
         periodUid = timeline.getUidOfPeriod(periodIndex);
      }

      int adGroupIndex;
      // The sixth match value stays -1 while an ad plays or the timeline is empty. Otherwise it
      // comes from the period at periodIndex, written into the shared period, using the content
      // position in ms minus period.end.
      if (player.isPlayingAd()) {
         adGroupIndex = -1;
      } else {
         adGroupIndex = -1;
         if (!timeline.isEmpty()) {
            adGroupIndex = timeline.getPeriod(periodIndex, period, false).getPositionInWindowMs(ComponentFactory.toMillis(player.getContentPosition()) - period.end);
         }
      }

      int index = 0;

      EventKey match;
      while(true) {
         if (index >= candidates.size()) {
            if (!candidates.isEmpty() || fallback == null || !matchesCandidate(fallback, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndex)) {
               return null;
            }

            match = fallback;
            break;
         }

         EventKey candidate = (EventKey)candidates.get(index);
         if (matchesCandidate(candidate, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndex)) {
            match = candidate;
            break;
         }

         ++index;
      }

      return match;
   }

   /**
    * A key must have an equal period uid. Then, while an ad plays, it needs an equal ad group and
    * ad index; outside ads, it needs an ad group of -1 and an equal positionInWindow.
    */
   public static boolean matchesCandidate(EventKey key, Object periodUid, boolean playingAd, int adGroupIndex, int adIndex, int positionInWindow) {
      Object keyUid = key.periodUid;
      int keyAdGroupIndex = key.adGroupIndex;
      if (!keyUid.equals(periodUid)) {
         return false;
      } else {
         return playingAd && keyAdGroupIndex == adGroupIndex && key.adIndex == adIndex || !playingAd && keyAdGroupIndex == -1 && key.positionInWindow == positionInWindow;
      }
   }

   /**
    * Synchronized on the class so callers cannot interleave the exists check, delete and mkdirs. A
    * plain file in the way is replaced by a directory, and a failed mkdirs is only logged.
    */
   public static synchronized void ensureDirectory(File dir) {
      if (dir.exists()) {
         if (dir.isDirectory()) {
            return;
         }

         String message = "Unexpected non-directory file: " + dir + "; deleting file and creating new directory.";
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
         }

         dir.delete();
      }

      if (!dir.mkdirs()) {
         Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + dir, null);
      }

   }

   public static boolean deleteRecursively(File file) {
      // listFiles returns null for a plain file. Children are deleted first and their results
      // ignored; the return value reports only this file.
      File[] children = file.listFiles();
      if (children != null) {
         int count = children.length;

         for(int index = 0; index < count; ++index) {
            deleteRecursively(children[index]);
         }
      }

      return file.delete();
   }

   public static List asList(Object[] items) {
      List list;
      // Null yields the shared empty list; otherwise Arrays.asList gives a fixed-size view that
      // writes through to the array.
      if (items == null) {
         list = Collections.emptyList();
      } else {
         list = Arrays.asList(items);
      }

      return list;
   }

   /**
    * Requires senary to already hold a HashMap, as in the payload layout; the error names it
    * autoMetadata.
    */
   public void putMetadata(String key, String value) {
      HashMap metadata = (HashMap)this.senary;
      if (metadata != null) {
         metadata.put(key, value);
      } else {
         throw new IllegalStateException("Property \"" + "autoMetadata" + "\" has not been set");
      }
   }

   /**
    * A null key is ignored. A key whose period is in the given timeline maps to that timeline;
    * otherwise it maps to its entry in the previous snapshot, or is dropped if it has none.
    */
   public void addEntry(AdapterHolder holder, EventKey key, Timeline timeline) {
      if (key != null) {
         if (timeline.getIndexOfPeriod(key.periodUid) != -1) {
            holder.put(key, timeline);
         } else {
            Timeline stored = (Timeline)((KeyMap)this.tertiary).get(key);
            if (stored != null) {
               holder.put(key, stored);
            }

         }
      }
   }

   /**
    * Every null among the first four slots adds its name, so all gaps are reported at once: with
    * primary and quaternary null the message reads "Missing required properties: timestamp
    * device".
    */
   public ReportEvent buildEvent() {
      String missing = "";
      if (this.primary == null) {
         missing = "".concat(" timestamp");
      }

      if (this.secondary == null) {
         missing = missing.concat(" type");
      }

      if (this.tertiary == null) {
         missing = ExceptionFormatter.concat(missing, " app");
      }

      if (this.quaternary == null) {
         missing = ExceptionFormatter.concat(missing, " device");
      }

      if (!missing.isEmpty()) {
         throw new IllegalStateException("Missing required properties:".concat(missing));
      }

      return new ReportEvent((Long)this.primary, (String)this.secondary, (ReportBase)this.tertiary, (ReportDevice)this.quaternary, (BaseState)this.quinary, (ReportSession)this.senary);
   }

   /**
    * Secondary is not checked and may pass through as null; the other five slots are required and
    * are reported together.
    */
   public EventInternal buildPayload() {
      String missing = "";
      if (this.primary == null) {
         missing = "".concat(" transportName");
      }

      if (this.tertiary == null) {
         missing = missing.concat(" encodedPayload");
      }

      if (this.quaternary == null) {
         missing = ExceptionFormatter.concat(missing, " eventMillis");
      }

      if (this.quinary == null) {
         missing = ExceptionFormatter.concat(missing, " uptimeMillis");
      }

      if (this.senary == null) {
         missing = ExceptionFormatter.concat(missing, " autoMetadata");
      }

      if (!missing.isEmpty()) {
         throw new IllegalStateException("Missing required properties:".concat(missing));
      }

      return new EventInternal((String)this.primary, (Integer)this.secondary, (EncodedPayload)this.tertiary, (Long)this.quaternary, (Long)this.quinary, (HashMap)this.senary);
   }

   public CallAdapter nextCallAdapter(Type returnType, Annotation[] annotations) {
      Objects.requireNonNull(returnType, "returnType == null");
      Objects.requireNonNull(annotations, "annotations == null");
      List factories = (List)this.quinary;
      // indexOf(null) is -1 when the list holds no null, so the scan starts at 0; if a null entry
      // exists, only factories after the first one are tried, and the error lists those same
      // factories.
      int start = factories.indexOf((Object)null) + 1;

      int index;
      for(index = start; index < factories.size(); ++index) {
         CallAdapter adapter = ((CallAdapterFactory)factories.get(index)).get(returnType, annotations);
         if (adapter != null) {
            return adapter;
         }
      }

      StringBuilder message = (new StringBuilder("Could not locate call adapter for ")).append(returnType).append(".\n");
      message.append("  Tried:");

      for(index = start; index < factories.size(); ++index) {
         message.append("\n   * ");
         message.append(((CallAdapterFactory)factories.get(index)).getClass().getName());
      }

      throw new IllegalArgumentException(message.toString());
   }

   @Override
   public View getRoot() {
      // Kind 4 binds a RelativeLayout root, and every other kind casts primary to
      // ConstraintLayout.
      switch(this.kind) {
      case 4:
         return (RelativeLayout)this.primary;
      default:
         return (ConstraintLayout)this.primary;
      }
   }

   /**
    * Builds paths under the open-sessions directory: the subdirectory is created if needed, but
    * the returned file is not, and a failed mkdirs goes unreported.
    */
   public File subDirectory(String dirName, String fileName) {
      File sessionsDir = (File)this.tertiary;
      File dir = new File(sessionsDir, dirName);
      dir.mkdirs();
      return new File(dir, fileName);
   }

   /**
    * Uses the same scan as nextCallAdapter over the converter list; only type and
    * methodAnnotations are null-checked, and this builder is handed to each factory.
    */
   public BodyConverter nextRequestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
      Objects.requireNonNull(type, "type == null");
      Objects.requireNonNull(methodAnnotations, "methodAnnotations == null");
      List factories = (List)this.quaternary;
      int start = factories.indexOf((Object)null) + 1;

      int index;
      for(index = start; index < factories.size(); ++index) {
         BodyConverter converter = ((ConverterFactory)factories.get(index)).requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
         if (converter != null) {
            return converter;
         }
      }

      StringBuilder message = (new StringBuilder("Could not locate RequestBody converter for ")).append(type).append(".\n");
      message.append("  Tried:");

      for(index = start; index < factories.size(); ++index) {
         message.append("\n   * ");
         message.append(((ConverterFactory)factories.get(index)).getClass().getName());
      }

      throw new IllegalArgumentException(message.toString());
   }

   public BodyConverter nextResponseBodyConverter(Type type, Annotation[] annotations) {
      Objects.requireNonNull(type, "type == null");
      Objects.requireNonNull(annotations, "annotations == null");
      List factories = (List)this.quaternary;
      int start = factories.indexOf((Object)null) + 1;

      int index;
      for(index = start; index < factories.size(); ++index) {
         BodyConverter converter = ((ConverterFactory)factories.get(index)).responseBodyConverter(type, annotations, this);
         if (converter != null) {
            return converter;
         }
      }

      StringBuilder message = (new StringBuilder("Could not locate ResponseBody converter for ")).append(type).append(".\n");
      message.append("  Tried:");

      for(index = start; index < factories.size(); ++index) {
         message.append("\n   * ");
         message.append(((ConverterFactory)factories.get(index)).getClass().getName());
      }

      throw new IllegalArgumentException(message.toString());
   }

   public void checkConverters(Type type, Annotation[] annotations) {
      Objects.requireNonNull(type, "type == null");
      List factories = (List)this.quaternary;

      for(int index = 0; index < factories.size(); ++index) {
         ((ConverterFactory)factories.get(index)).getClass();
      }

   }

   /**
    * Rebuilds the snapshot from scratch. With no candidate list it adds quinary, then senary, then
    * quaternary, skipping any key equal to one already added. Otherwise it adds every list key,
    * plus quaternary when the list lacks it.
    */
   public void updateSnapshot(Timeline timeline) {
      AdapterHolder holder = new AdapterHolder(4, 4);
      if (((KeyList)this.secondary).isEmpty()) {
         this.addEntry(holder, (EventKey)this.quinary, timeline);
         if (!DistinctIdReset.equalsSafe((EventKey)this.senary, (EventKey)this.quinary)) {
            this.addEntry(holder, (EventKey)this.senary, timeline);
         }

         if (!DistinctIdReset.equalsSafe((EventKey)this.quaternary, (EventKey)this.quinary) && !DistinctIdReset.equalsSafe((EventKey)this.quaternary, (EventKey)this.senary)) {
            this.addEntry(holder, (EventKey)this.quaternary, timeline);
         }
      } else {
         for(int index = 0; index < ((KeyList)this.secondary).size(); ++index) {
            this.addEntry(holder, (EventKey)((KeyList)this.secondary).get(index), timeline);
         }

         if (!((KeyList)this.secondary).contains((EventKey)this.quaternary)) {
            this.addEntry(holder, (EventKey)this.quaternary, timeline);
         }
      }

      // The new map replaces tertiary only at the end, so every addEntry fallback above reads the
      // previous snapshot.
      this.tertiary = holder.build();
   }
}
