/*
 * Implements many single-method callback interfaces in one class and picks each method's behaviour
 * by the integer variant fixed at construction, so an instance is meant to serve one role. Each
 * method switches on variant and falls to its default branch for any value it does not list, so a
 * variant passed through the wrong interface still runs that interface's default. Roles include
 * mapping values, reading the device form factor or installer from a Context, building media
 * extractor arrays, ranking codecs, enabling crash, error and ANR reporting, creating Firebase
 * components and completing settings tasks. No state is shared beyond the final variant field.
 */
package welsarel;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mbridge.msdk.config.component.log.LogCpt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchDelegate
	implements ValueMapper, ContextValueExtractor, SuccessContinuation, ExtractorSetFactory, com.facebook.internal.m_2,
		com.mbridge.msdk.tracker.f, ReadyCallback, CodecScoreProvider, ComponentCreator {

	/**
	 * Set by the caller; every method reads it, and values a method does not list take that
	 * method's default branch.
	 */
	public final int variant;

	public SwitchDelegate(int variant) {
		this.variant = variant;
	}

	@Override
	public final boolean a(com.mbridge.msdk.tracker.e_2 event) {
		// Ignores variant: every instance answers the same way by handing the event to LogCpt.g.
		return LogCpt.g(event);
	}

	@Override
	public final Object apply(Object obj) {
		// 22 and 23 unpack the two fields of a ValueHolder and 24 lists a media period's track
		// groups; any other value only casts to MappedItem, so an object of another type throws
		// ClassCastException.
		switch (this.variant) {
			case 22:
				return ((ValueHolder) obj).first;
			case 23:
				return ((ValueHolder) obj).second;
			case 24:
				TrackGroupList groups = ((MediaPeriodBase) obj).getTrackGroups().groups;
				// Mapper variant 6 converts each track group; the mapped list is built over the
				// same groups object in either branch, and ListCopies.copyOf produces the returned
				// list from it.
				SwitchMapper mapper = new SwitchMapper(6);
				// wraps the groups in a lazily mapped list, then copies it
				return ListCopies.copyOf(groups != null ? new RandomAccessMappedList(groups, mapper) : new SequentialMappedList(groups, mapper));
			default:
				return (MappedItem) obj;
		}
	}

	@Override
	public final String extractValue(Context context) {
		String str;
		// Variant 0 reports the device form factor; every other variant reports the installing
		// package's name.
		switch (this.variant) {
			case 0:
				// Features are checked in the order tv, watch, auto, embedded and the first match
				// wins; a device with none of them, such as a phone, yields the empty string.
				String str3 = "";
				if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    str3 = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    str3 = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    str3 = "auto";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    str3 = "embedded";
                }
                return str3;
			default:
				String packageName = context.getPackageName();
				// getInstallerPackageName can return null when no installer is recorded, so that
				// case returns an empty string instead of passing null to
				// FirebaseCommonRegistrar.a.
				str = context.getPackageManager().getInstallerPackageName(packageName);
				return str != null ? FirebaseCommonRegistrar.a(str) : "";
		}
	}

	@Override
	public final StreamExtractor[] createExtractors() {
		// Each call builds new extractor instances, so no two returned arrays share an extractor.
		switch (this.variant) {
			case 12:
				return new StreamExtractor[]{new ContainerExtractor()};
			case 13:
				return new StreamExtractor[]{new ElementaryStreamExtractor()};
			case 27:
				return new StreamExtractor[]{new FlaggedExtractor(SharedConstants.DEFAULT_PARSER_FACTORY, 16)};
			default:
				return new StreamExtractor[]{new FallbackExtractor()};
		}
	}

	@Override
	public final void onReady(ReadyState state) {
	}

	@Override
	public final int score(Object obj) {
		// A higher score ranks a codec ahead; 0 is the neutral score, and only variant 20 can
		// return -1.
		int c5 = 0;
		switch (this.variant) {
			case 20:
				String str = ((CodecInfo) obj).name;
				// Variant 20 example: "c2.android.aac.decoder" scores 1;
				// "OMX.MTK.AUDIO.DECODER.RAW" scores -1 when sdkInt is 25 and 0 when it is 26 or
				// above; any other name scores 0.
				if (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) {
                    if (PlatformInfo.sdkInt < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                        c5 = -1;
                    }
					return c5;
				} else {
                    return 1;
                }
			default:
				// Only names starting with OMX.google score 1 here, so c2.android codecs score 0,
				// unlike in variant 20.
				return ((CodecInfo) obj).name.startsWith("OMX.google") ? 1 : 0;
		}
	}

	@Override
	public final void g(boolean z) {
		// Every branch acts only when z is true; a false call does nothing for any variant.
		int variant = this.variant;
		int index = 0;
		switch (variant) {
			case 15:
				if (z) {
					// The lock makes the install happen at most once: the new handler is given the
					// previous default handler, and a second call only logs a warning instead of
					// wrapping the handler around itself.
					synchronized (CrashHandler.lock) {
						if (com.facebook.a1.c()) {
                            PlainLogger.prepare();
						}
						if (CrashHandler.instance != null) {
                            Log.w("welsarel.c90", "Already enabled!");
                        } else {
							Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
							CrashHandler.instance = new CrashHandler(previousHandler);
							Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
						}
					}
					// Stored crash-shield reports are uploaded and both flags set only when the
					// CrashShield check passes.
					if (com.facebook.internal.p.b(com.facebook.internal.n_2.CrashShield)) {
						CrashShieldFlags.enabled = true;
						if (com.facebook.a1.c()) {
                            if (!com.facebook.internal.i0.z()) {
                                File reportDir = ReportFiles.getReportDir();
                                // File.listFiles returns null when the directory cannot be read,
                                // hence the second fallback to an empty array below.
                                File[] listFiles = reportDir == null ? new File[0] : reportDir.listFiles(new SwitchFileFilter(8));
                                if (listFiles == null) {
                                    listFiles = new File[0];
                                }
                                ArrayList arrayList = new ArrayList();
                                int length = listFiles.length;
                                int fileIndex = 0;
                                while (fileIndex < length) {
                                    // Invalid reports are skipped; each valid one becomes a
                                    // request that posts its text under "crash_shield" to the path
                                    // formed from g0.b() plus "/instruments", with a k_2 callback
                                    // holding the report.
                                    InstrumentReport report = NetworkReporter.fromFile(listFiles[fileIndex]);
                                    if (report.isValid()) {
                                        JSONObject jSONObject = new JSONObject();
                                        // A JSONException drops only this report and the loop
                                        // moves on to the next file.
                                        try {
                                            jSONObject.put("crash_shield", report.toString());
                                            String str2 = com.facebook.r0.j;
                                            arrayList.add(com.facebook.f.y(null, String.format("%s/instruments", Arrays.copyOf(new Object[]{com.facebook.g0.b()}, 1)), jSONObject, new com.facebook.k_2(report, 2)));
                                        } catch (JSONException unused) {
                                        }
                                    }
                                    fileIndex++;
                                }
                                // All requests go out as one t0 batch run asynchronously on
                                // g0.d(); with no valid report nothing is sent.
                                if (!arrayList.isEmpty()) {
                                    com.facebook.t0 t0Var = new com.facebook.t0(arrayList);
                                    String str3 = com.facebook.r0.j;
                                    com.facebook.internal.f.j(t0Var);
                                    new com.facebook.s0(t0Var).executeOnExecutor(com.facebook.g0.d(), new Void[0]);
                                }
                            }
                        }
						FeatureGate.enabled = true;
					}
					com.facebook.internal.p.b(com.facebook.internal.n_2.ThreadCheck);
				}
				break;
			case 16:
				if (z) {
					if (com.facebook.a1.c()) {
                        if (!com.facebook.internal.i0.z()) {
                            File reportDir2 = ReportFiles.getReportDir();
                            File[] listFiles2;
                            if (reportDir2 == null) {
                                listFiles2 = new File[0];
                            } else {
                                listFiles2 = reportDir2.listFiles(new SwitchFileFilter(5));
                                KotlinIntrinsics.checkNotNullExpressionValue(listFiles2, "reportDir.listFiles { _,…OR_REPORT_PREFIX)))\n    }");
                            }
                            ArrayList arrayList2 = new ArrayList();
                            int length2 = listFiles2.length;
                            for (int fileIndex = 0; fileIndex < length2; fileIndex++) {
                                File file = listFiles2[fileIndex];
                                KotlinIntrinsics.checkNotNullParameter(file, "file");
                                ErrorReport errorReport = new ErrorReport();
                                String name = file.getName();
                                KotlinIntrinsics.checkNotNullExpressionValue(name, "file.name");
                                errorReport.fileName = name;
                                // The report is read back by file name; when no JSON is found both
                                // fields stay null and the check below drops the file.
                                JSONObject reportJson = ReportFiles.readReportJson(name);
                                if (reportJson != null) {
                                    errorReport.timestamp = Long.valueOf(reportJson.optLong("timestamp", 0L));
                                    errorReport.errorMessage = reportJson.optString("error_message", null);
                                }
                                if (errorReport.errorMessage != null && errorReport.timestamp != null) {
                                    arrayList2.add(errorReport);
                                }
                            }
                            // Reports are sorted with comparator variant 14 and at most the first
                            // 1000 go into the array, while the k_2 callback receives the full
                            // list, not the trimmed one.
                            CollectionUtils.sortWith(arrayList2, new SwitchComparator(14));
                            JSONArray jSONArray = new JSONArray();
                            while (index < arrayList2.size() && index < 1000) {
                                jSONArray.put(arrayList2.get(index));
                                index++;
                            }
                            ReportFiles.sendReports("error_reports", jSONArray, new com.facebook.k_2(arrayList2, 1));
                        }
                    }
				}
				break;
			default:
				if (z) {
					Class<AnrReporter> anrClass = AnrReporter.class;
					// Holding the class lock and flipping the started flag with getAndSet lets the
					// start run only once, even over repeated calls; stored reports are sent
					// before the watcher is scheduled.
					synchronized (anrClass) {
						if (!FeatureGate.isDisabled(anrClass)) {
							try {
								if (!AnrReporter.started.getAndSet(true)) {
									if (com.facebook.a1.c()) {
										AnrReporter.sendStoredReports();
									}
									if (!FeatureGate.isDisabled(AnrWatcher.class)) {
										try {
											// polls for a blocked main thread every 500 ms
											AnrWatcher.executor.scheduleWithFixedDelay(AnrWatcher.checkTask, 0L, 500L, TimeUnit.MILLISECONDS);
										} catch (Throwable e) {
											// A failure in either step is passed to
											// FeatureGate.handleThrowable for that class instead
											// of reaching the caller.
											FeatureGate.handleThrowable(AnrWatcher.class, e);
										}
									}
								}
							} catch (Throwable e) {
								FeatureGate.handleThrowable(anrClass, e);
							}
						}
					}
                }
		}
	}

	@Override
	public final Object create(DependencyContainer container) {
		// Variant 2 builds the installations component; 6 to 10 pick a sessions factory each, and
		// any other value falls to FirebaseSessionsRegistrar.c.
		switch (this.variant) {
			case 2:
				return FirebaseInstallationsRegistrar.a(container);
			case 6:
				return FirebaseSessionsRegistrar.e(container);
			case 7:
				return FirebaseSessionsRegistrar.f(container);
			case 8:
				return FirebaseSessionsRegistrar.a(container);
			case 9:
				return FirebaseSessionsRegistrar.b(container);
			case 10:
				return FirebaseSessionsRegistrar.d(container);
			default:
				return FirebaseSessionsRegistrar.c(container);
		}
	}

	@Override
	public final Task then(Object obj) {
		// Both branches return an already completed task holding null; the casts throw
		// ClassCastException if the previous task produced another type.
		switch (this.variant) {
			case 3:
				SettingsData settingsData = (SettingsData) obj;
				return Tasks.forResult(null);
			default:
				SettingsChange settingsChange = (SettingsChange) obj;
				return Tasks.forResult(null);
		}
	}
}
