package app.theme.background;

/**
 * The owner a segmented progress bar (GuideProgressBarItems) needs before it draws.
 */
public interface ProgressDrawListener {
}
