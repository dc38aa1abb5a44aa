/*
 * Stand-in for the Tapjoy SDK (not served here): the placement listener.
 */
package com.tapjoy;

/**
 * Unlike Tapjoy, the TJPlacement stub never calls onPurchaseRequest, onRewardRequest or onClick.
 */
public interface TJPlacementListener {
    void onRequestSuccess(TJPlacement placement);

    void onRequestFailure(TJPlacement placement, TJError error);

    void onContentReady(TJPlacement placement);

    void onContentShow(TJPlacement placement);

    void onContentDismiss(TJPlacement placement);

    void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String data);

    void onRewardRequest(TJPlacement placement, TJActionRequest request, String data, int amount);

    void onClick(TJPlacement placement);
}
