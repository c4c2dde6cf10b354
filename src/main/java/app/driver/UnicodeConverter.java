package app.driver;

public interface UnicodeConverter
{

    /**
     * Converts the given String to its Unicode form.
     *
     * @param _string The String to be converted.
     * @return The converted String.
     */
    String toUnicode( String _string );

}
