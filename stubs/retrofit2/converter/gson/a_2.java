/*
 * Stand-in for Retrofit 2's shrunk name (a_2) of retrofit2.converter.gson.GsonConverterFactory:
 * a() = create().
 */
package retrofit2.converter.gson;

public final class a_2 {
    private a_2() {
    }

    public static GsonConverterFactory a() {
        return GsonConverterFactory.create();
    }
}
