/*
 * Drives one AppLovin MAX rewarded ad unit per controller: it loads, shows and retries the ad, and
 * relays lifecycle events to a RewardedListener and to trace reports. showAd and preload create
 * the MaxRewardedAd once and call loadRewardedAd, which marks a load as running and arms a
 * per-unit timeout in AdvertManager; MAX then calls back into this object as its listener. Load
 * and display failures go through scheduleRetry, which reposts preload with growing delays up to
 * three times, and successes reset that count. Closing an ad stops the play timer, delivers the
 * reward if onUserRewarded ran, and preloads the next ad with the listener cleared.
 */
package ad.banner;

import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import com.tallevex.core.ads.AdConfig;
import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.ad.AdConfigParser;
import com.tallevex.core.log.LogHelper;

import app.advert.AdvertManager;
import app.advert.TimeoutTask;
import app.task.DispatchRunnable;

import runner.AsyncRunner;
import callback.EventCallback;
import sdk.SdkConfig;
import errors.ErrorCodes;
import event.EventType;
import event.ReportEvent;
import adlistener.AdSlotHolder;
import adlistener.RewardedListener;
import adrequest.AdRequest;
import kotlin.jvm.internal.Ref;
import adhelper.TimerHolder;
import util.TimeUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MAX listener for its own rewarded ad, so every callback below reads and writes the
 * same mutable fields.
 */
public final class RewardedAdController implements MaxRewardedAdListener, AdSlotHolder {
  /**
   * Created lazily by preload and kept for the controller's life; later loads reuse it.
   */
  public MaxRewardedAd rewardedAd;
  public AdRequest adData;
  public RewardedListener callback;
  public String networkName;
  /**
   * Set at each load start; onAdLoaded subtracts it to get the fill time.
   */
  public long loadStartTime;
  /**
   * Counts consecutive failures since the last load or display success; capped by maxRetryCount.
   */
  public int retryCount;
  /**
   * Set to 1 at construction, 2 while a load runs, 3 after a load or display, 4 after close before
   * reloading, 5 after reward or close, and 6 once retries are exhausted; only value 2 is read, by
   * getLoadState and showAd.
   */
  public int adState;
  /**
   * Set only by onUserRewarded and cleared on each display; onAdHidden pays the reward only when
   * it is true.
   */
  public boolean playFinished;
  public ScheduledExecutorService playExecutor;
  public final int playDurationSec;
  public final int shortPlayDurationSec;
  /**
   * Watch counts within one time window that produce an adshow_N trace.
   */
  public final List<Integer> watchCountMilestones;
  /**
   * True until the first load succeeds or retries run out; it selects the ad_re_ or ad_rv_ trace
   * names.
   */
  public boolean firstLoad;

  @Override
  public final String getNetworkName() {
    return networkName;
  }

  /**
   * Returns 0 when an ad is ready, 9002 while a load is running, otherwise 9001.
   */
  @Override
  public final int getLoadState() {
    MaxRewardedAd rewardedAd = this.rewardedAd;
    if (rewardedAd != null && rewardedAd.isReady()) {
      return 0;
    }
    if (adState == 2) {
      return 9002;
    }
    return 9001;
  }

  /**
   * With no listener the call only preloads; with one it shows a ready ad, or reports an error
   * and, unless a load is already running, starts a new load.
   */
  public final void showAd(AdRequest data, RewardedListener callback) {
    AdvertManager.log("MAX_INIT>>ADRwdView build >>start " + data);
    this.adData = data;
    this.callback = callback;
    if (callback != null) {
      MaxRewardedAd readyAd = this.rewardedAd;
      if (readyAd != null && readyAd.isReady()) {
        AdvertManager.log("MAX_INIT>>ADRwdView" + " build >>mMaxRwdAd!!.isReady");
        MaxRewardedAd shownAd = this.rewardedAd;
        if (shownAd != null) {
          shownAd.showAd();
        }
      } else if (adState == 2) {
        AdvertManager.log("MAX_INIT>>ADRwdView" + " build >>onError AdLoadStateEnum.LOADING");
        RewardedListener listener = this.callback;
        if (listener != null) {
          listener.onError("", String.valueOf(9002));
        }
      } else {
        RewardedListener listener = this.callback;
        if (listener != null) {
          listener.onError("", String.valueOf(9106));
        }
        this.preload(data);
      }
    } else {
      this.preload(data);
    }
    AdvertManager.log("MAX_INIT>>ADRwdView" + " build >>end");
  }

