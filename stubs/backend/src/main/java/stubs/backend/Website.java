// Stand-in for the app's website (not project code), which can't be had here: the pages of it that
// the app opens in its web view, served as plain HTML by the backend stand-in on its own host.
package stubs.backend;

import com.google.gson.JsonElement;
import stubs.backend.Call.ApiError;

final class Website {
    private Website() {}

    /**
     * The personal area's register page (url_personal_area_register): a form of name, e-mail and
     * password posted back to it. A post makes the account through signUp, the app's own sign-up
     * route; the page then says the account is made, or why it was refused.
     */
    static JsonElement register(Call c, Routes.Handler signUp) {
        String top = "<!-- Stand-in for the website's register page (not the website) -->\n<html><body><h1>Create an account</h1>", line = "";
        if (signUp != null) {
            try {
                signUp.handle(c);
                c.page = top + "<p>Your account " + escape(c.text("email")) + " is made: log in with it from the app.</p></body></html>";
                return null;
            } catch (ApiError e) {
                line = "<p>" + escape(e.getMessage()) + "</p>";
            }
        }
        c.page = top + line + "<form method=\"post\" action=\"/register\">"
                + "<p><label>Name <input name=\"name\" value=\"" + escape(c.text("name")) + "\"></label></p>"
                + "<p><label>E-mail <input name=\"email\" type=\"email\" value=\"" + escape(c.text("email")) + "\"></label></p>"
                + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                + "<button type=\"submit\">Create an account</button></form></body></html>";
        return null;
    }

    /** The guide a professional's service viewer links to (how_offer_good_service_link). */
    static JsonElement howToOffer(Call c) {
        c.page = "<!-- Stand-in for the website's guide page (not the website) -->\n"
                + "<html><body><h1>How to offer a good service</h1></body></html>";
        return null;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
