/*
 * Ad formats the ad code distinguishes, each named by its comment.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.model;

public enum AdType {
    REWARD_VIDEO,           // 激励视频
    INTER_REWARD_VIDEO, // 插屏激励视频
    INTER_COMMON,        //普通插屏
    COMMON_NATIVE,          //普通原生广告
}
