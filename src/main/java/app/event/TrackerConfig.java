/*
 * Collects an event-tracking client's settings in one mutable object: the app and channel names
 * given at construction, plus public fields for IDs, hosts, network hooks, storage and many
 * feature flags, most given defaults in their declarations. The setters that return this can be
 * chained; the other members mostly return one field unchanged, and getDbName is the only getter
 * that computes a value. Several accessors read a field whose name differs from their own, so each
 * such pairing is noted where it occurs.
 */
package app.event;

import android.accounts.Account;
import android.text.TextUtils;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.store.kv.KVStoreConfig;
import com.bytedance.bdtracker.n2_2;
import com.bytedance.bdtracker.s5;
import com.bytedance.bdtracker.z_2;

import ids.IdSource;
import network.NetworkCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

/**
 * Every field is public, so any holder of the config can change a setting directly; the setters
 * cover only a few of them.
 */
public class TrackerConfig {

    public boolean debugMode;
    public NetworkCallback networkCallback;
    public boolean cryptoEnabled;
    public String dbName;
    public String channel;
    public List hostList;
    public String appId;
    public boolean startAfterInstall;
    public String deviceId;
    public z_2 idSource;
    public String appVersion;
    public String userAgent;
    public String sdkVersion;
    public String sdkId;
    public boolean debugRequest;
    public boolean autoTrack;
    public String installId;
    public boolean autoLaunch;
    public String processName;
    public Region region;
    public String openUdid;
    public String uuid;
    public int sessionInterval;
    public int sendRetryCount;
    public int infoFlags;
    public SSLSocketFactory sslSocketFactory;
    public String uriHost;
    public String bytedanceId;
    public Map customHeaders;
    public Account account;
    /**
     * Fields from here down carry declared defaults for each new instance; those above start at
     * false, 0 or null until assigned.
     */
    public boolean batchEnabled = true;
    public boolean singleProcess = false;
    public int batchLimit = 0;
    public boolean sessionActive = true;
    public boolean encryptEnabled = false;
    public boolean sessionEnabled = true;
    public boolean pageTrackEnabled = true;
    public boolean logEnabled = true;
    public boolean abEnabled = true;
    public boolean sessionTracked = true;
    public boolean abTestEnabled = false;
    public boolean retryEnabled = false;
    public boolean testMode = false;
    public boolean debugLogEnabled = false;
    public boolean launchEnabled = false;
    public boolean exposureEnabled = true;
    /**
     * Separate from the constructor's names: getAppName and getChannelName return these two
     * fields, both null by default, while getAppName2 and getChannelName2 return the appName and
     * channelName passed to the constructor.
     */
    public String appNameAlt = null;
    public String channelNameAlt = null;
    public boolean visualEnabled = true;
    public boolean pageEnabled = false;
    public boolean trackerReady = false;
    public boolean remoteConfigEnabled = true;
    public boolean autoDetect = true;
    public boolean encryptPayload = true;
    public boolean gzipEnabled = false;
    public boolean prefetchEnabled = false;
    public boolean reportEnabled = false;
    public boolean sessionSync = false;
    public boolean pageSync = false;
    public boolean bootEnabled = true;
    public int logLevel = 6;
    public boolean autoTrackEnabled = true;
    public boolean uuidEnabled = false;
    public int timeoutMillis = 2000;
    public int sendBatchIndex = 0;
    public Map extraParams = null;
    public DynamicValueCallback valueCallback = null;
    public boolean cacheEnabled = true;
    public boolean metricsEnabled = true;
    public boolean filterEnabled = true;
    public boolean flushEnabled = true;
    /**
     * Final and created once with initial capacity 4; getDataTypes returns this same set, so
     * callers add to or read it in place and cannot replace it.
     */
    public final Set dataTypes = new HashSet<>(4);
    /**
     * Every instance starts pointing at the same KVStoreConfig.DEFAULT_CONFIG object until the
     * field is reassigned.
     */
    public KVStoreConfig kvConfig = KVStoreConfig.DEFAULT_CONFIG;
    public DynamicValueCallback dynamicCallback = null;
    public boolean cleanupEnabled = true;
    public boolean syncEnabled = true;
    /**
     * Final, so the constructor value is permanent; channelName below is not final and can be
     * reassigned.
     */
    public final String appName;
    public String channelName;

    /**
     * Stores both names as given without checking for null or empty values; every other field
     * keeps its declared default.
     */
    public TrackerConfig(String appName, String channelName) {
        this.appName = appName;
        this.channelName = channelName;
    }

    public boolean isCryptoEnabled() {
        return cryptoEnabled;
    }

    public boolean isVisualEnabled() {
        return visualEnabled;
    }

    public DynamicValueCallback getDynamicCallback() {
        return dynamicCallback;
    }

    public boolean isPageTrack() {
        return pageTrackEnabled;
    }

    public String getDbName() {
        // Without an explicit name the database name is derived from the app name
        if (TextUtils.isEmpty(dbName)) {
            return com.bytedance.bdtracker.r_2.a((Object) appName) + "@bd_tea_agent.db";
        }
        return dbName;
    }