  /**
   * Needs a foreground activity from the host; without one the listener gets 9001 and nothing is
   * loaded.
   */
  public final void preload(AdRequest data) {
    AdvertManager.log("MAX_INIT>>ADRwdView preload >>start " + data);
    SDKBridge bridge = AdvertManager.sdkHost;
    if ((bridge != null ? bridge.getTopActivity() : null) == null) {
      RewardedListener listener = callback;
      if (listener != null) {
        listener.onError("", String.valueOf(9001));
      }
      return;
    }
    if (rewardedAd == null) {
      AdvertManager.log("MAX_INIT>>ADRwdView" + " preload >>start mMaxRwdAd == null");
      String adUnitId = data.adUnitId;
      SDKBridge host = AdvertManager.sdkHost;
      // The ad is bound to whatever activity is on top now, since it is created only once.
      MaxRewardedAd instance = MaxRewardedAd.getInstance(adUnitId, host != null ? host.getTopActivity() : null);
      rewardedAd = instance;
      if (instance != null) {
        instance.setListener(this);
        // Every load request MAX starts produces an ad_rv_request trace with no error code.
        instance.setRequestListener(unitId -> recordTrace(-1, "ad_rv_request"));
        // Turns off MAX's automatic retry for rewarded and interstitial formats; retries here come
        // only from scheduleRetry in the failure callbacks.
        instance.setExtraParameter("disable_auto_retry_ad_formats", MaxAdFormat.REWARDED.getLabel() + "," + MaxAdFormat.INTERSTITIAL.getLabel());
        this.loadRewardedAd();
        AdvertManager.log("MAX_INIT>>ADRwdView" + " preload >>end");
      }
    } else {
      this.loadRewardedAd();
    }

  }

  /**
   * Marks the load as running before loadAd so getLoadState and showAd see it at once, and arms
   * the timeout first so it covers the whole request.
   */
  public final void loadRewardedAd() {
    String adUnitId;
    AdvertManager.log("MAX_INIT>>ADRwdView" + " loadRwdAd >>");
    loadStartTime = System.currentTimeMillis();
    adState = 2;
    // A zero rwdOutTime disables the timeout, and stopTask then does nothing either.
    if (AdConfigParser.rwdOutTime != 0) {
      AdRequest request = adData;
      adUnitId = request != null ? request.adUnitId : null;
      if (adUnitId == null) {
        adUnitId = "";
      }

      String uid = adUnitId;
      RewardedTimeoutTask task = new RewardedTimeoutTask(this);
      // With no ad unit id no timeout is armed, since the timer map is keyed by that id.
      if (!TextUtils.isEmpty(uid)) {
        // Replace any running load timeout for this ad unit
        AdvertManager.cancelTimer(uid);
        TimeoutTask timeoutTask = new TimeoutTask(uid, task);
        TimerHolder scheduledTask = new TimerHolder(timeoutTask);
        scheduledTask.timer.schedule(timeoutTask, AdConfigParser.rwdOutTime);
        AdvertManager.INSTANCE.getTimerTasks().put(uid, scheduledTask);
      }
    }

    MaxRewardedAd rewardedAd = this.rewardedAd;
    if (rewardedAd != null) {
      rewardedAd.loadAd();
    }
  }

  /**
   * Base of the retry backoff: a delay of retryBase to the power retryCount, in seconds.
   */
  public final float retryBase = 2.0F;
  public final int maxRetryCount = 3;

