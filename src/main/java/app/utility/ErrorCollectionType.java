package app.utility;

/**
 * Kinds of client error reported to the ad SDK's error controller.
 */
public enum ErrorCollectionType {
    /**
     * Sent by name in client error reports for JavaScript evaluation errors.
     */
    HYPRErrorCollectionTypeJavaScriptEvaluation
}
