/*
 * Holds a flat registry of string labels, one public static field per label, with no behaviour of
 * its own. Each value is the field name rewritten in lower snake_case, with the few exceptions
 * noted below, so a label can be found from either form. Labels that share a prefix such as
 * rv_cb_, is_cb_, mvideo_cb_ or to_ form families, though the fields are not kept strictly
 * grouped. None of the fields is final, so every reader sees whatever value was last assigned, and
 * any code that can see the class can change a label for all users at once.
 */
package com.brilano.sdk.core.common.thread;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; all access goes through the static fields.
 */
public final class TaskNames {
    
    /**
     * Because these fields are not final, Java does not treat their values as compile-time
     * constants: they cannot be used as switch case labels or annotation values, and each use
     * reads the field at run time instead of having the string inlined into the calling class.
     */
    public static String httpNet = "http_net";
    /**
     * inspect_io, inspect_enqueue and inspect_result_persist share the inspect_ prefix with the
     * two inspect_delay labels at the very end of the class.
     */
    public static String inspectIo = "inspect_io";
    public static String inspectEnqueue = "inspect_enqueue";
    public static String inspectResultPersist = "inspect_result_persist";
    public static String hotbootPsidSched = "hotboot_psid_sched";

    
    /**
     * Compare against these labels with equals, not ==; equal literals are interned, but a
     * reassigned field may hold a different String object with the same text.
     */
    public static String lifecyclePauseIo = "lifecycle_pause_io";
    public static String lifecycleResumeIo = "lifecycle_resume_io";
    public static String axCacheBidNotice = "ax_cache_bid_notice";

    
    /**
     * Abbreviated labels such as dl_track or hb_cs_cb are stored exactly as written and are not
     * expanded anywhere in this class, so lookups must use the short form.
     */
    public static String dlTrack = "dl_track";
    public static String appStrIo = "app_str_io";
    public static String appStrSave = "app_str_save";
    public static String hbCsCb = "hb_cs_cb";
    public static String hbCsSched = "hb_cs_sched";
    public static String hbCsBid = "hb_cs_bid";

    
    /**
     * Order inside this block follows neither the alphabet nor the prefix, for example
     * ax_cache_save_bid sits between banner entries, so find a label by searching for its value
     * rather than by position.
     */
    public static String axCacheRemoveOffer = "ax_cache_remove_offer";
    public static String gdprConsentUi = "gdpr_consent_ui";
    /**
     * Differs from gdpr_consent_ui only by the _second suffix, so a prefix match on
     * gdpr_consent_ui also matches this label.
     */
    public static String gdprConsentUiSecond = "gdpr_consent_ui_second";
    public static String bannerControlShow = "banner_control_show";
    public static String bannerRefresh = "banner_refresh";
    public static String bannerImpCallback = "banner_imp_callback";
    public static String bannerShowCallback = "banner_show_callback";
    public static String axCacheSaveBid = "ax_cache_save_bid";
    public static String hbIterateSources = "hb_iterate_sources";
    public static String hbBiddingFill = "hb_bidding_fill";
    public static String hbWaitTimeout = "hb_wait_timeout";
    public static String hbCbWaitReq = "hb_cb_wait_req";

    
    /**
     * From here on the list is one long block with families interleaved; the cap_ labels, for
     * instance, are spread between htb_, is_cb_ and mvideo_cb_ entries.
     */
    public static String initMediationSubThread = "init_mediation_sub_thread";
    public static String initNetworkTrack = "init_network_track";
    public static String axOfferTrackInit = "ax_offer_track_init";
    /**
     * The value pool_rejected is an ordinary label like the others; nothing in this class ties it
     * to a pool or to rejection handling.
     */
    public static String poolRejected = "pool_rejected";
    public static String splashLoadRequest = "splash_load_request";
    public static String bannerCbClick = "banner_cb_click";
    public static String bannerCbClose = "banner_cb_close";
    public static String bannerCbShow = "banner_cb_show";
    public static String bannerCbDeeplink = "banner_cb_deeplink";
    public static String axOfferTrackClick = "ax_offer_track_click";
    public static String bannerCbDlConfirm = "banner_cb_dl_confirm";
    /**
     * Four ss_hb_ labels appear here together, while the other ss_ labels, such as
     * ss_imp_retry_sched and ss_callback_core, sit much further down.
     */
    public static String ssHbTokenIntervalTick = "ss_hb_token_interval_tick";
    public static String ssHbNextToken = "ss_hb_next_token";
    public static String ssHbNextBid = "ss_hb_next_bid";
    public static String ssHbTokenTimeout = "ss_hb_token_timeout";
    public static String shakeRenderIo = "shake_render_io";
    public static String axOfferTrackImp = "ax_offer_track_imp";
    public static String hbFinishTrack = "hb_finish_track";
    public static String bitmapBlurIo = "bitmap_blur_io";
    public static String loadStrReady = "load_str_ready";
    public static String loadResultCallback = "load_result_callback";
    public static String loadStartMediation = "load_start_mediation";
    public static String netSdkVerStore = "net_sdk_ver_store";
    public static String bidLossReport = "bid_loss_report";
    /**
     * long_tick and wf_fill_tick keep their bare stems; to_wf_long and to_wf_fill further down
     * reuse the same stems behind a to_ prefix.
     */
    public static String longTick = "long_tick";
    public static String wfFillTick = "wf_fill_tick";
    public static String asStartRequest = "as_start_request";
    public static String noticeRetrySched = "notice_retry_sched";
    public static String noticeRetryNet = "notice_retry_net";
    public static String delayLoadFire = "delay_load_fire";
    public static String eventNotifyDispatch = "event_notify_dispatch";
    public static String delayBidPrepare = "delay_bid_prepare";
    public static String delayLoadPrepare = "delay_load_prepare";
    public static String delayBidFire = "delay_bid_fire";
    public static String oaidPipelineIo = "oaid_pipeline_io";
    public static String oaidPipelineCore = "oaid_pipeline_core";
    /**
     * Suffix numbering is not uniform: oaidPipelineIo2 maps to oaid_pipeline_io2 with no
     * underscore before the digit, while trackAsReqFail2 maps to track_as_req_fail_2, so a value
     * cannot always be rebuilt mechanically from its field name.
     */
    public static String oaidPipelineIo2 = "oaid_pipeline_io2";
    public static String eventNotifyRegister = "event_notify_register";
    public static String domainResolve = "domain_resolve";
    public static String dynWfTrack = "dyn_wf_track";
    public static String dynWfDb = "dyn_wf_db";
    public static String dynWfGate = "dyn_wf_gate";
    public static String dcExecRunnable = "dc_exec_runnable";
    public static String dcInit = "dc_init";
    public static String eventNotifyUnregister = "event_notify_unregister";
    public static String dcPersistAgent = "dc_persist_agent";
    public static String dcPersistTrack = "dc_persist_track";
    public static String dcUploadAgent = "dc_upload_agent";
    public static String dcUploadAnr = "dc_upload_anr";
    public static String dcUploadEvent = "dc_upload_event";
    public static String dcUploadTrack = "dc_upload_track";
    public static String capDelSource = "cap_del_source";
    public static String eventTimerInterval = "event_timer_interval";
    public static String eventTimer = "event_timer";
    public static String hTemplateFetch = "h_template_fetch";
    public static String htbAction = "htb_action";
    public static String htbSchedA = "htb_sched_a";
    public static String htbSchedB = "htb_sched_b";
    public static String capWriteImp = "cap_write_imp";
    public static String htbConfigCore = "htb_config_core";
    public static String htbReadActions = "htb_read_actions";
    public static String htbTick = "htb_tick";
    public static String imageloaderDecode = "imageloader_decode";
    public static String imageDlIo = "image_dl_io";
    public static String isCbDeeplink = "is_cb_deeplink";
    public static String capWriteReq = "cap_write_req";
    public static String isCbReward = "is_cb_reward";
    public static String isCbDlConfirm = "is_cb_dl_confirm";
    public static String isCbClick = "is_cb_click";
    public static String isCbClose = "is_cb_close";
    public static String isCbShow = "is_cb_show";
    public static String isCbVideoEnd = "is_cb_video_end";
    public static String capWriteSource = "cap_write_source";
    public static String isCbVideoErr = "is_cb_video_err";
    public static String isCbVideoStart = "is_cb_video_start";
    public static String mvideoShow = "mvideo_show";
    public static String mvideoCbClick = "mvideo_cb_click";
    public static String mvideoCbEnd = "mvideo_cb_end";
    public static String mvideoCbPause = "mvideo_cb_pause";
    public static String capExpireSweep = "cap_expire_sweep";
    public static String mvideoCbError = "mvideo_cb_error";
    public static String mvideoCbProgress = "mvideo_cb_progress";
    public static String mvideoCbResume = "mvideo_cb_resume";
    public static String mvideoCbSkip = "mvideo_cb_skip";
    public static String mvideoCbStart = "mvideo_cb_start";
    public static String mvideoCbTap = "mvideo_cb_tap";
    public static String isShow = "is_show";
    public static String mvideoCbAllEnd = "mvideo_cb_all_end";
    public static String preloadMg = "preload_mg";
    public static String mraidPrepareIo = "mraid_prepare_io";
    public static String mraidWriteIo = "mraid_write_io";
    public static String msgBootSched = "msg_boot_sched";
    public static String msgBootCore = "msg_boot_core";
    public static String rvShow = "rv_show";
    public static String msgMgr = "msg_mgr";
    public static String nativeCbEndcard = "native_cb_endcard";
    public static String nativeCbDislike = "native_cb_dislike";
    public static String nativeCbClick = "native_cb_click";
    public static String nativeCbDeeplink = "native_cb_deeplink";
    public static String nativeCbRewardSuccess = "native_cb_reward_success";
    public static String mvideoGet = "mvideo_get";
    public static String nativeCbRewardProgress = "native_cb_reward_progress";
    public static String nativeCbImp = "native_cb_imp";
    public static String nativeCbVideoEnd = "native_cb_video_end";
    public static String nativeCbVideoProg = "native_cb_video_prog";
    public static String nativeCbVideoStart = "native_cb_video_start";
    public static String hbBidTokenStart = "hb_bid_token_start";
    public static String splashShow = "splash_show";
    public static String oaidAsyncCore = "oaid_async_core";
    public static String idleCleanup = "idle_cleanup";
    public static String plStatClose = "pl_stat_close";
    public static String plStatPost = "pl_stat_post";
    public static String placeStrIo = "place_str_io";
    public static String placeStrSave = "place_str_save";
    public static String nativeGet = "native_get";
    public static String plnCheck = "pln_check";
    public static String plnP1 = "pln_p1";
    public static String plnP2 = "pln_p2";
    public static String plnEvent = "pln_event";
    public static String plnFetch = "pln_fetch";
    public static String proverbPSave = "proverb_p_save";
    public static String nativeShow = "native_show";
    public static String releaseFd = "release_fd";
    /**
     * rv_cb_again_reward is a prefix of rv_cb_again_reward_fail, the same pattern as rv_cb_reward
     * and rv_cb_reward_fail, so prefix matching cannot tell these pairs apart.
     */
    public static String rvCbAgainReward = "rv_cb_again_reward";
    public static String rvCbAgainRewardFail = "rv_cb_again_reward_fail";
    public static String rvCbDeeplink = "rv_cb_deeplink";
    public static String rvCbDlConfirm = "rv_cb_dl_confirm";
    public static String rvCbAgainClick = "rv_cb_again_click";
    public static String asHandleLoad = "as_handle_load";
    public static String rvCbAgainEnd = "rv_cb_again_end";
    public static String rvCbAgainFail = "rv_cb_again_fail";
    public static String rvCbAgainStart = "rv_cb_again_start";
    public static String rvCbClose = "rv_cb_close";
    public static String rvCbClick = "rv_cb_click";
    public static String rvCbPlayEnd = "rv_cb_play_end";
    public static String asOnCache = "as_on_cache";
    public static String rvCbPlayFail = "rv_cb_play_fail";
    public static String rvCbPlayStart = "rv_cb_play_start";
    public static String rvCbReward = "rv_cb_reward";
    public static String rvCbRewardFail = "rv_cb_reward_fail";
    public static String ssImpRetrySched = "ss_imp_retry_sched";
    public static String ssImpRetryNet = "ss_imp_retry_net";
    public static String asOnLoaded = "as_on_loaded";
    public static String ssImpCallbackCore = "ss_imp_callback_core";
    public static String ssCallbackCore = "ss_callback_core";
    public static String ssRetrySched = "ss_retry_sched";
    public static String ssRetryNet = "ss_retry_net";
    public static String scenarioEntry = "scenario_entry";
    public static String schedDelayed = "sched_delayed";
    public static String asOnError = "as_on_error";
    public static String initIo = "init_io";
    public static String integrationCheck = "integration_check";
    public static String initThread = "init_thread";
    public static String testDevice = "test_device";
    public static String sharedPlLoad = "shared_pl_load";
    public static String sharedPlSchedImmediate = "shared_pl_sched_immediate";
    /**
     * The trailing capital of asShortT becomes a lowercase t in as_short_t, and toSplashLoadT does
     * the same in to_splash_load_t.
     */
    public static String asShortT = "as_short_t";
    public static String sharedPlSchedDelay = "shared_pl_sched_delay";
    public static String sharedPlRetrySched = "shared_pl_retry_sched";
    public static String socketSend = "socket_send";
    public static String splashCbDeeplink = "splash_cb_deeplink";
    public static String splashCbDlConfirm = "splash_cb_dl_confirm";
    public static String splashCbClick = "splash_cb_click";
    public static String dnaTrack = "dna_track";
    public static String splashCbClose = "splash_cb_close";
    public static String splashCbReward = "splash_cb_reward";
    public static String splashCbShow = "splash_cb_show";
    public static String splashCbShowFail = "splash_cb_show_fail";
    public static String timeoutFireCore = "timeout_fire_core";
    public static String supplementSched = "supplement_sched";
    public static String dnaSchedUpload = "dna_sched_upload";
    public static String timeoutSchedTimer = "timeout_sched_timer";
    public static String gdprDataLevelLog = "gdpr_data_level_log";
    public static String videoCacheRecycle = "video_cache_recycle";
    public static String videoCachePurge = "video_cache_purge";
    public static String videoCacheMeta = "video_cache_meta";
    public static String videoAssetFetch = "video_asset_fetch";
    public static String trackAsReqFail = "track_as_req_fail";
    /**
     * The to_ family starts here and runs to to_splash_load_t, with several track_ labels mixed in
     * between its members.
     */
    public static String toHbWaitCb = "to_hb_wait_cb";
    public static String toHbWaitReq = "to_hb_wait_req";
    public static String toSsBidTokSched = "to_ss_bid_tok_sched";
    public static String toSsBuyerCache = "to_ss_buyer_cache";
    public static String toAsShort = "to_as_short";
    public static String toAsAdData = "to_as_ad_data";
    public static String trackAsReqFail2 = "track_as_req_fail_2";
    public static String toWfFill = "to_wf_fill";
    public static String toWfDefAs = "to_wf_def_as";
    public static String toWfLong = "to_wf_long";
    public static String toAbsTimer = "to_abs_timer";
    public static String toAbsBid = "to_abs_bid";
    public static String toAbsBidAnchor = "to_abs_bid_anchor";
    public static String trackRewardNetCb = "track_reward_net_cb";
    public static String toPsUpdate = "to_ps_update";
    public static String toStratMain = "to_strat_main";
    public static String toStratBackup = "to_strat_backup";
    public static String toSuspend = "to_suspend";
    public static String toSharedTimeout = "to_shared_timeout";
    public static String toAutoloadFail = "to_autoload_fail";
    public static String trackPostRunnable = "track_post_runnable";
    public static String toMgPreload = "to_mg_preload";
    public static String toSplashLoadT = "to_splash_load_t";
    public static String trackBoot = "track_boot";
    /**
     * load is the shortest label and has no prefix, so a text search for load also matches many
     * longer labels such as splash_load_request and load_str_ready.
     */
    public static String load = "load";
    public static String kvAplCmt = "kv_apl_cmt";
    public static String kvWrapTask = "kv_wrap_task";
    public static String adapterSubThread = "adapter_sub_thread";
    public static String kvApl = "kv_apl";
    /**
     * KV_DLT is the only field named in constant-style upper case, and its value is upper case
     * too, unlike every other value here; a comparison that lower-cases its input first will never
     * match it.
     */
    public static String KV_DLT = "KV_DLT";
    /**
     * These inspect_delay labels are placed apart from the inspect_ labels at the top of the
     * class.
     */
    public static String inspectDelaySched = "inspect_delay_sched";
    public static String inspectDelayedIo = "inspect_delayed_io";

    
    /**
     * Private and empty, so no instance can be created and there is no per-instance state.
     */
    private TaskNames() {
    }
}
