/*
 * Base for request bodies sent to the notification API, carrying the user ID and a salt that every
 * instance starts with. Subclasses add their own payload fields, and the class is Serializable.
 */
package cz.evritra.cbflib.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NotificationApiRequestBase implements Serializable {

    // Client secret sent with every notification API request
    String salt = "android$SALT_PLACEHOLDER";
    /**
     * Jackson reads and writes this field under the JSON key userID.
     */
    @JsonProperty("userID")
    String userID;

    public NotificationApiRequestBase() {
    }

    public NotificationApiRequestBase(String userID) {
        this.userID = userID;
    }

    public String getSalt() {
        return salt;
    }

    public String getUserID() {
        return userID;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
