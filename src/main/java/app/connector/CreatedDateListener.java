/*
 * Parses an ended element's text with the shared DateUtils date format and stores the resulting
 * Date in the article connector's created field.
 */
package app.connector;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.DateUtils;

final class CreatedDateListener implements EndTextElementListener {
    final ArticleConnector feed;
    private final SimpleDateFormat dateFormat = DateUtils.dateFormat;

    CreatedDateListener(ArticleConnector feed) {
        this.feed = feed;
    }

    @Override
    public void end(String body) {
        Date date;
        try {
            date = dateFormat.parse(body);
        } catch (ParseException ex) {
            // Text that cannot be parsed gives null, so created never keeps the previous item's
            // date.
            date = null;
        }
        feed.created = date;
    }
}