    /**
     * Reads retryEnabled, which defaults to false; no field named for channels is involved.
     */
    public boolean isChannelTracked() {
        return retryEnabled;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isAbTestEnabled() {
        return abTestEnabled;
    }

    public String getAppName2() {
        return appName;
    }

    public int getBatchLimit() {
        return batchLimit;
    }

    public boolean isAbEnabled() {
        return abEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isStartAfterInstall() {
        return startAfterInstall;
    }

    /**
     * Reads sessionActive. setSessionEnabled writes sessionEnabled, which only
     * isSessionEnabledFlag reads, so the two flags are independent of each other.
     */
    public boolean isSessionEnabled() {
        return sessionActive;
    }

    public boolean isSessionEnabledFlag() {
        return sessionEnabled;
    }

    public String getInstallId() {
        return installId;
    }

    public String getBytedanceId() {
        return bytedanceId;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getChannelName2() {
        return channelName;
    }

    public boolean isBatchEnabled() {
        return batchEnabled;
    }

    public String getChannel() {
        return channel;
    }

    public int getSessionInterval() {
        return sessionInterval;
    }

    /**
     * Accepts any int, negative values included, with no check; the default is 0.
     */
    public TrackerConfig setBatchLimit(int limit) {
        batchLimit = limit;
        return this;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isTrackerReady() {
        return trackerReady;
    }

    public TrackerConfig setBatchEnabled(boolean enabled) {
        batchEnabled = enabled;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be chained.
     */
    public void setSessionEnabled(boolean enabled) {
        sessionEnabled = enabled;
    }

    public boolean isAutoLaunchEnabled() {
        return autoLaunch;
    }

    public boolean isSingleProcess() {
        return singleProcess;
    }

    public NetworkCallback getNetworkCallback() {
        return networkCallback;
    }

    public TrackerConfig setTestMode(boolean enabled) {
        this.testMode = enabled;
        return this;
    }

    public Map getCustomHeaders() {
        return customHeaders;
    }

    /**
     * Passes this config to n2_2.b before the flag changes, then writes reportEnabled; debugMode
     * is left as it was and changes only when the field is assigned directly.
     */
    public void setDebugMode(boolean enabled) {
        n2_2.b(this);
        reportEnabled = enabled;
    }

    /**
     * Replaces region with whatever Region.fromId, and through it RegionTable, returns for the id.
     */
    public TrackerConfig setRegion(int regionId) {
        region = Region.fromId(regionId);
        return this;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Writes autoTrack, which isAutoTrack reads; isAutoTrackEnabled reads the separate
     * autoTrackEnabled field, which defaults to true and is not touched here.
     */
    public TrackerConfig setAutoTrack(boolean enabled) {
        autoTrack = enabled;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * Sets launchEnabled, which isForceRegister reads; isAutoLaunchEnabled reads the separate
     * autoLaunch field, which this leaves unchanged.
     */
    public TrackerConfig enableAutoLaunch() {
        launchEnabled = true;
        return this;
    }

    public int getSendBatchIndex() {
        return sendBatchIndex;
    }

    public Set getDataTypes() {
        return dataTypes;
    }

    public boolean isRemoteConfigEnabled() {
        return remoteConfigEnabled;
    }

    public boolean isDebugRequest() {
        return debugRequest;
    }

    /**
     * Null or empty input leaves the current channel in place, so this setter cannot clear it. For
     * example, setChannel("a") followed by setChannel(null) keeps "a"; clearing it takes a direct
     * field assignment.
     */
    public TrackerConfig setChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
        return this;
    }

    public boolean isBootEnabled() {
        return bootEnabled;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public Region getRegion() {
        return region;
    }

    public boolean isSessionTracked() {
        return sessionTracked;
    }

    public IdProvider getIdProvider() {
        return null;
    }

    public int getSendRetryCount() {
        return sendRetryCount;
    }

    public int getInfoFlags() {
        return infoFlags;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public ConfigHook getAdapter() {
        return null;
    }

    public boolean isSessionSync() {
        return sessionSync;
    }

    public boolean isEncryptPayload() {
        return encryptPayload;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public Encryptor getEncryptor() {
        return null;
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public boolean isPageSync() {
        return pageSync;
    }

    public IdSource getIdSource() {
        return idSource;
    }

    public boolean isExposureEnabled() {
        return exposureEnabled;
    }

    public String getSdkId() {
        return sdkId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getChannelName() {
        return channelNameAlt;
    }

    public boolean isAutoDetect() {
        return autoDetect;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUriHost() {
        return uriHost;
    }

    public Map getExtraParams() {
        return extraParams;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public s5 getStorage() {
        return null;
    }

    public String getAppName() {
        return appNameAlt;
    }

    public KVStoreConfig getKvConfig() {
        return kvConfig;
    }

    public boolean isForceRegister() {
        return launchEnabled;
    }

    public List getHostList() {
        return hostList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isPageEnabled() {
        return pageEnabled;
    }

    public boolean isUuidEnabled() {
        return uuidEnabled;
    }

    public String getUuid() {
        return uuid;
    }

    public Persistor getPersistor() {
        return null;
    }

    public DynamicValueCallback getValueCallback() {
        return valueCallback;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isDebugLog() {
        return debugLogEnabled;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isMetricsEnabled() {
        return metricsEnabled;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public boolean isFlushEnabled() {
        return flushEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    /**
     * Empty interface with no members; getAdapter is declared to return this type.
     */
    public interface ConfigHook {
    }
}
