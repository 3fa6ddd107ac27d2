/*
 * Stand-in for the HTTP client of the AI service (the app maker's server, which can't be had
 * here). It behaves as a client with no connection: every request gets no response (null), and
 * nothing is invented. Response is the service's answer: the HTTP status and the body text.
 */
package org.telegram.messenger;

public final class AiHttpClient {

    public static final class Response {
        public final int code;
        public final Object body;

        public Response(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /* Asks the service for the result of a command (an AiBotHelper option) on a text. */
    public static Response request(String sign, int command, String text) {
        return null;
    }
}
