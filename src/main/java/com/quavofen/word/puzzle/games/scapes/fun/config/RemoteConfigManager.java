/*
 * Fetches values from Firebase Remote Config and sends them to three places: the native AppJni
 * bridge, ConfigStore persistence and the AdConfig ad limits. fetch() triggers fetchAndActivate
 * and, on success, records the update time and calls applyConfig(), then runs the caller's
 * Runnable. The private constructor configures the single FirebaseRemoteConfig instance once, and
 * getInstance() hands out one shared manager.
 */
package com.quavofen.word.puzzle.games.scapes.fun.config;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;
import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.ads.config.AdConfig;
import com.quavofen.word.puzzle.games.scapes.fun.model.AdsConfigModel;
import com.quavofen.word.puzzle.games.scapes.fun.network.response.AdsConfigResponse;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.ChannelInfo;

import org.cocos2dx.lua.AppJni;
import org.cocos2dx.lua.WordCrossApp;

public class RemoteConfigManager {

    /**
     * Created lazily by getInstance(); the second check inside the class lock keeps two racing
     * threads from each building a manager.
     */
    private static RemoteConfigManager instance;
    private final FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 10-second minimum fetch interval, a fetchAndActivate() within 10 seconds of the
        // last fetch activates cached values instead of contacting the backend.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(10).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Values from the XML defaults resource are returned for any key until a fetch has
        // activated server values.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * An exception is logged, and each step after the failing one is skipped. A non-numeric
     * drone_error_count or drone_freeze_time therefore leaves ConfigStore and AdConfig unchanged.
     */
    public void applyConfig() {
        try {
            String moneyLimit = remoteConfig.getString("money_limit");
            String adconfig = remoteConfig.getString("adconfig");
            String droneBonus = remoteConfig.getString("drone_bonus");
            String shareTaskConfig = remoteConfig.getString("share_task_config");
            String droneErrorCount = remoteConfig.getString("drone_error_count");
            String droneFreezeTime = remoteConfig.getString("drone_freeze_time");
            String wordRewardConfig = remoteConfig.getString("word_reward_config");
            long cashOutWindow = remoteConfig.getLong("cash_out_window");
            long luckyGiftWindow = remoteConfig.getLong("lucky_gift_window");
            long reward_ad_preload = remoteConfig.getLong("reward_ad_preload");
            long little_cash = remoteConfig.getLong("little_cash");
            long question_bank = remoteConfig.getLong("question_bank");
            long banner_level = remoteConfig.getLong("banner_level");
            long little_cash_quit = remoteConfig.getLong("little_cash_quit");
            long question_31_100 = remoteConfig.getLong("question_31_100");
            long inshop = remoteConfig.getLong("inshop");
            long level_type = remoteConfig.getLong("level_type");
            String boxnum = remoteConfig.getString("box_num");
            long levelshowandroid = remoteConfig.getLong("level_show_android");
            String levelcoinreward = remoteConfig.getString("level_coin_reward");
            long boxshowandroid = remoteConfig.getLong("box_show_android");
            long boxlimit = remoteConfig.getLong("box_limit");

Log.i("level_coin_reward: ", "level_coin_reward:" + levelcoinreward);

            // Arguments are evaluated before the call, so a failing parseInt stops execution here
            // and the native side receives nothing. Each (int) cast keeps only the low 32 bits, so
            // a long of 4294967297 arrives as 1.
            AppJni.setFirebaseConfig(moneyLimit, adconfig,droneBonus,
                shareTaskConfig,
                Integer.parseInt(droneErrorCount),
                Integer.parseInt(droneFreezeTime),
                wordRewardConfig,
                (int) cashOutWindow,
                (int) luckyGiftWindow,
                (int) reward_ad_preload,
                (int) little_cash,
                (int) question_bank,
                (int) banner_level,
                (int) little_cash_quit,
                (int) question_31_100,
                (int) inshop,
                boxnum,(int)level_type,(int)levelshowandroid,levelcoinreward,(int)boxshowandroid,(int)boxlimit
            );

            // ConfigStore is written only after the native call returns, and both receive the same
            // fetched values; little_cash_quit is stored as the little cash-out window.
            ConfigStore.setLuckyGiftWindow(luckyGiftWindow);
            ConfigStore.setCashOutWindow(cashOutWindow);
            ConfigStore.setMoneyLimit(moneyLimit);
            ConfigStore.setTreasureConfig(droneBonus);
            ConfigStore.setShareTaskConfig(shareTaskConfig);
            ConfigStore.setDroneErrorCount(droneErrorCount);
            ConfigStore.setDroneFreezeTime(droneFreezeTime);
            ConfigStore.setWordRewardConfig(wordRewardConfig);
            ConfigStore.setRewardAdPreload(reward_ad_preload);
            ConfigStore.setLittleCash(little_cash);
            ConfigStore.setQuestionBank(question_bank);

            ConfigStore.setBannerLevel(banner_level);
            ConfigStore.setLittleCashOutWindow(little_cash_quit);
            ConfigStore.setQuestion31To100(question_31_100);
            ConfigStore.setInshop(inshop);
            ConfigStore.setBoxNum(boxnum);


            // If adconfig is empty, Gson returns null and the next dereference throws. The catch
            // below then leaves AdConfig unchanged, although AppJni and ConfigStore already hold
            // the new values.
            AdsConfigResponse response = new Gson().fromJson(adconfig, AdsConfigResponse.class);
            AdsConfigModel adsConfig;
            // Installs that ChannelInfo.isNat reports as organic read the organic block of the ad
            // config; every other install reads the non-organic block.
            if (ChannelInfo.isNat(WordCrossApp.getContext())) {
                adsConfig = response.getOrganicConfig();
            } else {
                adsConfig = response.getNonOrganicConfig();
            }

            // A field missing from the chosen JSON block reaches AdConfig as 0, because
            // AdsConfigModel ints default to 0.
            AdConfig.setAdFreezeTimeNew(adsConfig.getCloseresultInterFreezeTimeNew());
            AdConfig.setAdFreezeTimeOld(adsConfig.getCloseresultInterFreezeTimeOld());
            AdConfig.setAdCountLimit(adsConfig.getCloseresultInterCountLimit());
            AdConfig.setRvShowLimitCount(adsConfig.getRvChangeInterCount());

        } catch (Exception e) {
            Log.e("RemoteConfigManager", "applyConfig stopped", e);
        }
    }

    /**
     * The runnable always runs, whether or not the fetch succeeded. The update time is recorded
     * and values applied only when task.isSuccessful() is true.
     */
    public void fetch(final Runnable runnable) {
        // A Tasks listener added without an executor runs on the main thread, so applyConfig() and
        // the runnable execute there.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AppSettings.setUpdateTime(System.currentTimeMillis());
                applyConfig();
            }
            if (runnable != null) {
                runnable.run();
            }
        });

    }
}
