/*
 * Forwards one named event to EventReporter. Before that it resolves the upload level from the
 * context, the event name and the requested level. The constructor passes false, so run calls
 * execute immediately without waiting for a device id. Nothing is caught here, so any failure from
 * the reporter is silently swallowed by the base class's run.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.event.EventReporter;

import java.util.HashMap;

public final class EventTask extends DeviceWaitTask
{
    public final Context context;
    public final String eventLabel;
    public final String eventName;
    public final String extraData;
    public final HashMap properties;
    public final AbTestTag abTestTag;

    public final QHStatAgent.SamplingPlan samplingPlan;
    public final int sampleCount;
    public final QHStatAgent.DataUploadLevel uploadLevel;

    public EventTask(Context paramContext, String paramString1, QHStatAgent.DataUploadLevel paramDataUploadLevel, String paramString2, HashMap paramHashMap, int paramInt, QHStatAgent.SamplingPlan paramSamplingPlan, String paramString3, AbTestTag testTags)
    {
        super(false);
        this.context = paramContext;
        this.eventName = paramString1;
        this.uploadLevel = paramDataUploadLevel;
        this.eventLabel = paramString2;
        this.properties = paramHashMap;
        this.sampleCount = paramInt;
        this.samplingPlan = paramSamplingPlan;
        this.extraData = paramString3;
        this.abTestTag = testTags;
    }

    @Override
    public final void execute()
    {
        QHStatAgent.SamplingPlan localSamplingPlan = this.samplingPlan;
        // The reporter expects a different order from the constructor: label, properties, sample
        // count, resolved level, sampling plan, extra data and A/B tag. The requested level is
        // passed through the resolver, not used directly.
        EventReporter.reportEvent(this.context, this.eventName, this.eventLabel, this.properties, this.sampleCount, QHStatAgent.resolveUploadLevel(this.context, this.eventName, this.uploadLevel), localSamplingPlan, this.extraData, this.abTestTag);
    }
}
