/*
 * A plain holder with public fields and no initial values, so fields left unset read as false,
 * null and 0.
 */
package app.rate.config;

/**
 * How the rate dialog looks and acts.
 */
public class RateConfig {
    /** The screen reads right to left. */
    public boolean rtl;
    /** Keep the left-to-right layout on a right-to-left screen, with the hand images mirrored. */
    public boolean useLtrLayout;
    public boolean darkTheme;
    /** The prompt shown above the stars until one is chosen. */
    public String message;
    /** The button's text before a star is chosen. */
    public int buttonTextRes;
    /** Five stars open the store at once, without the button. */
    public boolean goMarketOnFiveStars;
}
