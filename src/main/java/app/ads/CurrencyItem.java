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
     * @param rate Rate, not stored
     */
    public CurrencyItem(String code, String rate) {
        // The rate is accepted but discarded.
        this.code = code;
    }
}
