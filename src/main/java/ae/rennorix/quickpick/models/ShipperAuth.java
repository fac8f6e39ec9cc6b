/*
 * Keeps an access token and its type; with no Gson annotations, Gson would match these by field
 * name.
 */
package ae.rennorix.quickpick.models;

public class ShipperAuth {
    private String access_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
