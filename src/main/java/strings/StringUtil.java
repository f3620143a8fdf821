package strings;

/**
 * String joining helpers shared by the model classes.
 */
public abstract class StringUtil {
    /**
     * Joins the parts in order, e.g. ("(", "TJSP", ")") gives "(TJSP)".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Appends each part to first, preceded by the separator, e.g. ("a", ".", "b") gives "a.b".
     */
    public static String concatWith(CharSequence first, String separator, Object... parts) {
        StringBuilder sb = new StringBuilder(first);
        for (Object part : parts) {
            sb.append(separator).append(part);
        }
        return sb.toString();
    }
}
