/*
 * Delivers a Token, a final class holding one final string value.
 */
package app.event;

public interface TokenCallback {
    void onToken(Token token);

    final class Token {
        public final String value;

        public Token(String value) {
            this.value = value;
        }
    }
}
