/*
 * Turns a list of RssItem articles into list-view rows, inflating news_row only when no recycled
 * row is given and rewriting its title, date and image on every getView call. One ImageLoader, set
 * up once in the constructor with the logo as its fallback image, serves every row, and one date
 * format is read once from the context.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.task.ImageLoader;
import cz.meldaro.model.RssItem;
import cz.meldaro.stats.R;

import java.text.DateFormat;
import java.util.List;

/**
 * One news_row per article, in list order: the article's image (the logo while loading and when it
 * has none), its title and its date.
 */
public final class NewsAdapter extends ArrayAdapter<RssItem> {
    private final ImageLoader imageLoader;
    private final DateFormat dateFormat;

    public NewsAdapter(int logoResId, FragmentActivity context, List<RssItem> items) {
        super(context, R.layout.news_row, items);
        imageLoader = new ImageLoader(context, 150);
        imageLoader.setFallbackImage(logoResId);
        // The format follows the device locale and the user's date setting as they are when the
        // adapter is built, so a later settings change shows only in a new adapter.
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false for attachToRoot keeps the row detached, because the list view adds
            // the returned row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.news_row, parent, false);
        }
        // Both text views are set on every call, the date to an empty string when there is none,
        // so a recycled row never keeps another article's text.
        RssItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.textDate)).setText(item.getDate() != null ? dateFormat.format(item.getDate()) : "");
        // This runs for recycled rows too, so the loader receives each new URL for an ImageView
        // that may still be showing an older article.
        imageLoader.loadImage(item.getImageUrl(), (ImageView) convertView.findViewById(R.id.image), true);
        return convertView;
    }
}
