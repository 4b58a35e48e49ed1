/*
 * Getter and setter for a list of partner links, plus an optional hook for rotating the image.
 */
package app.callback;

import app.tournament.MediaLink;

import java.util.List;

/**
 * Holds the partner links a loader hands over; screens with a rotating banner also rotate it.
 */
public interface PartnerCallback {

    void setPartners(List<MediaLink> partners);

    List<MediaLink> getPartners();

    /**
     * Does nothing by default, so screens without a banner need not override it.
     */
    default void rotatePartnerImage() {
    }
}
