package com.quavofen.word.puzzle.games.scapes.fun.e.g;

/*
广告调用结果监听器
 */

public interface AdListener {

    //广告开始展示
    void onStart();

    //广告点击
    void onClick();

    //广告关闭，reward表示是否给予奖励
    void onClosed(boolean reward);

    /**
     * AdManager's wrapper forwards this unchanged. Unlike onClosed, it starts no recaching.
     */
    void onFailed();

    //广告出错
    void onError();

    //广告加载成功
    void onLoaded();
}