  /**
   * Builds the trace error code, then either stops retrying or schedules another preload. Example:
   * onAdLoadFailed with MAX code -5001 gives ErrorCodes.codeOf(13) + 5001, while code 9105 gives
   * codeOf(13) alone.
   */
  public final void scheduleRetry(int originalCode, int mopubCode) {
    int retryCode;
    if (mopubCode == 9105) {
      retryCode = ErrorCodes.codeOf(originalCode);
    } else {
      retryCode = ErrorCodes.codeOf(originalCode) + Math.abs(mopubCode);
    }

    // On the fourth consecutive failure the count resets to 0, firstLoad is cleared and adState
    // becomes 6, with no trace or retry; the next showAd then starts a new load.
    boolean aboveCount = retryCount >= maxRetryCount;
    if (aboveCount) {
      adState = 6;
      firstLoad = false;
      retryCount = 0;
    }

    if (aboveCount) {
      AdvertManager.log("MAX_INIT>>ADRwdView" + " retryPostAD()>> by aboveCount()");
      return;
    }
    // Incremented before the delay is computed, so failures 1, 2 and 3 retry after 2000, 4000 and
    // 8000 ms.
    ++retryCount;
    this.recordTrace(retryCode, firstLoad ? "ad_re_fail" : "ad_rv_fail");
    SDKBridge bridge = AdvertManager.sdkHost;
    // Without a host or UI handler the failure is traced but no retry is posted.
    if (bridge != null) {
      Handler handler = bridge.getUIHandler();
      if (handler != null) {
        // Exponential backoff, exponent capped at 6
        handler.postDelayed(() -> preload(adData), (long) (float) Math.pow(retryBase, retryCount >= 6 ? 6 : retryCount) * 1000L);
      }
    }

    AdvertManager.log("MAX_INIT>>ADRwdView retryPostAD()>>" + retryCode + ',' + (adData == null ? null : adData.adUnitId) + ",time: " + (long) (float) Math.pow(retryBase, retryCount > 6 ? 6 : retryCount) * 1000L);
  }

  /**
   * Cancels the timeout armed by loadRewardedAd under the same ad unit id key.
   */
  public final void stopTask() {
    if (AdConfigParser.rwdOutTime == 0) {
      return;
    }

    AdvertManager.log("MAX_INIT>>ADRwdView" + " stopTask>>");
    AdRequest request = adData;
    String adUnitId = request != null ? request.adUnitId : null;
    if (adUnitId == null) {
      adUnitId = "";
    }

    AdvertManager.cancelTimer(adUnitId);
  }

  /**
   * Passing -1 records the trace with no error code; any other value is written into the request's
   * errorCode before reporting. With no request, a null payload is reported.
   */
  public final void recordTrace(int retryCode, String traceName) {
    AdvertManager.log("MAX_INIT>>ADRwdView putTraceInfo>>" + traceName);
    AdRequest adData = this.adData;
    // errorCode is reset on every call, so a trace recorded with -1 never carries the code of an
    // earlier failure.
    if (adData != null) {
      adData.errorCode = -1;
    }

    AdRequest traceData;
    if (adData != null) {
      traceData = adData;
      if (retryCode != -1) {
        traceData.errorCode = retryCode;
      }
    } else {
      traceData = null;
    }

    AdvertManager.reportAdTrace(traceName, traceData);
  }

  /**
   * Clears the timeout and both retry counters, and records the fill time before the ad_rv_fill
   * trace, which receives the same request object.
   */
  @Override
  public final void onAdLoaded(MaxAd p0) {
    AdvertManager.log("MAX_INIT>>ADRwdView onAdLoaded>>" + p0.getAdUnitId() + "," + p0.getNetworkName() + "," + p0.getNetworkPlacement() + "," + (System.currentTimeMillis() - loadStartTime));
    networkName = p0.getNetworkName();
    stopTask();
    String adUnitId = p0.getAdUnitId();
    AdvertManager.resetRetryCount(adUnitId);
    this.recordTrace(-1, firstLoad ? "ad_re_loaded" : "ad_rv_loaded");
    AdRequest request = adData;
    if (request != null) {
      // E.g. a load started at 1000 ms and finished at 3500 ms gives a fillTime of 2500.
      request.fillTime = System.currentTimeMillis() - loadStartTime;
    }

    this.recordTrace(-1, "ad_rv_fill");
    retryCount = 0;
    firstLoad = false;
    adState = 3;
  }

  /**
   * The listener gets the absolute MAX code plus 810000, e.g. -5001 becomes 815001, before the
   * retry with base code 13.
   */
  @Override
  public final void onAdLoadFailed(String p0, MaxError p1) {
    AdvertManager.log("MAX_INIT>>ADRwdView onAdLoadFailed>> " + retryCount + " " + p0 + "," + p1.getCode() + "," + p1.getMessage() + "," + (System.currentTimeMillis() - loadStartTime));
    RewardedListener listener = callback;
    if (listener != null) {
      listener.onError(p0, String.valueOf(Math.abs(p1.getCode()) + 810000));
    }

    stopTask();
    this.scheduleRetry(13, p1.getCode());
  }

