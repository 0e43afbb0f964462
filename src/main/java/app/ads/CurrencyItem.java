package app.ads;

/**
 * The currency item
 */
public class CurrencyItem {

    /**
     * The currency code
     */
    public String code;

    /**
     * Inits the currency item
     *
     * @param code Currency code
     * @param shortCode Not stored
     */
    public CurrencyItem(String code, String shortCode) {
        // The short code is accepted but discarded.
        this.code = code;
    }
}
