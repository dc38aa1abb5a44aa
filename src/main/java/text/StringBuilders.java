package text;

/**
 * StringBuilder factory used by the models' toString.
 */
public final class StringBuilders {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
