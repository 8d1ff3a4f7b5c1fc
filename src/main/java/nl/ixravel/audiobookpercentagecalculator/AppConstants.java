/*
 * Names of the preferences file and of the key that holds the book list as JSON.
 */
package nl.ixravel.audiobookpercentagecalculator;

public class AppConstants {

    public static final String SHARED_PREF_TAG = "SHARED_PREF_TAG";
    public static final String GSON_TAG = "GSON_TAG";
}
