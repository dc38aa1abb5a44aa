package d.b.a.a.header;

import app.mvp.BaseView;

/**
 * View contract the header presenter drives; colors arrive as already parsed ints.
 */
public interface WebTrafficHeaderView extends BaseView<HeaderPresenter> {
    /**
     * Hides the countdown timer
     */
    void hideCountDown();

    /**
     * Hides the next button in the header
     */
    void hideNextButton();

    /**
     * Hides the finish button in the header
     */
    void hideFinishButton();

    /**
     * Hides the page count from the header
     */
    void hidePageCount();

    /**
     * Hides the spinner from the header
     */
    void hideProgressSpinner();

    /**
     * Shows the countdown timer
     */
    void setCountDown(String text);

    /**
     * Shows the next button in the header
     */
    void showNextButton(String buttonText, int width, int height, int bgColor, int borderColor);

    /**
     * Shows the finish button in the header
     */
    void showFinishButton(String buttonText, int width, int height, int bgColor, int borderColor);

    /**
     * Sets the header title text
     */
    void setTitleText(String text);

    /**
     * Shows the number of pages and current page number in header
     */
    void setPageCount(int totalPages, int currentPage);

    /**
     * Updates page indicators
     */
    void setPageCountState(int totalPages, int currentPage);

    /**
     * Sets the background color of the header
     */
    void setBackgroundColor(int color);

    /**
     * Sets the minimum height of the header
     */
    void setMinHeight(int height);

    /**
     * Shows the progress spinner
     */
    void showProgressSpinner();

    /**
     * Shows the progress spinner
     */
    void showProgressSpinner(int color);

    /**
     * Shows the close button
     */
    void showCloseButton(int color);

    /**
     * Enables the close button
     */
    void enableCloseButton();

    /**
     * Disables the close button
     */
    void disableCloseButton();
}
