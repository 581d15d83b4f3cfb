/*
 * Static tests on the page card mode integer; the private constructor keeps anyone from making an
 * instance.
 */
package card;

/**
 * The material's page card modes: 101-104 the download card in its four styles, 105 and 201-202
 * the red-envelope card (105 upright, 202 with the over-picture tips), 301 the tag card, 401 the
 * web page card; 0 (or any other) the download card's plain style, with no card over the poster.
 */
public final class CardModeChecker {

    public static final int RED_ENVELOPE_VERTICAL = 105;
    public static final int TAG = 301;
    public static final int WEB = 401;

    private CardModeChecker() {
    }

    /** Whether a card lies over the material, so the poster is shown inside its frame. */
    public static boolean isCardMode(int pageCardMode) {
        // Any positive mode counts, so 0 and negative values mean no card.
        return pageCardMode > 0;
    }

    public static boolean isRedEnvelope(int pageCardMode) {
        // Integer division puts every value from 200 to 299 in the 2xx group, e.g. 202 / 100 == 2;
        // 105 is the only other match.
        return pageCardMode == RED_ENVELOPE_VERTICAL || pageCardMode / 100 == 2;
    }
}