  /**
   * Saves the show flag and watch count through the host, reports revenue, notifies onShow and
   * starts the play timer; a JSONException from the put calls is rethrown unchecked.
   */
  @Override
  public final void onAdDisplayed(MaxAd p0) {
    try {
      AdvertManager.log("MAX_INIT>>ADRwdView onAdDisplayed>>" + p0.getAdUnitId() + "," + p0.getNetworkName() + "," + p0.getNetworkPlacement());
      SDKBridge bridge = AdvertManager.sdkHost;
      if (bridge != null) {
        bridge.saveMKInfo("ADRwdView", "1");
      }

      this.recordTrace(-1, "ad_rv_show");
      bridge = AdvertManager.sdkHost;
      String mSpSave = "";
      if (bridge != null) {
        String savedField = bridge.getMKField("saveADWatchCount", "");
        if (savedField != null) {
          mSpSave = savedField;
        }
      }

      bridge = AdvertManager.sdkHost;
      SdkConfig sdkConfig;
      Long configTime;
      if (bridge != null && (sdkConfig = bridge.getSDKConfig()) != null) {
        configTime = sdkConfig.timestamp;
      } else {
        configTime = null;
      }
      // With no host or config the local clock is used, as for trace events.
      long watchTime = configTime != null ? configTime * 1000L : System.currentTimeMillis();
      // Count how many rewarded ads were watched within the current time window
      JSONObject mSpJson = new JSONObject();
      // The stored time is always replaced by this watch time, even when the count carries on, so
      // each window check is made against the most recent show.
      mSpJson.put("time", watchTime);
      mSpJson.put("count", 1);
      // With nothing saved yet this is the first watch, so count 1 is stored and adshow_1 traced.
      if (TextUtils.isEmpty(mSpSave)) {
        bridge = AdvertManager.sdkHost;
        if (bridge != null) {
          bridge.saveMKInfo("saveADWatchCount", mSpJson.toString());
        }

        this.recordTrace(-1, "adshow_1");
      } else {
        JSONObject spJson;
        try {
          spJson = new JSONObject(mSpSave);
        } catch (Throwable e) {
          spJson = null;
        }

        // Unparsable saved data is replaced by a fresh count
        if (spJson != null) {
          long spTime = spJson.optLong("time");
          if (!TimeUtils.isWithinWindow(spTime)) {
            this.recordTrace(-1, "adshow_1");
          } else {
            // optInt gives 0 for a missing count. Example: a saved count of 9 inside the window
            // becomes 10 and traces adshow_10; 10 becomes 11 with no trace.
            int spCount = spJson.optInt("count") + 1;
            mSpJson.put("count", spCount);
            if (this.watchCountMilestones.contains(spCount)) {
              this.recordTrace(-1, "adshow_" + spCount);
            }
          }
        }

        bridge = AdvertManager.sdkHost;
        if (bridge != null) {
          bridge.saveMKInfo("saveADWatchCount", mSpJson.toString());
        }
      }

      reportRevenue(p0, EventType.REWARDED);
      retryCount = 0;
      adState = 3;
      RewardedListener listener = callback;
      if (listener != null) {
        listener.onShow();
      }

      String networkName = p0.getNetworkName();

      try {
        // Cleared so a reward from an earlier ad cannot be paid when this one closes.
        playFinished = false;
        Ref.IntRef data = new Ref.IntRef();
        data.element = playDurationSec;
        // Direct-sold networks get 9 seconds instead of 29; the IntRef carries that value into the
        // task.
        if (AdConfig.INSTANCE.isDirectSoldNetwork(networkName)) {
          data.element = shortPlayDurationSec;
        }

        AdvertManager.log("MAX_INIT>>ADRwdView startPlayAd data networkName:" + networkName + " " + data.element + "s");
        // A new single-thread scheduler is made for each display and kept so onAdHidden can shut
        // it down.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        playExecutor = service;
        if (service != null) {
          // Ticks once per second while the ad plays
          service.scheduleWithFixedDelay(new DispatchRunnable(6, data, this), 0L, 1L, TimeUnit.SECONDS);
        }
      } catch (Throwable ignored) {
        // Play tracking failures are ignored
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Same error mapping as onAdLoadFailed, with base code 14 for the retry.
   */
  @Override
  public final void onAdDisplayFailed(MaxAd p0, MaxError p1) {
    AdvertManager.log("MAX_INIT>>ADRwdView onAdDisplayFailed>> " + retryCount + " " + p0 + "," + p1.getCode() + "," + p1.getMessage() + "," + (System.currentTimeMillis() - loadStartTime));
    RewardedListener listener = callback;
    if (listener != null) {
      listener.onError(p0.getAdUnitId(), String.valueOf(Math.abs(p1.getCode()) + 810000));
    }

    stopTask();
    this.scheduleRetry(14, p1.getCode());
  }

  @Override
  public final void onAdClicked(MaxAd p0) {
    LogHelper.appendLog(new StringBuilder("MAX_INIT>>ADRwdView onAdClicked>>").append(p0.getAdUnitId()).append(',').append(p0.getNetworkName()).append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
    this.recordTrace(-1, "ad_rv_click");
    RewardedListener listener = callback;
    if (listener != null) {
      listener.onClick(p0.getAdUnitId());
    }

  }

  /**
   * Stops the play timer, then calls onReward before onClose when the reward was granted.
   */
  @Override
  public final void onAdHidden(MaxAd p0) {
    try {
      ExecutorService executor = playExecutor;
      if (executor != null) {
        executor.shutdown();
      }

      playExecutor = null;
    } catch (Throwable ignored) {
      // Shutdown failures are ignored
    }

    LogHelper.appendLog(new StringBuilder("MAX_INIT>>ADRwdView onAdHidden>>isPlayFinish:").append(playFinished).append(',').append(p0.getAdUnitId()).append(',').append(p0.getNetworkName()).append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
    if (playFinished) {
      RewardedListener listener = callback;
      if (listener != null) {
        listener.onReward();
      }
    }

    // Set before onClose so the listener sees the closed state.
    adState = 5;
    RewardedListener hiddenListener = callback;
    if (hiddenListener != null) {
      hiddenListener.onClose(p0.getAdUnitId());
    }

    // Preload the next ad once the current one is closed
    AdRequest request = adData;
    if (request != null) {
      networkName = "";
      adState = 4;
      // Cleared before preloading so errors and results of the next load do not reach the listener
      // of the closed ad.
      callback = null;
      this.preload(request);
    }

  }

  @Override
  public final void onRewardedVideoStarted(MaxAd p0) {
    // Nothing to do
  }

  @Override
  public final void onRewardedVideoCompleted(MaxAd p0) {
    // Nothing to do
  }

  /**
   * Only records the reward; the listener hears of it in onAdHidden. The timeout is stopped here
   * as well.
   */
  @Override
  public final void onUserRewarded(MaxAd p0, MaxReward p1) {
    AdvertManager.log("MAX_INIT>>ADRwdView onUserRewarded>>" + p0 + " " + p1);
    stopTask();
    playFinished = true;
    adState = 5;
  }

  /**
   * Starts in state 1 with firstLoad true, so the first load's traces use the ad_re_ names.
   */
  public RewardedAdController() {
    this.adState = 1;
    this.watchCountMilestones = Arrays.asList(1, 2, 10, 15, 20, 30);
    this.playDurationSec = 29;
    this.shortPlayDurationSec = 9;
    this.firstLoad = true;
    this.networkName = "";
  }

  /**
   * Reports the revenue of a shown ad of this format (BANNER, MREC, INTER or REWARDED).
   */
  static void reportRevenue(MaxAd p0, EventType format) {
    // The payload always has format and revenue; network is added only for one specific network
    // name and is left out for the rest.
    try {
      JSONObject reportJson = new JSONObject();
      reportJson.put("format", format.name());
      reportJson.put("revenue", p0.getRevenue());
      String adNetworkName = p0.getNetworkName();
      String customNetwork;
      if ("OTER Network".equals(adNetworkName)) {
        customNetwork = "CUSTOM_NETWORK_SDK";
      } else {
        customNetwork = null;
      }
      if (customNetwork != null) {
        reportJson.put("network", customNetwork);
      }
      String report = reportJson.toString();
      EventCallback eventCallback = new EventCallback();
      // The report is handed to AsyncRunner with the format as event type; a JSONException while
      // building it is only logged.
      AsyncRunner.execute(new ReportEvent(report), format, null, eventCallback, 4);
    } catch (JSONException e) {
      AdvertManager.log("MAX_INIT>>reportRevenue JSONException>>" + e.getMessage());
    }
  }

  // Rethrows checked exceptions (such as JSONException) without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets any Throwable escape without a throws clause; the method never
    // returns, and callers write throw rethrow(e) so the compiler sees the branch end.
    throw (T) thrown;
  }
}
